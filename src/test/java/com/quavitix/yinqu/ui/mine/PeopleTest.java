/*
 * Exercises the social screens under Robolectric against the live backend: follow and fan lists, a
 * user's page, blocking and reporting, wish card lists and chat. Accounts come from me, which logs
 * the app in, and from user, which registers someone else. tokens keeps every phone's token so
 * that as can call the backend on anyone's behalf within a test. Tests seed data with as and wish,
 * start a screen directly, and poll the adapter or a field with waitUntil until the server data is
 * shown. They then tap rows or popup buttons and check the next started intent through next, along
 * with the server's lists.
 */
package com.quavitix.yinqu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.quavitix.yinqu.AppTest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.cache.UserCacheManager;
import com.quavitix.yinqu.ui.huanxin.DemoHelper;
import com.quavitix.yinqu.ui.login.LogInActivity;
import com.quavitix.yinqu.ui.news.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Jobs J16–J23 and J48–J50: follows, fans, a user's page, blocking, wish lists and chat. */
public class PeopleTest extends AppTest {

    /**
     * Maps each phone to its token. It is filled by me and user, and JUnit builds a new test
     * instance per test, so the map starts empty every time.
     */
    private final Map<String, String> tokens = new HashMap<>();

    /** Logs the phone in as the app's user and returns its id. */
    private int me(String phone) {
        // loginAs also fills the singleton, so the user id can be read from it straight
        // afterwards.
        tokens.put(phone, loginAs(phone));
        return UserBean.getInstance().userId;
    }

    /** Registers another user with a profile and returns its id. */
    private int user(String phone, String nickname) {
        tokens.put(phone, register(phone));
        // The profile gets a nickname, gender "1", age 25 and a city, but no avatar.
        as(phone, "/App/User/edit", "nickname", nickname, "gender", "1", "age", "25", "city", "杭州市");
        // register yields only a token, so the new user's id is read back from the server.
        return as(phone, "/App/User/get").getAsJsonObject("data").get("userId").getAsInt();
    }

    /** Calls the backend with the phone's token. */
    private JsonObject as(String phone, String path, String... params) {
        // Prepends the token pair: as(p, "/x", "a", "1") sends token, p's token, a, 1. A phone
        // never stored sends a null token value.
        String[] all = new String[params.length + 2];
        all[0] = "token";
        all[1] = tokens.get(phone);
        System.arraycopy(params, 0, all, 2, params.length);
        return call(path, all);
    }

