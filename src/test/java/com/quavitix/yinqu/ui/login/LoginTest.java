/*
 * Walks the login screens under Robolectric: each test opens LogInActivity and accepts the consent
 * dialog, then moves from screen to screen by building each activity the current one starts and
 * typing and clicking in it, while the in-process backend checks codes and passwords. Results from
 * finished screens are handed back by hand, as the system would. ShadowAppUtils replaces a utility
 * class in the instrumented package and records whether the app exited. Outcomes are read from the
 * shared UserBean, toasts, result codes and logs.
 */
package com.quavitix.yinqu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavitix.yinqu.AppTest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.ShadowAppUtils;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.ui.mine.SetUpPrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs J1–J4 and J6: consent, registering and logging in by SMS code or password, exiting. */
@Config(shadows = ShadowAppUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class LoginTest extends AppTest {

    private LogInActivity openLogin() {
        return Robolectric.buildActivity(LogInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogInActivity.class).putExtra("isLogin", true)).setup().get();
    }

    /** Waits for the screen the given one starts (permission requests aside) and builds it. */
    private static Activity next(Activity from) {
        // A one-element array holds the match, because the lambda may only capture effectively
        // final locals.
        Intent[] started = {null};
        waitUntil(() -> {
            // Each poll consumes one started intent; intents without a component are dropped and
            // polling goes on.
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) started[0] = intent;
            return started[0] != null;
        });
        try {
            // The target class is loaded by the name in the intent's component and built with that
            // intent, so the new screen gets the same extras.
            return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that can't be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // Only a screen that has finished may pass its result back.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private LogInActivity consent() {
        LogInActivity login = openLogin();
        // Opening the login screen shows the consent dialog at once; confirming it is the setup
        // every later flow needs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.confirm_btn));
        return login;
    }

    /** Through the code screens with the SMS code (or a wrong one); returns the code screen. */
    private InputCaptchaActivity enterCode(LogInActivity login, String phone, boolean rightCode) {
        click(login.findViewById(R.id.log_in_register_btn));
        Activity phoneScreen = next(login);
        type(phoneScreen, R.id.enter_your_mobile_phone_number, phone);
        click(phoneScreen.findViewById(R.id.carry_on_btn));
        InputCaptchaActivity codeScreen = (InputCaptchaActivity) next(phoneScreen);
        String code = backend.codeFor(phone);
        // The wrong code is "1234", or "4321" when the real one is "1234", so it always differs.
        type(codeScreen, R.id.enter_your_verification_code, rightCode ? code : code.equals("1234") ? "4321" : "1234");
        click(codeScreen.findViewById(R.id.log_in_btn));
        return codeScreen;
    }

    @Test
    public void consentOpensTheAgreementAndPolicyAndIsKept() {
        LogInActivity login = openLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SpannableString text = (SpannableString) ((TextView) dialog.findViewById(R.id.prompt_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first link span opens the user agreement and the second the privacy policy.
        links[0].onClick(null);
        assertEquals(UserAgreementActivity.class, next(login).getClass());
        links[1].onClick(null);
        assertEquals(SetUpPrivacyPolicyActivity.class, next(login).getClass());

        // Without consent the login button only brings the dialog back.
        click(dialog.findViewById(R.id.cancel_btn));
        click(login.findViewById(R.id.log_in_register_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        click(dialog.findViewById(R.id.confirm_btn));
        // A fresh UserBean read from local storage shows the consent was saved in agree_status,
        // while APP_status stays false.
        UserBean saved = new UserBean();
        saved.readLocal(login);
        assertTrue(saved.agree_status);
        assertFalse(saved.APP_status);

        click(login.findViewById(R.id._user_agreement));
        // The page's WebView is the first child of its container and loads the bundled asset page.
        WebView page = (WebView) ((ViewGroup) next(login).findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(page).getLastLoadedUrl());
        click(login.findViewById(R.id._privacy_policy));
        page = (WebView) ((ViewGroup) next(login).findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aNewPhoneRegistersAndAKnownOneLogsInByCode() {
        LogInActivity login = consent();
        InputCaptchaActivity codeScreen = enterCode(login, "13700000001", true);
        waitUntil(codeScreen::isFinishing);
        // Result 101 is left for the caller, and the shared user is logged in under the new phone.
        assertEquals(101, shadowOf(codeScreen).getResultCode());
        assertTrue(UserBean.getInstance().loginOk);
        assertEquals("13700000001", UserBean.getInstance().username);

        // A second start: the phone is known now, so the same screens log in (type 1).
        UserBean.getInstance().clear();
        // Persisting the cleared bean means the next login screen finds no stored session.
        UserBean.getInstance().saveToLocal(login);
        LogInActivity again = consent();
        InputCaptchaActivity known = enterCode(again, "13700000001", true);
        assertEquals(2, known.loginType);
        waitUntil(known::isFinishing);
        assertEquals(101, shadowOf(known).getResultCode());
        assertTrue(UserBean.getInstance().loginOk);
    }

    @Test
    public void doneSendsTheNumberOnlyWhenItHas11Digits() {
        LogInActivity login = consent();
        click(login.findViewById(R.id.log_in_register_btn));
        LogInCaptchaActivity phoneScreen = (LogInCaptchaActivity) next(login);
        type(phoneScreen, R.id.enter_your_mobile_phone_number, "1370000000");
        phoneScreen.enterYourMobilePhoneNumber.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // After done with only 10 digits isOnclick is still true; the 11-digit number is then
        // shown to open the code screen.
        assertTrue(phoneScreen.isOnclick);
        type(phoneScreen, R.id.enter_your_mobile_phone_number, "13700000004");
        phoneScreen.enterYourMobilePhoneNumber.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(InputCaptchaActivity.class, next(phoneScreen).getClass());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeCanBeSentAgain() {
        LogInActivity login = consent();
        InputCaptchaActivity codeScreen = enterCode(login, "13700000002", false);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(codeScreen.isFinishing());
        assertFalse(UserBean.getInstance().loginOk);

        // Resend opens once the 60 s count-down is over (J3).
        assertFalse(codeScreen.captchaBtn.isEnabled());
        // Idling the main looper for 61 s moves past the 60 s count-down, so the last tick has run
        // and the button shows the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重发", codeScreen.captchaBtn.getText().toString());
        click(codeScreen.findViewById(R.id.captcha_btn));
        // A new count-down, seen by the trailing "s", means a fresh code was sent, and codeFor
        // then supplies that code.
        waitUntil(() -> codeScreen.captchaBtn.getText().toString().endsWith("s"));
        type(codeScreen, R.id.enter_your_verification_code, backend.codeFor("13700000002"));
        click(codeScreen.findViewById(R.id.log_in_btn));
        waitUntil(codeScreen::isFinishing);
        assertTrue(UserBean.getInstance().loginOk);
    }

    @Test
    public void aPasswordLogsInAndAWrongOneIsRefused() {
        // Clears earlier logs so that the push-alias check at the end sees only this test's
        // output.
        ShadowLog.clear();
        String token = register("13700000003");
        // The password is set directly through the API, so the screens only have to log in with
        // it.
        call("/App/User/editPsw", "token", token, "newPsw", "secret1", "rePsw", "secret1");
        LogInActivity login = consent();
        click(login.findViewById(R.id.log_in_register_btn));
        Activity phoneScreen = next(login);
        // From the phone screen, the account-password button leads to a separate phone screen and
        // then to the password screen.
        click(phoneScreen.findViewById(R.id.account_password_log_in_btn));
        Activity passwordPhone = next(phoneScreen);
        type(passwordPhone, R.id.enter_your_mobile_phone_number, "13700000003");
        click(passwordPhone.findViewById(R.id.carry_on_btn));
        InputPasswordActivity passwordScreen = (InputPasswordActivity) next(passwordPhone);

        type(passwordScreen, R.id.enter_your_password, "wrong");
        click(passwordScreen.findViewById(R.id.log_in_btn));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(passwordScreen.isFinishing());

        type(passwordScreen, R.id.enter_your_password, "secret1");
        click(passwordScreen.findViewById(R.id.log_in_btn));
        waitUntil(passwordScreen::isFinishing);
        // Results pass back from the innermost screen outward, each parent receiving the result of
        // the screen it started.
        returnTo(passwordPhone, passwordScreen);
        returnTo(phoneScreen, passwordPhone);
        returnTo(login, phoneScreen);
        // After the chain the login screen binds the push alias and opens the main screen.
        assertEquals(1, Constant.loginCount);
        assertEquals(MainActivity.class, next(login).getClass());
        // The log under tag PushManager must mention the phone number, the alias that was bound.
        assertTrue(ShadowLog.getLogsForTag("PushManager").stream().anyMatch(l -> l.msg.contains("13700000003")));
    }

    @Test
    public void backTwiceExits() {
        // exited is static and shared across tests, so it is reset first.
        ShadowAppUtils.exited = false;
        LogInActivity login = consent();
        // The first back press only shows the press-again toast; the second one exits.
        login.onBackPressed();
        assertEquals("再按一次返回键退出因趣", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAppUtils.exited);
        login.onBackPressed();
        assertTrue(ShadowAppUtils.exited);
    }
}
