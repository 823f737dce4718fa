/*
 * Drives the Mine tab and the screens reached from it under Robolectric, against a live backend
 * reached through the inherited call helper. Each test first shapes server state with direct
 * requests such as login, profile edits, posts, paid wishes and payment notices. It then builds
 * activities, clicks views and polls with waitUntil until the UI reflects that state, and checks
 * the views and, in many tests, the server's data as well. Screens are chained by reading the
 * intents the previous screen queued, and results are handed back with receiveResult to imitate
 * returning. The user singleton is shared state that several helpers rewrite, so reloadUser has to
 * follow any server edit the screens should see.
 */
package com.quavitix.yinqu.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavitix.yinqu.AppTest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.constant.Constant;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.login.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The Mine tab and the screens it leads to (jobs J7–J15, and J5 on its screens), against the backend. */
public class MineTest extends AppTest {

    /**
     * ME is the account the app logs in as. OTHER is a second account that follows ME or owns the
     * paid wishes ME helps with.
     */
    private static final String ME = "13800000001", OTHER = "13800000002";
    /**
     * Path relative to the backend's base URL. Posts store the full URL, so tests compare against
     * baseUrl() followed by this path.
     */
    private static final String IMAGE = "static/banners/banner-1.png";

    /**
     * main is set by mineTab and toSetUp by settings. j12 needs both so it can pass the settings
     * screen's result back to the main screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private Intent toSetUp;

    /** Logs in a user whose profile is complete (杭州市, 男, 20) and returns the token. */
    private String profile(String phone, String nickname) {
        String token = loginAs(phone);
        // The avatar and signature are sent empty, which is why j8 later expects the screen's
        // default signature text.
        call("/App/User/edit", "token", token, "nickname", nickname, "headimg", "", "province", "浙江省",
                "city", "杭州市", "area", "西湖区", "gender", "1", "age", "20", "content", "");
        // The edit happened only on the server. Without reloading, the singleton would keep the
        // pre-edit values and the tab would show them.
        reloadUser(token);
        return token;
    }

    private void reloadUser(String token) {
        // Replaces the singleton's fields with the server's data object and then writes them to
        // local storage, so activities created afterwards start from the server's current profile.
        UserBean.getInstance().setUserLogin(call("/App/User/get", "token", token).get("data").getAsJsonObject());
        UserBean.getInstance().saveToLocal(app);
    }

    /** Starts the app and opens its third tab. */
    private MineFragment mineTab() {
        // setup() runs create, start and resume, so the activity is resumed and its views exist
        // before the tab is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // The fragment and its view may only appear after queued work runs, so this polls instead
        // of reading the third slot of tabs at once.
        waitUntil(() -> main.tabs[2] != null && main.tabs[2].getView() != null);
        return (MineFragment) main.tabs[2];
    }

    /** The next started activity of that class, skipping others. */
    private static Intent started(String className) {
        // A one-element array lets the lambda hand the match out, since it cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains the queue of started activities. Intents of other classes are consumed and
            // lost, so a later started() for them will not find them. Because waitUntil repeats
            // the lambda, a screen that is started later is still caught.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(className)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        // Waits for the screen of that class to be started and then builds it with the very intent
        // the app used, so its extras are kept.
        return open(cls, started(cls.getName()));
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared. A matching toast followed by a different one does not
        // satisfy the wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private SetUpActivity settings() {
        click(mineTab().getView().findViewById(R.id.set_up_btn));
        // Kept in a field because j12 later delivers the settings result to main against this
        // exact intent.
        toSetUp = started(SetUpActivity.class.getName());
        return open(SetUpActivity.class, toSetUp);
    }

    private void post(String token) {
        // Each call adds one post with fixed text and the banner image as a full URL.
        call("/App/Release/add", "token", token, "content", "晚霞", "image", backend.baseUrl() + IMAGE);
    }

