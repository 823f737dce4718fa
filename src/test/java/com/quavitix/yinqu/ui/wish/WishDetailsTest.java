/*
 * Drives the wish details screen under Robolectric against the test backend: tests create accounts
 * and wishes through backend calls, open WishDetailsActivity with a wishId extra, tap its views,
 * then check the rendered texts and what the backend stored. The helpers build on each other: user
 * registers and names an account, wish posts a wish and reads its id back, data asserts success
 * and unwraps the answer, and towishes reads a wish's offers. Every page a test starts is recorded
 * in pages so stopPolling can pause it afterwards. Payments go through pay or notifyPaid, which
 * post the payment notice the backend expects, while PaidPayTask shadows the Alipay SDK for the
 * one test that needs a paid answer.
 */
package com.quavitix.yinqu.ui.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavitix.yinqu.AppTest;
import com.quavitix.yinqu.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A wish's page: offering and withdrawing help, reviewing and choosing helpers, paying, ending, nearby wishes. */
public class WishDetailsTest extends AppTest {

    /**
     * Appended to the backend's base URL to give image URLs; the first test derives a second,
     * different URL by replacing "0123" with "4567" so the wish carries two images.
     */
    private static final String IMAGE = "/yinqu/wish/0123456789abcdef0123456789abcdef.png";
    private final List<ActivityController<WishDetailsActivity>> pages = new ArrayList<>();

    /** Alipay answering paid, for the paid path only (the stand-in always answers unpaid). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * The last orderInfo given to payV2; volatile so the test thread sees a value written on
         * whichever thread runs the payment. The paid test resets it to null before tapping pay.
         */
        static volatile String order;

