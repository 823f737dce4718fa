/*
 * Drives the wish wall tab of MainActivity under Robolectric against the test backend. Each test
 * seeds users and wishes by calling backend endpoints directly, starts the app, acts on the wall's
 * views, then checks both what the wall shows and what the backend stored. startApp sets main and
 * wall, so it must run before any helper that reads them. Child screens (filter, publishing, place
 * search) are opened with follow and their results handed back with answer, because the shadow
 * only records an activity started for a result. The main looper is drained after each test.
 */
package com.quavitix.yinqu.ui.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavitix.yinqu.AppTest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.Const;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The wish wall tab: browsing, filtering, publishing, picking a place and the card menu (J30–J34, J43–J46). */
public class WishWallTest extends AppTest {

    /** 天安门 (北京市东城区), a place of the Baidu stand-in's table. */
    private static final double LAT = 39.9152, LNG = 116.4098;
    /**
     * The application whose shadow grants permissions, supplies the faked location and records the
     * latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private WishFragment wall;

    private void locate() {
        // The fix goes in as the GPS provider's last known location, so it must be set before the
        // wall asks for a position. The no-position test calls this only after startup and then
        // pulls to refresh.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Starts the app as the logged-in user (located unless told) and waits for the wall's tags. */
    private void startApp(boolean located) {
        // Permissions are granted even when unlocated, so the only thing missing in that case is a
        // last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (located) locate();
        // setup() takes the activity through create, start and resume, so its tab fragments are
        // attached and have views.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Anything started during startup is dropped here, so follow's
        // getNextStartedActivityForResult sees only what a clicked view starts.
        shadowOf(main).clearNextStartedActivities();
        wall = (WishFragment) main.tabs[0];
        // The tag "游戏" is only awaited when a location was given; the unlocated test inspects the
        // wall straight after idling instead.
        if (located) waitUntil(() -> shows("游戏"));
    }

    private boolean shows(String text) {
        return texts(wall.getView()).contains(text);
    }

    private void publish(String token, String type, String tab, String content) {
        // Every seeded wish has money "8" and the place LAT/LNG, so it is near the faked position.
        // The answer's JSON is the failure message when errcode is not 1.
        JsonObject answer = call("/App/Wish/add", "token", token, "wishType", type, "tabs", tab, "content", content,
                "money", "8", "lng", String.valueOf(LNG), "lat", String.valueOf(LAT));
        assertEquals(answer.toString(), 1, answer.get("errcode").getAsInt());
    }

    /** The contents of the wall's tag 助力 as the token's user sees it. */
    private String wallOf(String token) {
        // Each content is followed by ';', so an empty wall gives "" and a single card gives "my
        // card;".
        JsonArray list = call("/App/Wish/wishs", "token", token, "tabs", "1", "lng", String.valueOf(LNG), "lat", String.valueOf(LAT))
                .getAsJsonObject("data").getAsJsonArray("list");
        StringBuilder out = new StringBuilder();
        list.forEach(e -> out.append(e.getAsJsonObject().get("content").getAsString()).append(';'));
        return out.toString();
    }