    @Test
    public void j7MySummaryAndMyPosts() {
        String token = profile(ME, "小明");
        // OTHER follows ME, which is why the follower count later reads "1 ". The reload after it
        // brings that count into the singleton.
        call("/App/User/collect", "token", register(OTHER), "userId", String.valueOf(UserBean.getInstance().userId));
        reloadUser(token);
        post(token);
        post(token);

        MineFragment mine = mineTab();
        // Two posts mean a non-empty first page, so the list is shown and the prompt banner is
        // hidden.
        waitUntil(() -> mine.movingAdapter.getData().size() == 2);
        assertEquals(View.VISIBLE, mine.mineRv.getVisibility());
        assertEquals(View.GONE, mine.promptBanner.getVisibility());
        assertEquals("小明", mine.userName.getText().toString());
        // City, gender and age come from profile joined by slashes, with gender "1" shown as 男:
        // 杭州市, 1 and 20 give "杭州市/男/20".
        assertEquals("杭州市/男/20", mine.userInformation.getText().toString());
        // The counts carry a trailing space. The test expects no one ME follows and one follower.
        assertEquals("0 ", mine.myAttentionNum.getText().toString());
        assertEquals("1 ", mine.followedMeNum.getText().toString());
        assertEquals(backend.baseUrl() + IMAGE, mine.movingAdapter.getData().get(0).getImage());

        waitUntil(() -> mine.mineRv.findViewHolderForAdapterPosition(0) != null);
        click(mine.mineRv.findViewHolderForAdapterPosition(0).itemView);
        Intent details = started("com.quavitix.yinqu.ui.find.FindDetailsActivity");
        // The top row is expected to be the later of the two posts, id 2, so the list runs newest
        // first. The intent also flags the post as the viewer's own.
        assertEquals(2, details.getIntExtra("id", 0));
        assertTrue(details.getBooleanExtra("isMine", false));
    }

    @Test
    public void j8MyProfileDetails() {
        profile(ME, "小明");
        click(mineTab().getView().findViewById(R.id.mine_top_title));
        SetUpPersonalInformationActivity info = follow(SetUpPersonalInformationActivity.class);
        waitUntil(() -> "小明".equals(info.userName.getText().toString()));
        assertEquals("20 ", info.userAge.getText().toString());
        assertEquals("杭州市", info.userArea.getText().toString());
        // The default signature appears because profile saved an empty content field.
        assertEquals("这个人很懒，什么也没留下~", info.userSignature.getText().toString());
        assertEquals(View.VISIBLE, info.titleEndBtn.getVisibility());
        assertEquals("编辑", info.titleEndBtn.getText().toString());
    }

    @Test
    public void j9EditMyProfileWithANewAvatar() throws Exception {
        String token = profile(ME, "小明");
        File picture = new File(app.getCacheDir(), "avatar.png");
        // A small blank PNG written to the cache directory gives a real image file whose bytes can
        // later be compared with the upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);

        click(mineTab().getView().findViewById(R.id.mine_top_title));
        SetUpPersonalInformationActivity info = follow(SetUpPersonalInformationActivity.class);
        // Waits until the profile has loaded, so the edit button opens an editor that has data to
        // show.
        waitUntil(() -> info.otherUserBean != null);
        click(info, R.id.title_end_btn);
        // The editor is opened for a result, which is what lets the information screen receive 101
        // at the end of the test.
        ShadowActivity.IntentForResult toEdit = shadowOf(info).getNextStartedActivityForResult();
        EditPersonalInformationActivity edit = open(EditPersonalInformationActivity.class, toEdit.intent);
        assertEquals("小明", text(edit, R.id.enter_your_nickname));

        click(edit, R.id.upload_modify_avatar);
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // The media is marked as cropped and its crop path is the same file, so whichever path the
        // screen takes, edit.path must equal the written file.
        media.setCut(true);
        media.setCutPath(picture.getPath());
        // putIntentResult packs the one-item list into a result intent the same way the picker
        // would, and receiveResult delivers it with request code 188.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertEquals(picture.getPath(), edit.path);

        type(edit, R.id.enter_your_nickname, "小红");
        click(edit, R.id.title_end_btn);
        waitUntil(edit::isFinishing);
        // Saving closes the editor with result code 101, the same code other screens here use
        // after a change.
        assertEquals(101, shadowOf(edit).getResultCode());

        JsonObject user = call("/App/User/get", "token", token).get("data").getAsJsonObject();
        String url = user.get("headimg").getAsString();
        assertTrue(url, url.startsWith(backend.baseUrl()));
        assertEquals(url, UserBean.getInstance().headimg);
        assertEquals("小红", user.get("nickname").getAsString());
        // Downloads the stored avatar and compares it byte for byte with the written file, which
        // shows the upload kept the image unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        // Handing 101 back to the information screen makes it reload, so the new nickname shows
        // there too.
        shadowOf(info).receiveResult(toEdit.intent, 101, null);
        waitUntil(() -> "小红".equals(info.userName.getText().toString()));
    }