    private JsonArray list(String phone, String path, String... params) {
        // Expects the response to hold data.list. Gson returns null for a missing member, so a
        // missing list fails at its first use.
        return as(phone, path, params).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Publishes a free wish and returns its id. */
    private int wish(String phone, String content) {
        // wishType "2" with tab 3 makes a free wish.
        as(phone, "/App/Wish/add", "wishType", "2", "tabs", "3", "content", content);
        // Takes the first entry of the phone's own published list (type 1), which the tests treat
        // as the newest wish.
        return list(phone, "/App/User/newMyWish", "type", "1").get(0).getAsJsonObject().get("wishId").getAsInt();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass replaces any component on the intent, so callers pass an empty intent carrying
        // only extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    private static RecyclerView.Adapter<?> adapter(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.mine_list_rv)).getAdapter();
    }

    private static View row(Activity screen, int position) {
        // Idling the main looper lets the list bind its holders first. A position that is still
        // unbound throws when its itemView is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(R.id.mine_list_rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static final String WISH_DETAILS = "com.quavitix.yinqu.ui.wish.WishDetailsActivity";

    private static Intent next(Activity screen, Class<?> expected) {
        return next(screen, expected.getName());
    }

    /** The next screen started, by class name (for screens of other issues). */
    private static Intent next(Activity screen, String expected) {
        // Reads only the next queued intent. The test fails if it belongs to another class, or
        // throws if nothing was started.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected, intent.getComponent().getClassName());
        return intent;
    }

    private PersonalCenterActivity page(int userId) {
        PersonalCenterActivity screen = start(PersonalCenterActivity.class, new Intent().putExtra("userId", userId));
        // The page's data arriving is what sets otherUserBean, so later taps act on a loaded
        // profile.
        waitUntil(() -> screen.otherUserBean != null);
        return screen;
    }

    @Test
    public void j16WhomIFollowAndUnfollow() {
        me("13800000101");
        int bob = user("13800000102", "阿宝");
        // The app user follows bob, so the following list holds one row.
        as("13800000101", "/App/User/collect", "userId", String.valueOf(bob));
        MyAttentionActivity screen = start(MyAttentionActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        assertEquals(Arrays.asList("阿宝", "取消关注"), texts(row(screen, 0)));

        click(row(screen, 0));
        // The user's page is opened for a result, carrying bob's id.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bob, intent.getIntExtra("userId", 0));

        // Unfollowing removes the row and sets result 101. The server list and the singleton's
        // myFocus count both drop to 0.
        click(row(screen, 0).findViewById(R.id.follow_btn));
        waitUntil(() -> adapter(screen).getItemCount() == 0 && shadowOf(screen).getResultCode() == 101);
        assertEquals(0, list("13800000101", "/App/User/myFocus").size());
        assertEquals(0, UserBean.getInstance().myFocus);
    }

    @Test
    public void j17MyFansAndFollowBack() {
        int me = me("13800000111");
        int bob = user("13800000112", "阿宝");
        // bob follows the app user, so the fans list holds bob with a follow button.
        as("13800000112", "/App/User/collect", "userId", String.valueOf(me));
        FollowedMeActivity screen = start(FollowedMeActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        assertEquals(Arrays.asList("阿宝", "关注"), texts(row(screen, 0)));

        click(row(screen, 0));
        assertEquals(bob, next(screen, PersonalCenterActivity.class).getIntExtra("userId", 0));

        // Following back relabels the row's button and sets 101. bob appears in the user's follow
        // list and the singleton counts one follow.
        click(row(screen, 0).findViewById(R.id.follow_btn));
        waitUntil(() -> texts(row(screen, 0)).contains("取消关注") && shadowOf(screen).getResultCode() == 101);
        JsonArray focus = list("13800000111", "/App/User/myFocus");
        assertEquals(bob, focus.get(0).getAsJsonObject().get("cuserId").getAsInt());
        assertEquals(1, UserBean.getInstance().myFocus);
    }

    @Test
    public void j18AUsersPage() {
        int me = me("13800000121");
        int bob = user("13800000122", "阿宝");
        // bob publishes one post and one wish, so the page shows one post and a wish count of "1
        // ".
        as("13800000122", "/App/Release/add", "content", "晚霞", "image", backend.baseUrl() + "yinqu/a.jpg");
        wish("13800000122", "一起打球");
        PersonalCenterActivity screen = page(bob);
        waitUntil(() -> screen.movingAdapter.getItemCount() == 1);
        assertEquals("阿宝", screen.userName.getText().toString());
        // The city is shown only when the viewer has one.
        assertEquals("男/25", screen.userInformation.getText().toString());
        assertEquals("1 ", screen.wishListNum.getText().toString());
        assertEquals("关注", screen.followBtn.getText().toString());
        // The block button is shown on someone else's page.
        assertEquals(View.VISIBLE, screen.blockUsersBtn.getVisibility());

        click(screen.findViewById(R.id.mine_top));
        Intent info = next(screen, "com.quavitix.yinqu.ui.mine.SetUpPersonalInformationActivity");
        assertEquals(bob, info.getIntExtra("userId", 0));
        // The information screen gets bob's id and the otherUser flag set.
        assertTrue(info.getBooleanExtra("otherUser", false));
        click(screen.findViewById(R.id.wish_list_btn));
        assertEquals(bob, next(screen, ListMyCardActivity.class).getIntExtra("userId", 0));
        click(screen.findViewById(R.id.chat_btn));
        assertEquals("13800000122", next(screen, ChatActivity.class).getStringExtra("userId"));
        // Tapping the post opens the details screen for a result.
        click(((RecyclerView) screen.findViewById(R.id.mine_rv)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("com.quavitix.yinqu.ui.find.FindDetailsActivity",
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // On the user's own page the block button and the other-person section are hidden, and the
        // follower count reads "1 " after bob follows.
        as("13800000122", "/App/User/collect", "userId", String.valueOf(me));
        PersonalCenterActivity mine = page(me);
        assertEquals(View.GONE, mine.blockUsersBtn.getVisibility());
        assertEquals(View.GONE, mine.otherPersonalLl.getVisibility());
        assertEquals("1 ", mine.followedMeNum1.getText().toString());
    }

    @Test
    public void j19FollowAndUnfollowThere() {
        int me = me("13800000131");
        int bob = user("13800000132", "阿宝");
        PersonalCenterActivity screen = page(bob);
        click(screen.findViewById(R.id.follow_btn));
        // Waits for both the button label and the singleton's follow count, since they may update
        // at different moments.
        waitUntil(() -> "已关注".equals(screen.followBtn.getText().toString()) && UserBean.getInstance().myFocus == 1);
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals(me, list("13800000132", "/App/User/myFans").get(0).getAsJsonObject().get("userId").getAsInt());
        // The follower count on bob's page rises to "1 " after the follow.
        assertEquals("1 ", screen.followedMeNum2.getText().toString());

        click(screen.findViewById(R.id.follow_btn));
        waitUntil(() -> "关注".equals(screen.followBtn.getText().toString()) && UserBean.getInstance().myFocus == 0);
        assertEquals(0, list("13800000132", "/App/User/myFans").size());
    }

    @Test
    public void j20BlockAUser() {
        me("13800000141");
        int bob = user("13800000142", "阿宝");
        wish("13800000142", "一起打球");
        as("13800000142", "/App/Release/add", "content", "晚霞", "image", backend.baseUrl() + "yinqu/a.jpg");
        // Before blocking, the app user sees one wish and one post from bob.
        assertEquals(1, list("13800000141", "/App/Wish/wishs").size());
        assertEquals(1, list("13800000141", "/App/Release/List").size());
        PersonalCenterActivity screen = page(bob);

        // Block menu, then the shield option, then the confirm prompt with its fixed text, then
        // confirm.
        click(screen.findViewById(R.id.block_users_btn));
        click(popup(R.id.shield_btn));
        assertEquals("屏蔽之后，将不再看到该用户的发布信息", ((TextView) popup(R.id.prompt_content)).getText().toString());
        click(popup(R.id.confirm_btn));
        // The block button being disabled marks the end of the request, after which bob's wishes
        // and posts disappear from both lists.
        waitUntil(() -> !screen.blockUsersBtn.isEnabled());
        assertEquals(0, list("13800000141", "/App/Wish/wishs").size());
        assertEquals(0, list("13800000141", "/App/Release/List").size());
    }

    @Test
    public void j21ReportAUser() {
        me("13800000151");
        int bob = user("13800000152", "阿宝");
        wish("13800000152", "一起打球");
        PersonalCenterActivity screen = page(bob);

        click(screen.findViewById(R.id.block_users_btn));
        click(popup(R.id.complaint_btn));
        // Reporting shows a toast and closes the popup, but leaves the block button enabled and
        // bob's wish still listed.
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(screen.blockUsersBtn.isEnabled());
        assertEquals(1, list("13800000151", "/App/Wish/wishs").size());
    }

    @Test
    public void j22AUsersWishCards() {
        me("13800000161");
        int bob = user("13800000162", "阿宝");
        int hidden = wish("13800000162", "去看海");
        // The owner hides the first wish, so only the second one shows on the card list.
        as("13800000162", "/App/Wish/newHidden", "wishId", String.valueOf(hidden));
        int shown = wish("13800000162", "一起打球");
        ListMyCardActivity screen = start(ListMyCardActivity.class, new Intent().putExtra("userId", bob));
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        assertTrue(texts(row(screen, 0)).contains("一起打球"));

        click(row(screen, 0));
        assertEquals(shown, next(screen, WISH_DETAILS).getIntExtra("wishId", 0));

        // Shielding from the card menu removes the card, and the server's list of bob's wishes for
        // this viewer becomes empty.
        click(row(screen, 0).findViewById(R.id.suggestions_btn));
        click(popup(R.id.shield_btn));
        waitUntil(() -> adapter(screen).getItemCount() == 0);
        assertEquals(0, list("13800000161", "/App/Wish/userImageWishs", "userId", String.valueOf(bob)).size());
    }

    @Test
    public void j23ChatBetweenTwoUsers() {
        me("13800000171");
        // Initialising the chat helper logs the app user into the chat client. The test waits
        // until the client's current user is that phone.
        DemoHelper.getInstance().init(RuntimeEnvironment.getApplication());
        waitUntil(() -> "13800000171".equals(EMClient.getInstance().getCurrentUser()));
        int bob = user("13800000172", "阿宝");
        // bob gets an avatar from the backend, so the chat title has an image to load.
        as("13800000172", "/App/User/edit", "nickname", "阿宝", "headimg", backend.baseUrl() + "static/banners/banner-1.png");
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "13800000172"));
        waitUntil(() -> texts(chat).contains("阿宝"));
        // Opening the chat fetched bob's profile and cached it under the phone with bob's app id.
        assertEquals(bob, UserCacheManager.get("13800000172").getYinquId());
        View title = null;
        for (View v : chat.getWindow().getDecorView().getTouchables()) {
            // Keeps the last touchable group in getTouchables order whose texts include the
            // nickname. If none matches, title stays null and the click fails.
            if (v instanceof ViewGroup && texts(v).contains("阿宝")) title = v;
        }
        click(title);
        assertEquals(bob, next(chat, PersonalCenterActivity.class).getIntExtra("userId", 0));
        // The first EditText and the first Button in the window's view tree are taken as the input
        // and send controls.
        first(chat.getWindow().getDecorView(), EditText.class).setText("周六打球吗");
        click(first(chat.getWindow().getDecorView(), Button.class));
        assertTrue(texts(chat).contains("周六打球吗"));

        // Opened again while the cached profile is fresh: no request, the cache's name and avatar.
        ChatActivity again = start(ChatActivity.class, new Intent().putExtra("userId", "13800000172"));
        assertTrue(texts(again).contains("阿宝"));
        // The avatar comes from the cache as well, so its drawable appears.
        waitUntil(() -> first(again.getWindow().getDecorView(), ImageView.class).getDrawable() != null);

        // Switches the app's user to bob by replacing the singleton and reinitialising chat. bob's
        // chat with the first user then shows the message, proving it was delivered.
        UserBean.getInstance().setUserLogin(as("13800000172", "/App/User/get").getAsJsonObject("data"));
        DemoHelper.getInstance().init(RuntimeEnvironment.getApplication());
        waitUntil(() -> "13800000172".equals(EMClient.getInstance().getCurrentUser()));
        ChatActivity other = start(ChatActivity.class, new Intent().putExtra("userId", "13800000171"));
        waitUntil(() -> texts(other).contains("周六打球吗"));
    }

    @Test
    public void j23ATapOnTheChatsTopBarBeforeThePeerIsKnownDoesNothing() {
        me("13800000175");
        // With the backend stopped the peer's profile never loads. After some toast, the top bar
        // shows the raw id, and tapping it starts nothing.
        backend.stop();
        ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("userId", "13800000176"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        for (View v : chat.getWindow().getDecorView().getTouchables()) {
            if (v instanceof ViewGroup && texts(v).contains("13800000176")) click(v);
        }
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void j48MyPublishedWishes() {
        me("13800000181");
        int first = wish("13800000181", "去看海");
        int second = wish("13800000181", "一起打球");
        ListWishActivity screen = start(ListWishActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 2);
        // Row 0 is the second wish published, and row 1 the first.
        assertTrue(texts(row(screen, 0)).contains("一起打球"));
        click(row(screen, 1));
        assertEquals(first, next(screen, WISH_DETAILS).getIntExtra("wishId", 0));

        click(row(screen, 0).findViewById(R.id.suggestions_btn));
        assertEquals("隐藏", ((TextView) popup(R.id.hide_title)).getText().toString());
        click(popup(R.id.hide_btn));
        // Hiding sets toDel to 1 both on the adapter's item and on the server.
        waitUntil(() -> screen.wishItemList.get(0).getBean().getToDel() == 1);
        assertEquals(1, as("13800000181", "/App/Wish/newGet", "wishId", String.valueOf(second))
                .getAsJsonObject("data").get("toDel").getAsInt());
        click(row(screen, 0).findViewById(R.id.suggestions_btn));
        // The menu title toggles once the card is hidden.
        assertEquals("取消隐藏", ((TextView) popup(R.id.hide_title)).getText().toString());

        // Deleting removes the second wish, leaving only the first in the server's published list.
        click(popup(R.id.delete_btn));
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        JsonArray left = list("13800000181", "/App/User/newMyWish", "type", "1");
        assertEquals(1, left.size());
        assertEquals(first, left.get(0).getAsJsonObject().get("wishId").getAsInt());
    }

    @Test
    public void j49WishesIHelpedAndRemovingOne() {
        me("13800000191");
        user("13800000192", "阿宝");
        int wish = wish("13800000192", "一起打球");
        // The app user takes bob's wish with a message, so it appears in the helped list.
        as("13800000191", "/App/Wish/newTake", "wishId", String.valueOf(wish), "leaveMessage", "我来");
        ListHelpWishActivity screen = start(ListHelpWishActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        assertTrue(texts(row(screen, 0)).contains("一起打球"));

        click(row(screen, 0).findViewById(R.id.suggestions_btn));
        // Removing a helped card asks for confirmation, shows a toast and empties the helped list
        // (type 2). The owner's newGet on the wish is then expected to return errcode 1.
        assertEquals("确定要删除这张卡片吗？", ((TextView) popup(R.id.delete_prompt_content)).getText().toString());
        click(popup(R.id.confirm_btn));
        waitUntil(() -> adapter(screen).getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list("13800000191", "/App/User/newMyWish", "type", "2").size());
        assertEquals(1, as("13800000192", "/App/Wish/newGet", "wishId", String.valueOf(wish)).get("errcode").getAsInt());
    }

    /** The phone's free wish, with the helper chosen and the wish ended. */
    private int completed(String owner, String helper) {
        int wish = wish(owner, "一起打球");
        as(helper, "/App/Wish/newTake", "wishId", String.valueOf(wish), "leaveMessage", "我来");
        // Takes the first entry of towishList, the helper's take, then ends that take before
        // ending the wish.
        int towish = as(owner, "/App/Wish/newGet", "wishId", String.valueOf(wish)).getAsJsonObject("data")
                .getAsJsonArray("towishList").get(0).getAsJsonObject().get("towishId").getAsInt();
        as(owner, "/App/Wish/newOverTowish", "wishId", String.valueOf(wish), "towishId", String.valueOf(towish));
        as(owner, "/App/Wish/newOverWish", "wishId", String.valueOf(wish));
        return wish;
    }

    @Test
    public void j50MyCompletedWishesAndDeletingOne() {
        me("13800000201");
        user("13800000202", "阿宝");
        // One completed wish and one open wish, so the fulfilled list shows only the completed
        // one.
        int wish = completed("13800000201", "13800000202");
        wish("13800000201", "去看海");
        ListFulfillActivity screen = start(ListFulfillActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        click(row(screen, 0));
        assertEquals(wish, next(screen, WISH_DETAILS).getIntExtra("wishId", 0));

        click(row(screen, 0).findViewById(R.id.suggestions_btn));
        click(popup(R.id.confirm_btn));
        waitUntil(() -> adapter(screen).getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deletion the completed list (type 3) is empty, and newGet on the wish is expected
        // to return errcode 0.
        assertEquals(0, list("13800000201", "/App/User/newMyWish", "type", "3").size());
        assertEquals(0, as("13800000201", "/App/Wish/newGet", "wishId", String.valueOf(wish)).get("errcode").getAsInt());
    }

    @Test
    public void cardMenusFollowWhoseCardItIs() {
        int me = me("13800000211");
        int bob = user("13800000212", "阿宝");
        wish("13800000211", "去看海");
        int bobs = wish("13800000212", "一起打球");
        ListMyCardActivity own = start(ListMyCardActivity.class, new Intent().putExtra("userId", me));
        waitUntil(() -> adapter(own).getItemCount() == 1);
        // The user's own card menu offers delete, which removes the card from the server.
        click(row(own, 0).findViewById(R.id.suggestions_btn));
        click(popup(R.id.delete_btn));
        waitUntil(() -> adapter(own).getItemCount() == 0);
        assertEquals(0, list("13800000211", "/App/User/newMyWish", "type", "1").size());

        ListMyCardActivity other = start(ListMyCardActivity.class, new Intent().putExtra("userId", bob));
        waitUntil(() -> adapter(other).getItemCount() == 1);
        click(row(other, 0).findViewById(R.id.suggestions_btn));
        // Someone else's card menu offers a complaint. Reporting sets isReport to 1, and reopening
        // the menu shows the already-reported prompt.
        click(popup(R.id.complaint_btn));
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, as("13800000211", "/App/Wish/newGet", "wishId", String.valueOf(bobs))
                .getAsJsonObject("data").get("isReport").getAsInt());
        click(row(other, 0).findViewById(R.id.suggestions_btn));
        assertEquals("已经举报该卡片", ((TextView) popup(R.id.complaint_prompt)).getText().toString());
    }

    @Test
    public void aHelperCannotDeleteACompletedWishOfSomeoneElse() {
        me("13800000221");
        user("13800000222", "阿宝");
        // Here the app user is the helper on bob's completed wish. Deleting it is refused with a
        // toast and the row stays.
        completed("13800000222", "13800000221");
        ListFulfillActivity screen = start(ListFulfillActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 1);
        click(row(screen, 0).findViewById(R.id.suggestions_btn));
        click(popup(R.id.confirm_btn));
        waitUntil(() -> "只能操作自己的卡片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, adapter(screen).getItemCount());
    }

    @Test
    public void aFailedPageEndsTheRefreshAndIsAskedForAgain() {
        me("13800000241");
        // Eleven wishes: the first page shows ten. With the backend stopped, scrolling to the last
        // row asks for the next page.
        for (int i = 0; i < 11; i++) {
            wish("13800000241", "愿望" + i);
        }
        ListWishActivity screen = start(ListWishActivity.class);
        waitUntil(() -> adapter(screen).getItemCount() == 10);
        backend.stop();
        int toasts = ShadowToast.shownToastCount();
        screen.mineListRv.scrollToPosition(9);
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        // The failed page shows exactly one toast and leaves pageIndex at 1, so the same page is
        // asked for again.
        assertEquals(1, screen.pageIndex);

        // autoRefresh returning true shows the earlier refresh ended. The next refresh also fails
        // with one more toast, and the layout can still refresh after that.
        assertTrue(screen.refreshLayout.autoRefresh());
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertTrue(screen.refreshLayout.autoRefresh());
    }

    @Test
    public void tapsBeforeAProfileArrivesDoNothing() {
        me("13800000251");
        int bob = user("13800000252", "阿宝");
        // With the backend stopped no profile arrives. Taps on the avatar and chat start nothing,
        // and the information screen's avatar tap completes without throwing.
        backend.stop();
        PersonalCenterActivity screen = start(PersonalCenterActivity.class, new Intent().putExtra("userId", bob));
        click(screen.findViewById(R.id.user_avatar));
        click(screen.findViewById(R.id.chat_btn));
        assertNull(shadowOf(screen).getNextStartedActivity());
        SetUpPersonalInformationActivity info = start(SetUpPersonalInformationActivity.class, new Intent().putExtra("userId", bob));
        click(info.findViewById(R.id.user_avatar));
    }

    @Test
    public void aStaleSessionOpensTheLogin() {
        me("13800000231");
        // The stale token makes the follower screen's request fail. peekNextStartedActivity waits
        // without consuming, then next checks that the login screen was started.
        UserBean.getInstance().token = "stale";
        FollowedMeActivity screen = start(FollowedMeActivity.class);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, LogInActivity.class);
    }
}