    private JsonObject myWish(String token) {
        // Takes the first row of the user's type-1 list and throws when the list is empty.
        return call("/App/User/newMyWish", "token", token, "type", "1").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // only works for rows currently bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the menu of the card with the content and returns its popup. */
    private PopupWindow cardMenu(String content) {
        // The card is matched by exact content. Its row must be bound for row() to find the menu
        // button.
        for (int i = 0; i < wall.wishHomeAdapter.getData().size(); i++) {
            if (wall.wishHomeAdapter.getData().get(i).getBean().getContent().equals(content)) {
                click(row(wall.wishHomeRv, i).findViewById(R.id.suggestions_btn));
                // The popup is read from the application shadow, so it must be the last popup
                // shown after the click.
                return shadowOf(app).getLatestPopupWindow();
            }
        }
        throw new AssertionError("no card " + content);
    }

    private static void choose(PopupWindow popup, int id) {
        click(popup.getContentView().findViewById(id));
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and opens the activity it started for a result from the host. */
    private static <T extends Activity> T follow(Activity host, View button, Class<T> type) {
        // getNextStartedActivityForResult consumes the record; if the click started nothing for a
        // result, reading .intent fails.
        click(button);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        // The child is built from the intent the host really sent, so its extras are the ones
        // under test.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the finished activity's result back to the host that started it. */
    private static void answer(Activity host, Activity finished) {
        assertTrue(finished.isFinishing());
        // finished.getIntent() is the intent the host started, which lets the shadow match it to
        // its request. Idling afterwards runs the work the host queues in onActivityResult.
        shadowOf(host).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the row of the place list with that name. */
    private static void pick(SearchLocationActivity search, String name) {
        // The list loads asynchronously, so the name is awaited before its index is used to pick
        // the row.
        waitUntil(() -> names(search).contains(name));
        click(row(search.searchLocationRv, names(search).indexOf(name)));
    }

    private static List<String> names(SearchLocationActivity search) {
        return search.searchLocationAdapter.getData().stream().map(bean -> bean.getName()).collect(java.util.stream.Collectors.toList());
    }

    private WishAnnouncementActivity openPublish() {
        // The wall's add button starts the publishing screen for a result, so it is opened through
        // follow.
        return follow(main, wall.getView().findViewById(R.id.add_square_btn), WishAnnouncementActivity.class);
    }

    @Test
    public void j30TheWallShowsAnotherUsersWishesByTagAndPageWithTheBanner() {
        String other = register("13900000001");
        // Twelve paid wishes (type 1, tag 1) plus one free wish under tag 3. The first page is
        // expected to reach "paid 3" but not "paid 2", and not to show the free wish.
        for (int i = 1; i <= 12; i++) publish(other, "1", "1", "paid " + i);
        publish(other, "2", "3", "free food");
        loginAs("13900000002");
        startApp(true);
        waitUntil(() -> shows("paid 3"));
        assertTrue(shows("东城区"));
        assertFalse(shows("paid 2"));
        assertFalse(shows("free food"));
        assertEquals(View.VISIBLE, wall.banner.getVisibility());
        // The first child of the banner's first page is the ad view; clicking it toasts the ad's
        // id.
        click(((android.view.ViewGroup) wall.banner.getChildAt(0)).getChildAt(0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("广告id："));

        // Scrolling far past the end loads the next page, which brings "paid 1" and a total of 12
        // cards.
        wall.homeScroll.scrollTo(0, 100000);
        waitUntil(() -> shows("paid 1"));
        assertEquals(12, wall.wishHomeAdapter.getData().size());
        click(wall.getView().findViewById(R.id.return_top_btn));
        // Fifty frames of 20 ms give the smooth scroll one second of simulated time. The draw is
        // what advances the animation each frame.
        for (int i = 0; i < 50; i++) {
            // frames of the smooth scroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wall.getView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        }
        assertEquals(0, wall.homeScroll.getScrollY());

        // The third tag row switches the wall to tag 3, which holds only the free wish.
        click(row(wall.wishLabelRv, 2));
        waitUntil(() -> shows("free food"));
        assertFalse(shows("paid 12"));

        // new tags (chosen elsewhere) reload the ads: the banner holds each ad once
        ViewPager pages = (ViewPager) wall.banner.getChildAt(0);
        // The adapter reference is kept so the banner's reload can be detected by identity.
        PagerAdapter before = pages.getAdapter();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refreshTab"));
        waitUntil(() -> pages.getAdapter() != before);
        // Two pages means the reloaded banner holds each of the backend's ads once.
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(wall.bannerInfoList.get(1).getXBannerUrl().toString().endsWith("banner-2.png"));
    }

    @Test
    public void j31TheFilterNarrowsTheWallToOneGender() {
        String woman = register("13900000011"), man = register("13900000012");
        // Gender "2" for her and "1" for him; the filter's woman button is expected to keep gender
        // 2.
        call("/App/User/edit", "token", woman, "nickname", "她", "gender", "2", "age", "22");
        call("/App/User/edit", "token", man, "nickname", "他", "gender", "1", "age", "24");
        publish(woman, "1", "1", "from her");
        publish(man, "1", "1", "from him");
        loginAs("13900000013");
        startApp(true);
        waitUntil(() -> shows("from her") && shows("from him"));

        FilterActivity filter = follow(main, wall.getView().findViewById(R.id.position_filter_btn), FilterActivity.class);
        click(filter.findViewById(R.id.woman_btn));
        click(filter.findViewById(R.id.round_determine_btn));
        answer(main, filter);
        waitUntil(() -> !shows("from him"));
        assertTrue(shows("from her"));
        // The filter's choice is also kept in the UserBean singleton.
        assertEquals(2, UserBean.getInstance().wish_gender);
    }

    @Test
    public void j32PublishAPaidWishWithAnImageAndAPlace() throws Exception {
        String me = loginAs("13900000021");
        startApp(true);
        WishAnnouncementActivity publish = openPublish();
        PayForHelpFragment form = publish.payForHelpFragment;
        waitUntil(() -> form.chooseLabelAdapter.getData().size() > 0);
        form.enterContent.setText("帮我取快递");
        form.inputMoney.setText("20");
        form.inputCellphoneNumber.setText("13700000000");
        // The date popup's confirm fills chooseDate. The same value is kept in form.time, which
        // the backend's "date" must equal.
        click(form.chooseDate);
        choose(shadowOf(app).getLatestPopupWindow(), R.id.confirm_btn);
        assertFalse(form.chooseDate.getText().toString().isEmpty());

        SearchLocationActivity search = follow(publish, form.chooseAddress, SearchLocationActivity.class);
        pick(search, "中国国家博物馆");
        answer(publish, search);
        assertEquals("中国国家博物馆", form.chooseAddress.getText().toString());

        // A three-byte temp file is enough, because the test only checks that the image was
        // uploaded to the backend.
        File image = File.createTempFile("wish", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The add cell is the first row of the image list. Its click starts the picker for a
        // result, whose intent is captured to answer it.
        click(row(form.imagesRv, 0).findViewById(R.id.add_image));
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // The media is marked as cut with the same path, so the form can take either path.
        media.setCut(true);
        media.setCutPath(image.getPath());
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        click(form.postAWishBtn);
        waitUntil(publish::isFinishing);
        JsonObject wish = myWish(me);
        assertEquals(1, wish.get("wishType").getAsInt());
        assertEquals(20.0, wish.get("money").getAsDouble(), 0);
        assertEquals("13700000000", wish.get("phone").getAsString());
        assertEquals("中国国家博物馆", wish.get("addressName").getAsString());
        assertEquals(form.time, wish.get("date").getAsString());
        // An image URL under the backend's base URL shows the file went through the backend's
        // upload.
        assertTrue(wish.getAsJsonArray("images").get(0).getAsString().startsWith(backend.baseUrl()));
        // Only after the publishing screen reports back does the wall reload and show the new
        // card.
        answer(main, publish);
        waitUntil(() -> shows("帮我取快递"));
    }

    @Test
    public void j33PublishAFreeWishWithATag() {
        String me = loginAs("13900000031");
        startApp(true);
        WishAnnouncementActivity publish = openPublish();
        // Switches the publishing screen to the free form, which has its own fields and tag list.
        click(publish.findViewById(R.id.seeking_to_have_fun_btn));
        SeekingToHaveFunFragment form = publish.seekingToHaveFunFragment;
        // The free form is expected to load exactly four tags; row 1 is the one the backend names
        // "运动".
        waitUntil(() -> form.chooseLabelAdapter.getData().size() == 4);
        click(row(form.chooseLabelRv, 1));
        form.enterContent.setText("周末一起打球");
        // The adapter's current list is kept by reference so a reload can be told apart from the
        // old list.
        List<?> shown = wall.wishHomeAdapter.getData();
        click(form.postAWishBtn);
        waitUntil(publish::isFinishing);
        JsonObject wish = myWish(me);
        assertEquals(2, wish.get("wishType").getAsInt());
        assertEquals("运动", wish.get("tabsName").getAsString());
        // The publish's broadcast reloads the wall under the old tag; that answer is awaited, so
        // that it cannot land after the chosen tag's.
        waitUntil(() -> wall.wishHomeAdapter.getData() != shown);
        answer(main, publish);
        waitUntil(() -> shows("周末一起打球"));
    }

    @Test
    public void theFormsRefuseAnEmptyField() {
        String me = loginAs("13900000041");
        startApp(true);
        WishAnnouncementActivity publish = openPublish();
        PayForHelpFragment paid = publish.payForHelpFragment;
        // The paid form checks content first and money second, so each empty field gives its own
        // toast in that order.
        click(paid.postAWishBtn);
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        paid.enterContent.setText("帮忙");
        click(paid.postAWishBtn);
        assertEquals("请输入卡片赏金", ShadowToast.getTextOfLatestToast());

        click(publish.findViewById(R.id.seeking_to_have_fun_btn));
        // Idling lets the switch to the free form finish before its fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        SeekingToHaveFunFragment free = publish.seekingToHaveFunFragment;
        click(free.postAWishBtn);
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        free.enterContent.setText("玩");
        click(free.postAWishBtn);
        // The free form asks for a tag after content, in place of money.
        assertEquals("请选择卡片类型", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        // An empty list in the backend shows that no refused attempt was posted.
        assertEquals(0, call("/App/User/newMyWish", "token", me, "type", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void j34PickAPlaceFromTheNearbyListAndBySuggestionInTheCity() {
        loginAs("13900000051");
        startApp(true);
        // The city is set from the faked location during startup.
        assertEquals("北京市", Const.CITY);
        WishAnnouncementActivity publish = openPublish();
        PayForHelpFragment form = publish.payForHelpFragment;

        SearchLocationActivity search = follow(publish, form.chooseAddress, SearchLocationActivity.class);
        waitUntil(() -> names(search).contains("天安门"));
        // The nearby list starts with a row whose name is empty, and it holds only places near the
        // fix.
        assertEquals("", names(search).get(0));
        assertFalse(names(search).contains("雍和宫"));
        pick(search, "天安门");
        answer(publish, search);
        assertEquals("天安门", form.chooseAddress.getText().toString());

        SearchLocationActivity again = follow(publish, form.chooseAddress, SearchLocationActivity.class);
        // Typing switches the list to suggestions within Const.CITY. Its first row repeats the
        // query, and a park in another city is left out.
        again.searchLocationEt.setText("公园");
        pick(again, "朝阳公园");
        assertEquals("公园", names(again).get(0));
        assertFalse(names(again).contains("深圳湾公园"));
        answer(publish, again);
        assertEquals("朝阳公园", form.chooseAddress.getText().toString());
        // Picking a suggestion also carries its coordinates back to the form.
        assertEquals(39.9472, form.addressLat, 1e-9);
        assertEquals(116.4906, form.addressLng, 1e-9);
    }

    @Test
    public void j43HideAndShowMyWishFromTheWall() {
        String other = register("13900000061");
        String me = loginAs("13900000062");
        // The card is published before the app starts, so it is on the wall's first load.
        publish(me, "1", "1", "my card");
        startApp(true);
        waitUntil(() -> shows("my card"));
        PopupWindow menu = cardMenu("my card");
        assertEquals("隐藏", ((TextView) menu.getContentView().findViewById(R.id.hide_title)).getText().toString());
        choose(menu, R.id.hide_btn);
        waitUntil(() -> !shows("my card"));
        // A hidden card is gone from another user's wall.
        assertEquals("", wallOf(other));

        // After a refresh the owner sees the hidden card again, and its menu now offers to unhide
        // it.
        wall.smartRefreshLayout.autoRefresh();
        waitUntil(() -> shows("my card"));
        menu = cardMenu("my card");
        assertEquals("取消隐藏", ((TextView) menu.getContentView().findViewById(R.id.hide_title)).getText().toString());
        choose(menu, R.id.hide_btn);
        waitUntil(() -> !shows("my card"));
        // Unhiding puts the card back on the other user's wall.
        assertEquals("my card;", wallOf(other));
    }

    @Test
    public void j44DeleteMyWishFromTheWall() {
        String me = loginAs("13900000071");
        publish(me, "1", "1", "to delete");
        startApp(true);
        waitUntil(() -> shows("to delete"));
        // Only one card exists, so index 0 is the one deleted.
        int id = wall.wishHomeAdapter.getData().get(0).getBean().getWishId();
        choose(cardMenu("to delete"), R.id.delete_btn);
        waitUntil(() -> !shows("to delete"));
        // The backend still answers for the id, but with the deleted message.
        JsonObject gone = call("/App/Wish/newGet", "token", me, "wishId", String.valueOf(id));
        assertEquals("该卡片已被删除", gone.get("errmsg").getAsString());
    }

    @Test
    public void j45ShieldAnotherUsersCard() {
        String other = register("13900000081");
        publish(other, "1", "1", "shield me");
        publish(other, "1", "1", "keep me");
        String me = loginAs("13900000082");
        startApp(true);
        waitUntil(() -> shows("shield me"));
        choose(cardMenu("shield me"), R.id.shield_btn);
        waitUntil(() -> !shows("shield me"));
        assertTrue(shows("keep me"));
        // Shielding applies only to the user who shielded the card. A fresh user still sees both
        // cards, newest first.
        assertEquals("keep me;", wallOf(me));
        assertEquals("keep me;shield me;", wallOf(register("13900000083")));
    }

    @Test
    public void j46ReportAnotherUsersCard() {
        String other = register("13900000091");
        publish(other, "1", "1", "report me");
        String me = loginAs("13900000092");
        startApp(true);
        waitUntil(() -> shows("report me"));
        // The reported card is the only one, so index 0 gives its id.
        int id = wall.wishHomeAdapter.getData().get(0).getBean().getWishId();
        choose(cardMenu("report me"), R.id.complaint_btn);
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, call("/App/Wish/newGet", "token", me, "wishId", String.valueOf(id)).getAsJsonObject("data").get("isReport").getAsInt());
        // Reopening the menu shows the card is already reported.
        assertEquals("已经举报该卡片", ((TextView) cardMenu("report me").getContentView().findViewById(R.id.complaint_prompt)).getText().toString());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() {
        String other = register("13900000121");
        for (int i = 1; i <= 12; i++) publish(other, "1", "1", "paid " + i);
        loginAs("13900000122");
        startApp(true);
        waitUntil(() -> shows("paid 3"));
        // With the backend stopped, the next-page request fails and toasts; the failed page must
        // stay available to ask for again.
        backend.stop();
        wall.homeScroll.scrollTo(0, 100000);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        backend.start();
        // Points the app at the restarted backend's base URL.
        System.setProperty("yinqu.server", backend.baseUrl());
        // A scroll back to the top and then to the end, each followed by a pre-draw dispatch
        // standing in for a frame, lets the wall's scroll handling see the bottom again.
        for (int y : new int[]{0, 100000}) {
            wall.homeScroll.scrollTo(0, y);
            wall.homeScroll.getViewTreeObserver().dispatchOnPreDraw(); // a frame
        }
        waitUntil(() -> shows("paid 1"));
        assertEquals(12, wall.wishHomeAdapter.getData().size());
    }

    @Test
    public void aRemovedWallHearsNoMoreBroadcasts() {
        loginAs("13900000111");
        startApp(true);
        // commitNow removes the wall at once, before the broadcast is sent.
        main.getSupportFragmentManager().beginTransaction().remove(wall).commitNow();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refreshWishFragment"));
        // There is no assertion: the test passes when delivering the broadcast to the removed wall
        // throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAPositionTheWallSaysSoAndAPullRetries() {
        String other = register("13900000101");
        publish(other, "1", "1", "found later");
        loginAs("13900000102");
        // With no last known location, the wall shows its no-position panel and Const.STATUS stays
        // false.
        startApp(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wall.positioningFailedLl.getVisibility());
        assertFalse(Const.STATUS);

        locate();
        // A pull to refresh retries the position, now available, and loads the wall.
        wall.smartRefreshLayout.autoRefresh();
        waitUntil(() -> shows("found later"));
        assertEquals(View.GONE, wall.positioningFailedLl.getVisibility());
        assertTrue(shows("东城区"));
    }
}