    @Test
    public void aProfileSaveThatFailsClosesItsDialog() throws Exception {
        profile(ME, "小明");
        EditPersonalInformationActivity edit = open(EditPersonalInformationActivity.class, new Intent(app, EditPersonalInformationActivity.class));
        // First failure path: a token the server rejects. The server's login prompt arrives as a
        // toast, and the dialog must close.
        UserBean.getInstance().token = "stale";
        click(edit, R.id.title_end_btn);
        waitForToast("请先登录");
        assertFalse(edit.mDialog.isShowing());

        // Second failure path: no server at all. The toast text is not fixed, so the toast count
        // is compared instead.
        backend.stop();
        int toasts = ShadowToast.shownToastCount();
        click(edit, R.id.title_end_btn);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(edit.mDialog.isShowing());

        // A new avatar, as the picker leaves it, fails to upload.
        File picture = new File(app.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Setting path directly stands in for the picker's result, so saving first tries an
        // upload. With the backend stopped, that upload fails.
        edit.path = picture.getPath();
        click(edit, R.id.title_end_btn);
        waitForToast("图片上传失败");
        assertFalse(edit.mDialog.isShowing());
    }

    @Test
    public void j10ChooseMyTags() {
        String token = profile(ME, "小明");
        // Tag 3 is chosen on the server before the screen opens, so its row starts out selected.
        call("/App/Tab/add", "token", token, "tabId", "3");
        click(mineTab().getView().findViewById(R.id.mine_label_btn));
        LabelActivity label = follow(LabelActivity.class);
        // Waiting for position 5 means at least six rows are bound, so positions 2 and 3 can be
        // read right away.
        waitUntil(() -> label.labelRv.findViewHolderForAdapterPosition(5) != null);
        // Position 2 shows tag id 3 and is selected because it was added above.
        View food = label.labelRv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("美食", ((TextView) food).getText().toString());
        assertTrue(food.isSelected());

        // Tapping the food tag clears it and tapping position 3 selects the next tag. After
        // confirming, only tabId 4 should be marked as the user's.
        click(food);
        click(label.labelRv.findViewHolderForAdapterPosition(3).itemView);
        click(label, R.id.determine_btn);
        waitUntil(label::isFinishing);

        JsonArray tags = call("/App/Tab/List", "token", token).get("data").getAsJsonArray();
        for (int i = 0; i < tags.size(); i++) {
            JsonObject tag = tags.get(i).getAsJsonObject();
            // For every tag, myTab must be true exactly when tabId is 4. The tag's JSON is used as
            // the failure message.
            assertEquals(tag.toString(), tag.get("tabId").getAsInt() == 4, tag.get("myTab").getAsBoolean());
        }
    }

    @Test
    public void j11SetThenChangeMyPassword() {
        profile(ME, "小明");
        SetUpActivity setUp = settings();
        click(setUp, R.id.change_password_btn);
        SetUpChangePasswordActivity first = follow(SetUpChangePasswordActivity.class);
        // profile set no password, so the screen opens in set mode with the old-password field
        // hidden.
        assertEquals("设置密码", text(first, R.id.action_bar_title));
        assertEquals(View.GONE, first.enterOldPassword.getVisibility());
        type(first, R.id.enter_new_password, "abc123");
        type(first, R.id.enter_new_password_again, "abc123");
        click(first, R.id.carry_out_btn);
        waitUntil(first::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // After success the singleton's setPwd flag reads 1, and reopening the screen switches it
        // to change mode.
        assertEquals(1, UserBean.getInstance().setPwd);

        // The same settings screen is reused, so its button is clicked again rather than
        // rebuilding it.
        click(setUp, R.id.change_password_btn);
        SetUpChangePasswordActivity second = follow(SetUpChangePasswordActivity.class);
        assertEquals("修改密码", text(second, R.id.action_bar_title));
        type(second, R.id.enter_old_password, "wrong1");
        type(second, R.id.enter_new_password, "def456");
        type(second, R.id.enter_new_password_again, "def456");
        click(second, R.id.carry_out_btn);
        waitForToast("原密码错误");
        // A wrong old password keeps the screen open and must still close the progress dialog.
        assertFalse(second.isFinishing());
        assertFalse(second.mDialog.isShowing());

        type(second, R.id.enter_old_password, "abc123");
        click(second, R.id.carry_out_btn);
        waitUntil(second::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A direct password login, type "2", with the new password is expected to answer errcode
        // 1.
        assertEquals(1, call("/App/Login/login", "phone", ME, "type", "2", "password", "def456").get("errcode").getAsInt());
    }

    @Test
    public void j12ChangeMyBoundPhoneWithACode() {
        // Only loginAs is used and no nickname is set, so the Mine tab later shows the phone
        // number as the name.
        String token = loginAs(ME);
        SetUpActivity setUp = settings();
        click(setUp, R.id.modify_bound_phone_btn);
        Intent toPhone = started(SetUpModifyBoundPhoneActivity.class.getName());
        SetUpModifyBoundPhoneActivity phone = open(SetUpModifyBoundPhoneActivity.class, toPhone);
        assertEquals("原手机号 " + ME, text(phone, R.id.original_phone_number));

        String newPhone = "13900000009";
        type(phone, R.id.enter_phone_number_to_be_bound, newPhone);
        click(phone, R.id.captcha_btn);
        waitForToast("验证码已发送");
        // The code button stays disabled after a successful send.
        assertFalse(phone.captchaBtn.isEnabled());
        String code = backend.codeFor(newPhone);
        // Picks a code guaranteed to differ from the real one: if the real code is "0000" it sends
        // "1111", otherwise "0000".
        type(phone, R.id.enter_captcha, code.equals("0000") ? "1111" : "0000");
        click(phone, R.id.carry_out_btn);
        waitForToast("验证码错误");
        assertFalse(phone.mDialog.isShowing());

        type(phone, R.id.enter_captcha, code);
        click(phone, R.id.carry_out_btn);
        waitUntil(phone::isFinishing);
        assertEquals(101, shadowOf(phone).getResultCode());
        assertEquals(newPhone, call("/App/User/get", "token", token).get("data").getAsJsonObject().get("username").getAsString());

        // Result chain: the phone screen's 101 goes to settings, which refreshes username and
        // returns 101 itself. Passing that result to main through toSetUp updates the tab's name
        // to the new phone.
        shadowOf(setUp).receiveResult(toPhone, 101, null);
        waitUntil(() -> newPhone.equals(UserBean.getInstance().username));
        assertEquals(101, shadowOf(setUp).getResultCode());
        shadowOf(main).receiveResult(toSetUp, 101, null);
        assertEquals(newPhone, ((MineFragment) main.tabs[2]).userName.getText().toString());
    }

    @Test
    public void thePhoneScreensCodeButtonAfterAFailedSendAndAfterTheScreenCloses() {
        loginAs(ME);
        // The controller is kept so the screen can be driven through pause, stop and destroy.
        ActivityController<SetUpModifyBoundPhoneActivity> screen = Robolectric.buildActivity(SetUpModifyBoundPhoneActivity.class).setup();
        SetUpModifyBoundPhoneActivity phone = screen.get();
        type(phone, R.id.enter_phone_number_to_be_bound, "13900000009");
        click(phone, R.id.captcha_btn);
        waitForToast("验证码已发送");
        // After destroy, five seconds of main-looper time must leave the countdown text unchanged,
        // so the countdown no longer writes to the button.
        screen.pause().stop().destroy();
        String shown = phone.captchaBtn.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, phone.captchaBtn.getText().toString());

        // With the backend stopped the send fails. A new toast appears and the button stays
        // enabled so the user can retry.
        backend.stop();
        SetUpModifyBoundPhoneActivity again = open(SetUpModifyBoundPhoneActivity.class, new Intent(app, SetUpModifyBoundPhoneActivity.class));
        int toasts = ShadowToast.shownToastCount();
        click(again, R.id.captcha_btn);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(again.captchaBtn.isEnabled());
    }

    /**
     * The other user publishes paid wishes of 25, this user helps with each, is paid through
     * Alipay's notice and the wish ends; returns the last order number.
     */
    private String earn25(int wishes) {
        // OTHER is registered before ME logs in through profile, so ME is the app's user when the
        // loop runs.
        String owner = register(OTHER);
        String token = profile(ME, "小明");
        String orderNo = null;
        for (int wish = 1; wish <= wishes; wish++) {
            // The loop counter is used as the wish id and as the towish id, which relies on wishes
            // getting ids 1, 2 and so on in order.
            String id = String.valueOf(wish);
            call("/App/Wish/add", "token", owner, "wishType", "1", "money", "25", "content", "帮我取快递", "tabs", "1");
            call("/App/Wish/newTake", "token", token, "wishId", id, "phone", "");
            // newPay's data is a query string beginning with out_trade_no=.
            String order = call("/App/Wish/newPay", "token", owner, "wishId", id, "towishId", id).get("data").getAsString();
            // Keeps the text between "out_trade_no=" and the first "&": "out_trade_no=A1&x=y"
            // gives "A1". A string that does not start that way comes back whole.
            orderNo = order.replaceAll("^out_trade_no=([^&]*).*$", "$1");
            // Posts a success notice for the order, so the payment counts as made.
            call("/App/Alipay/notify", "out_trade_no", orderNo, "trade_status", "TRADE_SUCCESS");
            // Ending the wish is the last step; after it, ME's balance is expected to include the
            // 25.
            call("/App/Wish/newOverWish", "token", owner, "wishId", id);
        }
        return orderNo;
    }

    private SetUpPersonalAccountActivity account(String balance) {
        click(settings(), R.id.personal_account_btn);
        SetUpPersonalAccountActivity account = follow(SetUpPersonalAccountActivity.class);
        // The balance text reaching the expected value is the sign that the account data has
        // arrived.
        waitUntil(() -> balance.equals(account.accountBalance.getText().toString()));
        return account;
    }

    @Test
    public void j13MyBalanceAndLedger() {
        // One wish of 25: the balance is 25.0, the total revenue 25 and nothing withdrawn. The
        // single ledger row shows its label, order number and +25.
        String orderNo = earn25(1);
        SetUpPersonalAccountActivity account = account("25.0 ");
        assertEquals("25 ", account.totalRevenue.getText().toString());
        assertEquals("0 ", account.withdrawn.getText().toString());
        waitUntil(() -> account.withdrawalDetailsRv.getChildCount() == 1);
        assertTrue(texts(account.withdrawalDetailsRv).containsAll(Arrays.asList("愿望赏金", "订单号 " + orderNo, "+25 ")));
    }

    @Test
    public void aLedgerLongerThanAPageScrollsAndLoadsItsNextPage() {
        earn25(13);
        // Thirteen wishes of 25 give 13 × 25 = 325, shown as "325.0 ".
        SetUpPersonalAccountActivity account = account("325.0 ");
        // All 13 entries only arrive after more than one page, after which pageIndex reads 2 and
        // the scroll parent can still scroll down.
        waitUntil(() -> account.detailsAdapter.getData().size() == 13);
        assertEquals(2, account.pageIndex);
        assertTrue(((View) account.withdrawalDetailsRv.getParent()).canScrollVertically(1));
    }

    @Test
    public void j14WithdrawWithinAndOverTheLimit() {
        earn25(1);
        SetUpPersonalAccountActivity account = account("25.0 ");
        click(account, R.id.withdraw_btn);
        WithdrawActivity withdraw = follow(WithdrawActivity.class);
        // With a balance of 25, the hint gives 20.0 as the most that can be withdrawn.
        waitUntil(() -> "最多可提现金额20.0元".equals(String.valueOf(withdraw.enterWithdrawalAmount.getHint())));
        assertEquals("*提现金额（10的整数倍）", text(withdraw, R.id.withdrawal_amount_tv));

        // The amount takes digits only: a "." typed first is refused.
        withdraw.enterWithdrawalAmount.requestFocus();
        // The field needs focus for key events to reach it. The period typed first is refused,
        // while 1 and 5 are accepted, giving "15".
        for (int key : new int[]{KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_5}) {
            withdraw.enterWithdrawalAmount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            withdraw.enterWithdrawalAmount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("15", text(withdraw, R.id.enter_withdrawal_amount));
        type(withdraw, R.id.enter_Alipay_account, "pay@example.com");
        assertTrue(withdraw.applyForWithdrawalBtn.isEnabled());
        click(withdraw, R.id.apply_for_withdrawal_btn);
        // 15 is not a multiple of 10, so applying shows the multiple-of-ten toast.
        waitForToast("提现金额须为10的整数倍");

        type(withdraw, R.id.enter_withdrawal_amount, "30");
        // Typing 30, above the 20.0 limit, replaces the text with "20.0" and shows the limit
        // toast.
        assertEquals("20.0", text(withdraw, R.id.enter_withdrawal_amount));
        assertEquals("最大提现金额为20.0", ShadowToast.getTextOfLatestToast());
        click(withdraw, R.id.apply_for_withdrawal_btn);
        waitUntil(() -> "提现中...".equals(withdraw.applyForWithdrawalBtn.getText().toString()));
        // While the request is in flight, the button reads as withdrawing and is disabled.
        assertFalse(withdraw.applyForWithdrawalBtn.isEnabled());

        // The account screen, still open underneath, updates to 25 − 20 = 5.0 left and 20
        // withdrawn. The server reports the same 5.0 with zero tolerance.
        waitUntil(() -> "5.0 ".equals(account.accountBalance.getText().toString()));
        assertEquals("20 ", account.withdrawn.getText().toString());
        assertEquals(5.0, call("/App/User/MoneyLog", "token", UserBean.getInstance().token).get("data").getAsJsonObject().get("money").getAsDouble(), 0);
    }

    @Test
    public void j15SettingsAndLogOut() {
        profile(ME, "小明");
        SetUpActivity setUp = settings();
        click(setUp, R.id.privacy_policy_btn);
        // Each call only checks that the screen was started, and consumes its intent from the
        // queue.
        started(SetUpPrivacyPolicyActivity.class.getName());
        click(setUp, R.id.user_agreement_btn);
        started(UserAgreementActivity.class.getName());

        click(setUp, R.id.log_out_btn);
        // Logging out starts the login screen with isLogin set and finishes settings.
        Intent login = started(LogInActivity.class.getName());
        assertTrue(login.getBooleanExtra("isLogin", false));
        assertTrue(setUp.isFinishing());
        assertFalse(UserBean.getInstance().loginOk);
        // A fresh UserBean read from storage shows the logout was persisted, not only applied to
        // the singleton.
        UserBean saved = new UserBean();
        saved.readLocal(app);
        assertFalse(saved.loginOk);
        assertEquals("", saved.token);
    }

    @Test
    public void j5AStaleTokenOpensTheLoginScreenOnce() {
        profile(ME, "小明");
        // The stale token is set after profile saved, so it exists only in memory.
        UserBean.getInstance().token = "stale";
        MineFragment mine = mineTab();
        open(LogInActivity.class, started(LogInActivity.class.getName()));
        // The test expects Constant.loginCount to read 2 once the login screen has been opened.
        assertEquals(2, Constant.loginCount);

        mine.refreshLayout.autoRefresh();
        waitForToast("请先登录");
        // A refresh with the still-stale token shows the toast, and getNextStartedActivity
        // returning null shows no second login screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anEmptyFirstPageShowsThePromptBannerUntilAPostArrives() {
        String token = profile(ME, "小明");
        MineFragment mine = mineTab();
        // An empty first page shows the banner instead of the list, with the two local prompt
        // images in order.
        waitUntil(() -> mine.promptBanner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.mineRv.getVisibility());
        assertEquals(2, mine.bannerInfoList.size());
        assertEquals(R.mipmap.prompt_banner_image_1, mine.bannerInfoList.get(0).getXBannerUrl());
        assertEquals(R.mipmap.prompt_banner_image_2, mine.bannerInfoList.get(1).getXBannerUrl());

        post(token);
        // After one post, a refresh swaps back: the list is visible with one item and the banner
        // hides.
        mine.refreshLayout.autoRefresh();
        waitUntil(() -> mine.mineRv.getVisibility() == View.VISIBLE && mine.movingAdapter.getData().size() == 1);
        assertEquals(View.GONE, mine.promptBanner.getVisibility());
    }

    @Test
    public void aClosedMineTabTakesNoMoreRefreshBroadcasts() {
        profile(ME, "小明");
        MineFragment mine = mineTab();
        // commitNow removes the fragment at once. The broadcast is then sent and the main looper
        // run, and the test passes as long as delivering it throws nothing.
        main.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refreshMineFragment"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPostsComeSixAPage() {
        String token = profile(ME, "小明");
        // Seven posts at six a page: the first page holds six and the second one. After both load,
        // pageIndex reads 2.
        for (int i = 0; i < 7; i++) {
            post(token);
        }
        MineFragment mine = mineTab();
        waitUntil(() -> mine.movingAdapter.getData().size() == 7);
        assertEquals(2, mine.pageIndex);
        // The last item, at index 6, is the first post with id 1, which fits a newest-first order.
        assertEquals(1, mine.movingAdapter.getData().get(6).getId());
    }

    @Test
    public void thePasswordScreenChecksTheEntriesBeforeSending() {
        String token = profile(ME, "小明");
        // Setting a password on the server makes the screen open in change mode with the
        // old-password field shown.
        call("/App/User/editPsw", "token", token, "newPsw", "abc123", "rePsw", "abc123");
        reloadUser(token);
        SetUpChangePasswordActivity screen = open(SetUpChangePasswordActivity.class, new Intent(app, SetUpChangePasswordActivity.class));
        type(screen, R.id.enter_old_password, "abc123");
        type(screen, R.id.enter_new_password, "abc123");
        // A mismatched confirmation and then a new password equal to the old one are both refused
        // at once. mDialog staying null shows no progress dialog was ever created.
        type(screen, R.id.enter_new_password_again, "abc124");
        click(screen, R.id.carry_out_btn);
        assertEquals("输入的两个密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.enter_new_password_again, "abc123");
        click(screen, R.id.carry_out_btn);
        assertEquals("新密码与旧密码不能一致", ShadowToast.getTextOfLatestToast());
        assertNull(screen.mDialog);
    }
}