        /**
         * Records the order and returns a result map with status "9000", an empty result object
         * and an empty memo, the answer the class comment calls paid.
         */
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // Kept so the test can check the amount inside the order and replay its payment notice
            // through notifyPaid.
            order = orderInfo;
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "{}");
            result.put("memo", "");
            return result;
        }
    }

    @After
    public void stopPolling() {
        // Runs after every test and pauses each recorded page, including ones a test built itself
        // without open.
        for (ActivityController<WishDetailsActivity> page : pages) {
            page.pause();
        }
    }

    private String user(String phone, String nickname) {
        // The edit call's answer is not checked; only the registration token is returned, and the
        // app's login is left untouched.
        String token = register(phone);
        call("/App/User/edit", "token", token, "nickname", nickname, "gender", "1", "age", "25");
        return token;
    }

    /** Publishes a wish as the token's user and returns its id. */
    private int wish(String token, String... params) {
        // Every wish is posted at the same fixed position; callers append type, content and any
        // extras after it.
        List<String> all = new ArrayList<>(Arrays.asList("token", token, "lng", "116.3", "lat", "39.9"));
        all.addAll(Arrays.asList(params));
        // An errcode of 1 marks success for these backend calls, the same rule data asserts.
        assertEquals(1, call("/App/Wish/add", all.toArray(new String[0])).get("errcode").getAsInt());
        // Takes element 0 of the owner's list with type 1, so this relies on the wish just added
        // coming first there.
        return data("/App/User/newMyWish", token, "type", "1").getAsJsonArray("list").get(0).getAsJsonObject().get("wishId").getAsInt();
    }

    private int paidWish(String token, String content) {
        // A paid wish carries a reward of 20 and a contact phone, which the chosen helper's page
        // shows once paid.
        return wish(token, "wishType", "1", "content", content, "money", "20", "phone", "13900000009");
    }

    private int freeWish(String token, String content) {
        // A free wish has no money; it carries tabs instead.
        return wish(token, "wishType", "2", "content", content, "tabs", "3");
    }

    private JsonObject data(String path, String token, String... params) {
        List<String> all = new ArrayList<>(Arrays.asList("token", token));
        all.addAll(Arrays.asList(params));
        // The token always comes first, followed by the caller's name/value pairs.
        JsonObject answer = call(path, all.toArray(new String[0]));
        // The whole answer is the failure message, so a rejected call shows the backend's reason.
        assertEquals(answer.toString(), 1, answer.get("errcode").getAsInt());
        // Returns the data object when there is one, otherwise the whole answer, so calls whose
        // data is a string or an array still get through the success check.
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : answer;
    }

    private JsonArray towishes(String token, int wishId) {
        // The offers list; the tests treat its order as the order in which the offers were made.
        return data("/App/Wish/newGet", token, "wishId", "" + wishId).getAsJsonArray("towishList");
    }

    /** Opens a wish's page as the wall does and waits for its bottom panel. */
    private WishDetailsActivity open(int wishId) {
        // setup() runs create, start, resume and visible, so loading begins before this returns.
        ActivityController<WishDetailsActivity> page = Robolectric.buildActivity(WishDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("wishId", wishId)).setup();
        pages.add(page);
        // A child in the bottom panel is the tests' sign that the first answer has been drawn.
        waitUntil(() -> page.get().wishBottomFl.getChildCount() > 0);
        return page.get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Throws a NullPointerException if the page started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The next screen is built and set up from the very intent the page sent, so its extras
        // reach it unchanged.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The row of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes its view holders only during layout, so it is measured 720 wide
        // exactly and at most 1280 tall, then laid out at that height; a position that does not
        // fit there has no holder and the lookup fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pay(String owner, int wishId, int towishId) {
        // The order string comes back in data; instead of running it through the SDK, pay posts
        // its notice at once, as if the owner had paid.
        String order = call("/App/Wish/newPay", "token", owner, "wishId", "" + wishId, "towishId", "" + towishId).get("data").getAsString();
        notifyPaid(order);
    }

    /** Plays Alipay's server: the payment notice of an order string. */
    private void notifyPaid(String order) {
        // Captures the trade number up to the next '&'; the assert prints the order if it is
        // missing.
        Matcher no = Pattern.compile("out_trade_no=([^&]+)").matcher(order);
        assertTrue(order, no.find());
        // The backend answers the notice with "success" once it has accepted it.
        assertEquals("success", call("/App/Alipay/notify", "out_trade_no", no.group(1), "trade_status", "TRADE_SUCCESS").get("data").getAsString());
    }

    @Test
    public void j35AWishsPageShowsTheWishItsImagesAndFollowsItLive() {
        String owner = user("13800000001", "小红");
        // Strips a trailing slash from the base URL so IMAGE's leading slash is not doubled.
        String url = backend.baseUrl().replaceAll("/$", "") + IMAGE;
        int id = wish(owner, "wishType", "1", "content", "帮我取快递", "money", "20", "phone", "", "time", "2026-12-20 09:00",
                "image", url, "image", url.replace("0123", "4567"));
        // A second account views the wish, so the page shows the visitor's side.
        loginAs("13800000002");
        WishDetailsActivity page = open(id);

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小红", "刚刚", "帮我取快递", "2026-12-20 09:00",
                "20.0", "选择这张卡片你可以获得20.0元赏金！")));
        // The distance depends on where the app thinks the viewer is, so only its unit is checked.
        assertTrue(shown.stream().anyMatch(t -> t.endsWith(" km")));
        // The owner-only button stays hidden for a visitor.
        assertEquals(View.GONE, page.successBtn.getVisibility());

        // Tapping the second image opens a viewer holding both images, starting at index 1.
        click(row(page.findViewById(R.id.wish_image_rv), 1));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The pager is the first child of the first child of the dialog's content view.
        ViewPager viewer = (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(2, viewer.getAdapter().getCount());
        assertEquals(1, viewer.getCurrentItem());

        // The page polls: the owner ends the wish elsewhere and the card shows closed.
        data("/App/Wish/newOverWish", owner, "wishId", "" + id);
        waitUntil(() -> texts(page).contains("该卡片已关闭"));
        // Once closed, the card offers no button to help.
        assertEquals(View.GONE, page.findViewById(R.id.bottom_button).getVisibility());
    }
    @Test
    public void j36OfferHelpOnAPaidWishWithAPhoneAndWithdrawIt() {
        int id = paidWish(user("13800000001", "小红"), "帮我取快递");
        String me = loginAs("13800000002");
        WishDetailsActivity page = open(id);

        // On a paid wish the bottom button asks for a phone number before the offer is sent.
        click(page.findViewById(R.id.bottom_button));
        ((EditText) popup(R.id.popup_et)).setText("13912345678");
        click(popup(R.id.popup_confirm_button));
        waitUntil(() -> texts(page).contains("等待对方互选中"));
        JsonObject mine = towishes(me, id).get(0).getAsJsonObject();
        assertEquals("13912345678", mine.get("toPhone").getAsString());
        // The stored offer keeps the phone entered and has status 2 while waiting to be chosen.
        assertEquals(2, mine.get("status").getAsInt());

        // A second tap on the same button offers to withdraw; confirming removes the offer.
        click(page.findViewById(R.id.bottom_button));
        click(popup(R.id.confirm_btn));
        waitUntil(() -> texts(page).contains("选择这张卡片你可以获得20.0元赏金！"));
        assertEquals(0, towishes(me, id).size());
        // Withdrawing also clears isJoin on the wish for this user.
        assertFalse(data("/App/Wish/newGet", me, "wishId", "" + id).get("isJoin").getAsBoolean());
    }

    @Test
    public void j37OfferHelpOnAFreeWishWithAMessage() {
        int id = freeWish(user("13800000001", "小红"), "周末一起打球");
        String me = loginAs("13800000002");
        WishDetailsActivity page = open(id);
        assertTrue(texts(page).contains("选择这张卡片,帮助ta完成卡片内容"));

        click(page.findViewById(R.id.bottom_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.send_message_et)).setText("  我周六有空  ");
        click(dialog.findViewById(R.id.send_btn));
        waitUntil(() -> texts(page).contains("等待对方互选中"));
        // Sending closes the message dialog.
        assertFalse(dialog.isShowing());
        assertEquals("我周六有空", towishes(me, id).get(0).getAsJsonObject().get("leaveMessage").getAsString());
    }

    @Test
    public void j38TheChosenHelperCallsAndChatsWithThePublisher() {
        String owner = user("13800000001", "小红");
        int id = paidWish(owner, "帮我取快递");
        String me = loginAs("13800000002");
        // The offer is made through the backend before the page opens, so the page loads already
        // showing it.
        data("/App/Wish/newTake", me, "wishId", "" + id, "phone", "13912345678");
        WishDetailsActivity page = open(id);
        // Chat stays blocked until both sides have chosen; the tap only shows a toast.
        click(page.findViewById(R.id.news_btn_1));
        assertEquals("需要双方互选后才可以聊天哦~", ShadowToast.getTextOfLatestToast());

        // The owner pays for the only offer, which chooses this helper.
        pay(owner, id, towishes(owner, id).get(0).getAsJsonObject().get("towishId").getAsInt());
        // The wish's contact phone appears only after a later poll picks up the payment.
        waitUntil(() -> texts(page).contains("13900000009"));
        click(page.findViewById(R.id.announcer_name));
        Intent dial = shadowOf(page).getNextStartedActivity();
        // Tapping the publisher's name opens the dialler with the wish's phone, not a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());

        click(page.findViewById(R.id.news_btn_2));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("com.quavitix.yinqu.ui.news.ChatActivity", chat.getComponent().getClassName());
        // Chat opens with the publisher's phone as the userId extra.
        assertEquals("13800000001", chat.getStringExtra("userId"));
    }

    @Test
    public void j39TheOwnerReviewsTheApplicants() {
        // The owner is the one logged in, so the page shows the owner's side.
        String owner = loginAs("13800000001");
        int id = freeWish(owner, "周末一起打球");
        data("/App/Wish/newTake", user("13800000002", "小明"), "wishId", "" + id, "leaveMessage", "我周六有空");
        WishDetailsActivity page = open(id);
        assertTrue(texts(page).contains("1人想帮你完成卡片，点击头像查看"));
        // The owner sees the button for ending the wish.
        assertEquals(View.VISIBLE, page.successBtn.getVisibility());

        // A new applicant shows up at the next poll.
        data("/App/Wish/newTake", user("13800000003", "小刚"), "wishId", "" + id, "leaveMessage", "");
        waitUntil(() -> texts(page).contains("2人想帮你完成卡片，点击头像查看"));

        // Tapping the first avatar opens that applicant's details with the wish id and a position
        // of 0.
        click(row(page.findViewById(R.id.wish_child_rv), 0));
        WishChildDetailsActivity child = follow(page, WishChildDetailsActivity.class);
        assertEquals(id, child.wishId);
        assertEquals(0, child.position);
        assertTrue(texts(child).contains("小明"));
        // A free wish shows no payment panel on the applicant's page.
        assertEquals(View.GONE, child.releasePayLl.getVisibility());
        // The applicant's message is shown in a dialog that the button under it closes.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(texts(message.getWindow().getDecorView()).contains("我周六有空"));
        click(message.findViewById(R.id.i_know_btn));
        assertFalse(message.isShowing());
    }

    @Test
    public void j40ChooseAFreeHelper() {
        String owner = loginAs("13800000001");
        int id = freeWish(owner, "周末一起打球");
        String helper = user("13800000002", "小明");
        // Two offers in this order, so the helper to choose sits at row and list index 1.
        data("/App/Wish/newTake", user("13800000003", "小刚"), "wishId", "" + id, "leaveMessage", "");
        data("/App/Wish/newTake", helper, "wishId", "" + id, "leaveMessage", "");
        WishDetailsActivity page = open(id);

        click(row(page.findViewById(R.id.wish_child_rv), 1));
        WishChildDetailsActivity child = follow(page, WishChildDetailsActivity.class);
        click(child.findViewById(R.id.news_btn_2));
        assertEquals("需要双方互选后才可以聊天哦~", ShadowToast.getTextOfLatestToast());
        // Agreeing closes the applicant page; only the chosen offer moves to status 3, and the
        // other stays at 2.
        click(child.findViewById(R.id.agree_btn));
        waitUntil(child::isFinishing);
        assertEquals(3, towishes(owner, id).get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(2, towishes(owner, id).get(0).getAsJsonObject().get("status").getAsInt());

        WishDetailsSuccessfullyActivity done = follow(child, WishDetailsSuccessfullyActivity.class);
        waitUntil(() -> texts(done).contains("小明"));
        assertTrue(texts(done).containsAll(Arrays.asList("周末一起打球", "ta正在帮你完成卡片")));
        click(done.findViewById(R.id.news_btn_2));
        // Chat on the success screen targets the chosen helper's phone.
        assertEquals("13800000002", shadowOf(done).getNextStartedActivity().getStringExtra("userId"));

        // Back on the wish later, a tap on the chosen helper opens the success screen again.
        WishDetailsActivity again = open(id);
        click(row(again.findViewById(R.id.wish_child_rv), 1));
        WishDetailsSuccessfullyActivity back = follow(again, WishDetailsSuccessfullyActivity.class);
        waitUntil(() -> texts(back).contains("小明"));
    }

    private WishChildDetailsActivity openApplicantOfPaidWish(int id) {
        WishDetailsActivity page = open(id);
        // For a paid wish the count line also states the reward.
        assertTrue(texts(page).contains("赏金20元，1人想帮你完成卡片，点击头像查看"));
        click(row(page.findViewById(R.id.wish_child_rv), 0));
        WishChildDetailsActivity child = follow(page, WishChildDetailsActivity.class);
        // The applicant page shows the reward as 20.0 followed by a space.
        assertTrue(texts(child).contains("20.0 "));
        return child;
    }

    @Test
    public void anUnpaidAnswerShowsItsMemoAndChoosesNobody() {
        String owner = loginAs("13800000001");
        int id = paidWish(owner, "帮我取快递");
        data("/App/Wish/newTake", user("13800000002", "小明"), "wishId", "" + id, "phone", "13912345678");
        WishChildDetailsActivity child = openApplicantOfPaidWish(id);

        // Without the PaidPayTask shadow this test's payment answers unpaid, so the toast carries
        // its memo and nothing is chosen.
        click(child.findViewById(R.id.to_pay_btn));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败：用户取消", ShadowToast.getTextOfLatestToast());
        assertFalse(child.isFinishing());
        assertNull(shadowOf(child).getNextStartedActivity());
        // The offer keeps status 2, since no payment was recorded.
        assertEquals(2, towishes(owner, id).get(0).getAsJsonObject().get("status").getAsInt());
    }

    /**
     * instrumentedPackages lets Robolectric load the SDK package through its class loader so the
     * shadow can replace PayTask.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = {"com.alipay.sdk"})
    public void j41PayTheChosenHelper() {
        String owner = loginAs("13800000001");
        int id = paidWish(owner, "帮我取快递");
        data("/App/Wish/newTake", user("13800000002", "小明"), "wishId", "" + id, "phone", "13912345678");
        WishChildDetailsActivity child = openApplicantOfPaidWish(id);

        PaidPayTask.order = null;
        click(child.findViewById(R.id.to_pay_btn));
        waitUntil(child::isFinishing);
        // The order carries the amount with two decimals.
        assertTrue(PaidPayTask.order, PaidPayTask.order.contains("total_amount=20.00"));
        // Replays the backend notice for the captured order; the checks then expect status 3 and
        // paying 1.
        notifyPaid(PaidPayTask.order);
        JsonObject paid = towishes(owner, id).get(0).getAsJsonObject();
        assertEquals(3, paid.get("status").getAsInt());
        assertEquals(1, paid.get("paying").getAsInt());

        WishDetailsSuccessfullyActivity done = follow(child, WishDetailsSuccessfullyActivity.class);
        waitUntil(() -> texts(done).contains("13912345678"));
        assertTrue(texts(done).containsAll(Arrays.asList("小明", "ta正在帮你完成卡片", "确认完成")));
        click(done.findViewById(R.id.announcer_phone));
        assertEquals("tel:13912345678", shadowOf(done).getNextStartedActivity().getDataString());
    }

    @Test
    public void j42EndMyWishAndTheHelperGetsTheReward() {
        String owner = loginAs("13800000001");
        int id = paidWish(owner, "帮我取快递");
        String helper = user("13800000002", "小明");
        data("/App/Wish/newTake", helper, "wishId", "" + id, "phone", "13912345678");
        // Payment is done before the page opens, so the owner can end the wish straight away.
        pay(owner, id, towishes(owner, id).get(0).getAsJsonObject().get("towishId").getAsInt());
        WishDetailsActivity page = open(id);

        click(page.successBtn);
        // Ending needs the confirmation in the popup.
        click(popup(R.id.success_btn));
        waitUntil(() -> "卡片已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The ended wish has status 3.
        assertEquals(3, data("/App/Wish/newGet", owner, "wishId", "" + id).get("status").getAsInt());
        waitUntil(() -> page.successBtn.getVisibility() == View.GONE);
        // Ending pays the reward of 20 into the helper's money log.
        assertEquals(20.0, data("/App/User/MoneyLog", helper).get("money").getAsDouble(), 0.001);
        // An ended wish cannot be helped any more.
        JsonObject late = call("/App/Wish/newTake", "token", user("13800000003", "小刚"), "wishId", "" + id, "phone", "");
        assertEquals("该卡片已结束", late.get("errmsg").getAsString());
    }

    @Test
    public void j47WishesNearAWishsPlace() {
        String owner = user("13800000001", "小红");
        // Two wishes lie close together and one is far away; the nearby list is checked in order
        // of distance from this wish's address.
        int here = wish(owner, "wishType", "2", "content", "图书馆自习", "tabs", "3", "addressName", "国家图书馆",
                "addressLng", "116.3257", "addressLat", "39.9430");
        wish(owner, "wishType", "2", "content", "上海看展", "tabs", "3", "addressName", "上海博物馆",
                "addressLng", "121.4756", "addressLat", "31.2284");
        String other = user("13800000002", "小明");
        wish(other, "wishType", "2", "content", "动物园看熊猫", "tabs", "3", "addressName", "北京动物园",
                "addressLng", "116.3390", "addressLat", "39.9420");
        loginAs("13800000003");
        WishDetailsActivity page = open(here);
        assertTrue(texts(page).contains("国家图书馆"));

        click(page.findViewById(R.id.near_location_btn));
        DisplayPositionActivity near = follow(page, DisplayPositionActivity.class);
        waitUntil(() -> near.displayPositionAdapter.getData().size() == 3);
        List<String> order = new ArrayList<>();
        near.displayPositionAdapter.getData().forEach(item -> order.add(item.getBean().getContent()));
        assertEquals(Arrays.asList("图书馆自习", "动物园看熊猫", "上海看展"), order);
        assertTrue(texts(near).contains("国家图书馆"));

        click(row(near.displayPositionRv, 1));
        Intent next = shadowOf(near).getNextStartedActivity();
        assertEquals(WishDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The three wishes were added in turn, so the second one in the list has an id two above
        // this wish's.
        assertEquals(here + 2, next.getIntExtra("wishId", 0));

        // Shielding a card there takes that card, and only that one, off the list.
        click(row(near.displayPositionRv, 1).findViewById(R.id.suggestions_btn));
        click(popup(R.id.shield_btn));
        waitUntil(() -> near.displayPositionAdapter.getData().size() < 3);
        order.clear();
        near.displayPositionAdapter.getData().forEach(item -> order.add(item.getBean().getContent()));
        assertEquals(Arrays.asList("图书馆自习", "上海看展"), order);
    }

    @Test
    public void afterOfferingHelpTheButtonOffersToWithdrawIt() {
        int id = freeWish(user("13800000001", "小红"), "周末一起打球");
        loginAs("13800000002");
        WishDetailsActivity page = open(id);
        page.wishRefreshTimer.cancel(); // the taps come before the next poll
        click(page.findViewById(R.id.bottom_button));
        // This button sends the offer without a message.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.not_say_btn));
        waitUntil(() -> texts(page).contains("等待对方互选中"));
        click(page.findViewById(R.id.bottom_button));
        assertEquals("正在等待对方互选中，是否取消", ((TextView) popup(R.id.prompt_content)).getText().toString());
    }

    @Test
    public void aDeletedWishEndsThePollingAndThePull() {
        String owner = user("13800000001", "小红");
        int id = paidWish(owner, "帮我取快递");
        loginAs("13800000002");
        WishDetailsActivity page = open(id);
        data("/App/Wish/del", owner, "wishId", "" + id);
        waitUntil(() -> "该卡片已被删除".equals(ShadowToast.getTextOfLatestToast()));
        // No new toast in the next 2.5 seconds shows that polling stopped after the deletion.
        int shown = ShadowToast.shownToastCount();
        long later = System.currentTimeMillis() + 2500;
        waitUntil(() -> System.currentTimeMillis() > later);
        assertEquals(shown, ShadowToast.shownToastCount());

        // A manual pull still runs and shows a toast again.
        page.refreshLayout.autoRefresh();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        // autoRefresh can start again only once the previous pull has ended.
        assertTrue(page.refreshLayout.autoRefresh());
    }

    @Test
    public void aReloadAnsweringAfterThePageWasLeftIsTakenQuietly() {
        int id = paidWish(user("13800000001", "小红"), "帮我取快递");
        loginAs("13800000002");
        WishDetailsActivity page = open(id);
        // Pauses, stops and saves state the way leaving the page would.
        pages.get(0).pause().stop().saveInstanceState(new Bundle());
        Object shown = page.wishDetailsBeans;
        page.mHandler.sendEmptyMessage(page.REFRESH_DATA); // a tick queued before the timer stopped
        // The late answer still replaces wishDetailsBeans instead of breaking the test.
        waitUntil(() -> page.wishDetailsBeans != shown);
    }

    @Test
    public void aTickBeforeTheFirstAnswerLeavesThatAnswerToThePanel() {
        String owner = user("13800000001", "小红");
        int id = paidWish(owner, "帮我取快递");
        data("/App/Wish/newOverWish", owner, "wishId", "" + id);
        loginAs("13800000002");
        ActivityController<WishDetailsActivity> page = Robolectric.buildActivity(WishDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("wishId", id)).create();
        pages.add(page);
        page.get().refresh = true; // as the first tick sets it when it comes before the first answer
        page.start().resume().visible();
        // Even so, the closed state from the first answer is shown.
        waitUntil(() -> texts(page.get()).contains("该卡片已关闭"));
    }

    @Test
    public void withoutTheirDataThePagesEndAFailedPullAndIgnoreTaps() {
        // Built with no extras, so the page has no wish to act on and agree does nothing.
        WishChildDetailsActivity child = Robolectric.buildActivity(WishChildDetailsActivity.class).setup().get();
        click(child.findViewById(R.id.agree_btn));
        assertFalse(child.isFinishing());

        // With the backend down, every pull below fails.
        backend.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishDetailsSuccessfullyActivity.class).putExtra("wishId", 1);
        WishDetailsSuccessfullyActivity done = Robolectric.buildActivity(WishDetailsSuccessfullyActivity.class, intent).setup().get();
        done.refreshLayout.autoRefresh();
        waitUntil(done.refreshLayout::autoRefresh); // the failed pull ended, so another can start
        // Without loaded data, an avatar tap starts nothing.
        click(done.findViewById(R.id.user_avatar));
        assertNull(shadowOf(done).getNextStartedActivity());

        // The details page, opened against the stopped backend, must also end its failed pull and
        // ignore the avatar.
        ActivityController<WishDetailsActivity> page = Robolectric.buildActivity(WishDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishDetailsActivity.class).putExtra("wishId", 1)).setup();
        pages.add(page);
        page.get().refreshLayout.autoRefresh();
        waitUntil(page.get().refreshLayout::autoRefresh);
        click(page.get().findViewById(R.id.user_avatar));
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }
}
