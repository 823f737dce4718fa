/*
 * Runs the app's Find screens under Robolectric against the in-process backend: posts and images
 * are seeded over HTTP as other users' clients would, the location manager is faked, and the tests
 * then drive MainActivity, FindDetailsActivity, ReleaseActivity and ListLikeActivity by clicks.
 * Outcomes are checked both on screen and by querying the backend with call. openFind must run
 * before openPost, openViewer and publish, because they use the main field it sets. Native
 * graphics mode gives real bitmaps, so the test can encode PNGs and check the shapes and bytes the
 * app shows or saves.
 */
package com.quavitix.yinqu.ui.find;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavitix.yinqu.AppTest;
import com.quavitix.yinqu.R;
import com.quavitix.yinqu.bean.UserBean;
import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.ui.wish.WishFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The Find tab's jobs (J24–J29, J51, J52) from the started app against the backend replacement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFind; openPost and publish read the activities MainActivity started from it.
     */
    private MainActivity main;

    private static byte[] png(int color) {
        // 40 x 30, so every seeded or published image has the 4:3 shape that the banner and viewer
        // checks rely on.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value and is lossless, so uploaded files can be compared byte
        // for byte.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Puts an image into the backend's storage, as another client's upload would, and returns its address. */
    private String image(int color) throws Exception {
        // A random UUID without dashes gives each image its own name, so two images of the same
        // color never share an address.
        String url = backend.baseUrl() + "images/" + UUID.randomUUID().toString().replace("-", "") + ".png";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        // PUT stores the raw PNG at the very address that fetch and the app later read from.
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(png(color));
        }
        assertEquals(200, put.getResponseCode());
        return url;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Another user (registered with a nickname) posts the images from the position; returns the token. */
    private String post(String phone, String nickname, double lng, double lat, String... images) {
        String token = register(phone);
        call("/App/User/edit", "token", token, "nickname", nickname);
        return post(token, lng, lat, images);
    }

    private String post(String token, double lng, double lat, String... images) {
        // Coordinates go as strings built with "" + double, e.g. 116.46 gives "116.46"; the
        // content is fixed, and j26 looks for it on screen.
        List<String> params = new ArrayList<>(Arrays.asList("token", token, "content", "看海", "lng", "" + lng, "lat", "" + lat));
        // Each image is sent as its own image pair, in the order passed.
        for (String image : images) {
            params.add("image");
            params.add(image);
        }
        // Release/add answers errcode 1 on success; any other answer fails the test here rather
        // than later.
        assertEquals(1, call("/App/Release/add", params.toArray(new String[0])).get("errcode").getAsInt());
        return token;
    }

    private String me() {
        // The app itself is logged in as this fixed phone, so posts seeded from other numbers
        // belong to someone else.
        String token = loginAs("13900000000");
        call("/App/User/edit", "token", token, "nickname", "我");
        // Sets perfect on the shared local user to 1, unlike the 0 a fresh registration reports.
        UserBean.getInstance().perfect = 1;
        return token;
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
    }

    private static Location at(double lng, double lat) {
        Location location = new Location(GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        // Stamped with the current time instead of the default 0.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Starts the app at the position (without one: location off, no permission yet) and opens the Find tab. */
    private FindFragment openFind(Location position) {
        if (position != null) {
            // Permission and the last known fix are set before the activity is built, so they are
            // already in place when setup() runs.
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
            shadowOf(locationManager()).setLastKnownLocation(GPS_PROVIDER, position);
        } else {
            // Without a position nothing is granted and location is switched off, the state j52
            // starts from.
            shadowOf(locationManager()).setLocationEnabled(false);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        // tabs[1] holds the Find tab's fragment; it exists and has a view only after the tap's
        // work has run.
        waitUntil(() -> main.tabs[1] != null && main.tabs[1].getView() != null);
        return (FindFragment) main.tabs[1];
    }

    /** Taps the feed's row and opens the post's page it starts. */
    private FindDetailsActivity openPost(FindFragment find, int row) {
        // The row's view holder may not be bound yet when the list has loaded, so this waits for
        // it.
        waitUntil(() -> find.findRv.findViewHolderForAdapterPosition(row) != null);
        find.findRv.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent must carry the tapped row's post id as its id extra.
        assertEquals(find.findListBeans.get(row).getId(), intent.getIntExtra("id", 0));
        FindDetailsActivity details = Robolectric.buildActivity(FindDetailsActivity.class, intent).setup().get();
        // findDetailsBean is set once the post's details have arrived.
        waitUntil(() -> details.findDetailsBean != null);
        return details;
    }

    /** Taps the post's first banner image and returns the full-screen viewer. */
    private Dialog openViewer(FindDetailsActivity details) {
        // The banner's first child is its ViewPager.
        ViewPager pages = (ViewPager) details.banner.getChildAt(0);
        // Pages appear only after the images are bound.
        waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer counts as ready once its dialog contains an ImageView.
        waitUntil(() -> first(viewer.getWindow().getDecorView(), ImageView.class) != null);
        return viewer;
    }

    /** Publishes from the Find tab: shoot → the picker's result in ReleaseActivity → back to the tab. */
    private List<File> publish(FindFragment find, String content, int... colors) throws Exception {
        // The shoot button starts ReleaseActivity for a result, with Ratio 11 in the intent.
        find.getView().findViewById(R.id.shoot_btn).performClick();
        ShadowActivity.IntentForResult toRelease = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(11, toRelease.intent.getIntExtra("Ratio", 0));
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, toRelease.intent).setup().get();
        // ReleaseActivity starts the picker with request code 188 as it opens; the test answers
        // that request itself.
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        List<LocalMedia> picked = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // One picked item per color: a cropped PNG written to the cache dir, a content URI
        // numbered from 1, and the crop path set, so the app uploads that file's bytes, as j25
        // checks.
        for (int color : colors) {
            File cropped = new File(app.getCacheDir(), "crop" + files.size() + ".png");
            Files.write(cropped.toPath(), png(color));
            LocalMedia media = new LocalMedia();
            media.setPath("content://media/external/images/media/" + (files.size() + 1));
            media.setCut(true);
            media.setCutPath(cropped.getPath());
            media.setMimeType("image/png");
            picked.add(media);
            files.add(cropped);
        }
        // Delivers the picked list to ReleaseActivity as the picker's successful result.
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        release.recordYourBeauty.setText(content);
        // The counter shows the typed length over the 100 limit, e.g. the 5 characters of j25's
        // text give "5/100".
        assertEquals(content.length() + "/100", release.wordCount.getText().toString());
        release.releaseBtn.performClick();
        // The release tap finishes the screen, and the upload then shows its progress on the Find
        // tab, where the tests watch it.
        assertTrue(release.isFinishing());
        // Hands ReleaseActivity's result back to MainActivity for the request it made, as the
        // system would.
        shadowOf(main).receiveResult(toRelease.intent, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        return files;
    }

    @Test
    public void j24_theFeedListsPostsOfTwoUsersNearestFirst() throws Exception {
        me();
        String near = image(Color.RED), middle = image(Color.GREEN), far = image(Color.BLUE);
        // Three posts from two users at growing distance from the viewer at 116.45, 39.90: 0.01
        // degrees east, then 0.05 east and 0.02 north, then 0.15 east and 0.09 north; the third
        // comes from the same user as the first.
        String red = post("13900000001", "小红", 116.46, 39.90, near);
        post("13900000002", "小明", 116.50, 39.92, middle);
        post(red, 116.60, 39.99, far);

        FindFragment find = openFind(at(116.45, 39.90));
        waitUntil(() -> find.findListBeans.size() == 3);
        List<String> shown = new ArrayList<>();
        find.findListBeans.forEach(p -> shown.add(p.getImage()));
        // The image order near, middle, far follows increasing distance from the viewer.
        assertEquals(Arrays.asList(near, middle, far), shown);
        assertEquals(3, find.findAdapter.getItemCount());
        assertEquals(View.VISIBLE, find.findRv.getVisibility());
    }

    @Test
    public void j25_publishAPostWithTwoImages() throws Exception {
        String token = me();
        FindFragment find = openFind(at(116.45, 39.90));
        List<File> files = publish(find, "周末的海边", Color.RED, Color.BLUE);
        // Done once the upload panel hides and the new post shows up in the feed.
        waitUntil(() -> find.uploadBody.getVisibility() == View.GONE && find.findListBeans.size() == 1);
        // The progress text keeps the final percentage, formatted with two decimals.
        assertEquals("100.00%", find.uploadText.getText().toString());

        JsonObject mine = call("/App/Release/userList", "token", token).getAsJsonObject("data");
        int id = mine.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // Asked from the post's own position, 116.45, 39.90, so the distance must be 0.
        JsonObject post = call("/App/Release/get", "token", token, "id", "" + id, "lng", "116.45", "lat", "39.90").getAsJsonObject("data");
        assertEquals("周末的海边", post.get("content").getAsString());
        JsonArray images = post.getAsJsonArray("images");
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            // Each stored image must be byte-identical to the cropped file given for it, in the
            // same order.
            assertArrayEquals(Files.readAllBytes(files.get(i).toPath()), fetch(images.get(i).getAsString()));
        }
        assertEquals(0.0, post.get("distance").getAsDouble(), 0.001);
    }

    @Test
    public void aFailedUploadIsRetriedByATapAndCancelledByALongPress() throws Exception {
        String token = me();
        FindFragment find = openFind(at(116.45, 39.90));
        // The app reads the storage endpoint from this system property; the old value is kept so
        // it can be restored.
        String storage = System.getProperty("yinqu.oss.endpoint");
        // Port 1 on the loopback address is expected to refuse connections, so the image upload
        // fails and the retry text shows.
        System.setProperty("yinqu.oss.endpoint", "http://127.0.0.1:1");
        publish(find, "第一条", Color.RED);
        waitUntil(() -> find.clickRetryTv.getVisibility() == View.VISIBLE);
        System.setProperty("yinqu.oss.endpoint", storage);
        // With the storage address restored, a tap on the panel retries the same post, and it
        // lands.
        find.uploadBody.performClick();
        waitUntil(() -> find.uploadBody.getVisibility() == View.GONE && find.findListBeans.size() == 1);

        System.setProperty("yinqu.oss.endpoint", "http://127.0.0.1:1");
        publish(find, "第二条", Color.BLUE);
        waitUntil(() -> find.clickRetryTv.getVisibility() == View.VISIBLE);
        // A long press on the failed panel cancels the pending post: a toast confirms it, the
        // panel hides and is disabled, and the backend keeps only the first post.
        find.uploadBody.performLongClick();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, find.uploadBody.getVisibility());
        assertFalse(find.uploadBody.isEnabled());
        assertEquals(1, call("/App/Release/userList", "token", token).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void aFailedPublishIsRetriedByATap() throws Exception {
        String token = me();
        FindFragment find = openFind(at(116.45, 39.90));
        String server = System.getProperty("yinqu.server");
        // Here only the app's server address points at the dead port, so the publish fails while
        // the panel stays enabled for a retry.
        System.setProperty("yinqu.server", "http://127.0.0.1:1/");
        publish(find, "第一条", Color.RED);
        waitUntil(() -> find.clickRetryTv.getVisibility() == View.VISIBLE);
        assertTrue(find.uploadBody.isEnabled());

        System.setProperty("yinqu.server", server);
        // After the address is restored one tap publishes, and exactly one post is stored, so the
        // failed try left nothing on the backend.
        click(find.uploadBody);
        waitUntil(() -> find.uploadBody.getVisibility() == View.GONE && find.findListBeans.size() == 1);
        assertEquals(1, call("/App/Release/userList", "token", token).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void j26_openAPostAndItsImages() throws Exception {
        me();
        String first = image(Color.RED), second = image(Color.BLUE);
        post("13900000001", "小红", 116.46, 39.90, first, second);
        FindFragment find = openFind(at(116.45, 39.90));
        FindDetailsActivity details = openPost(find, 0);

        // The page shows the poster's nickname, the fixed content and a count of 0.
        assertTrue(texts(details).containsAll(Arrays.asList("小红", "看海", "0")));
        // On another user's post the position row shows and the options button is hidden.
        assertEquals(View.VISIBLE, details.topPositionLl.getVisibility());
        assertEquals(View.GONE, details.optionsBtn.getVisibility());
        assertEquals(2, ((ViewPager) details.banner.getChildAt(0)).getAdapter().getCount());
        // The banner takes the first image's shape (40 x 30).
        waitUntil(() -> details.lp != null);
        // Height is width times 3/4 plus 28 dp, within 2 px: at width 1080 and density 3 that is
        // 810 + 84 = 894.
        assertEquals(details.lp.width * 3 / 4 + details.getResources().getDisplayMetrics().density * 28, details.lp.height, 2);

        Dialog viewer = openViewer(details);
        ViewPager pages = first(viewer.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pages.getAdapter().getCount());
        ImageView shown = first(pages, ImageView.class);
        // The image has loaded once its drawable has the 4:3 shape, width times 3 equal to height
        // times 4, as with 40 x 30.
        waitUntil(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() * 3 == shown.getDrawable().getIntrinsicHeight() * 4);
    }

    @Test
    public void tapsOnAPostThatFailedToLoadDoNothing() {
        me();
        // With the backend stopped, loading post 1 fails and only a toast appears.
        backend.stop();
        FindDetailsActivity details = Robolectric.buildActivity(FindDetailsActivity.class,
                new Intent(app, FindDetailsActivity.class).putExtra("id", 1)).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        click(details.userAvatar);
        click(details.followBtn);
        // With no post loaded, the avatar tap starts nothing and the like button stays unchecked.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.followBtn.isChecked());
    }

    @Test
    public void j27_likeAndUnlike() throws Exception {
        String token = me();
        post("13900000001", "小红", 116.46, 39.90, image(Color.RED));
        FindDetailsActivity details = openPost(openFind(at(116.45, 39.90)), 0);
        assertFalse(details.followBtn.isChecked());

        // Liking sets the count to 1, checks the button, sets result code 101 for the caller and
        // records the like on the backend.
        details.followBtn.performClick();
        waitUntil(() -> "1".equals(details.followedNum.getText().toString()));
        assertTrue(details.followBtn.isChecked());
        assertEquals(101, shadowOf(details).getResultCode());
        assertTrue(call("/App/Release/get", "token", token, "id", "" + details.id).getAsJsonObject("data").get("isThumbsup").getAsBoolean());

        // A second tap undoes the like both on screen and on the backend.
        details.followBtn.performClick();
        waitUntil(() -> "0".equals(details.followedNum.getText().toString()));
        assertFalse(details.followBtn.isChecked());
        assertFalse(call("/App/Release/get", "token", token, "id", "" + details.id).getAsJsonObject("data").get("isThumbsup").getAsBoolean());
    }

    @Test
    public void j28_theLikersOfMyPost() throws Exception {
        // The user's own post is the first one created in this fresh backend, so the likers below
        // address it as id 1.
        post(me(), 116.45, 39.90, image(Color.RED));
        for (String[] liker : new String[][]{{"13900000001", "小红"}, {"13900000002", "小明"}}) {
            String token = register(liker[0]);
            call("/App/User/edit", "token", token, "nickname", liker[1]);
            // The likes come first from the first number, then from the second.
            call("/App/Release/thumbsup", "token", token, "id", "1");
        }
        FindDetailsActivity details = openPost(openFind(at(116.45, 39.90)), 0);
        // On the user's own post the likers button shows and the position row is hidden.
        assertEquals(View.VISIBLE, details.likeListBtn.getVisibility());
        assertEquals(View.GONE, details.topPositionLl.getVisibility());
        assertEquals("2", details.followedNum.getText().toString());

        details.likeListBtn.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("id", 0));
        ListLikeActivity likers = Robolectric.buildActivity(ListLikeActivity.class, intent).setup().get();
        waitUntil(() -> likers.likeListAdapter.getItemCount() == 2);
        List<String> shown = texts(likers);
        // The second liker's nickname is listed before the first's.
        assertTrue(shown.indexOf("小明") < shown.indexOf("小红"));
        // Checked separately because a missing name gives -1, which would pass the ordering check
        // above.
        assertNotEquals(-1, shown.indexOf("小明"));

        // A pull that fails ends, so the next pull can start.
        backend.stop();
        likers.refreshLayout.autoRefresh();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(likers.refreshLayout.autoRefresh());
    }

    @Test
    public void j29_deleteMyPostButNotAnothers() throws Exception {
        String token = me();
        post(token, 116.45, 39.90, image(Color.RED));
        post("13900000001", "小红", 116.50, 39.90, image(Color.BLUE));
        FindFragment find = openFind(at(116.45, 39.90));
        // The own post sits at the viewer's position and the other one 0.05 degrees east, so
        // distance order puts the own post in row 0.
        waitUntil(() -> find.findListBeans.size() == 2);

        FindDetailsActivity others = openPost(find, 1);
        assertEquals(View.GONE, others.optionsBtn.getVisibility());
        assertEquals(View.GONE, others.likeListBtn.getVisibility());
        // Deleting another user's post is refused by the API itself, not only hidden in the UI.
        JsonObject refused = call("/App/Release/del", "token", token, "id", "" + others.id);
        assertNotEquals(1, refused.get("errcode").getAsInt());

        FindDetailsActivity mine = openPost(find, 0);
        assertEquals(View.VISIBLE, mine.optionsBtn.getVisibility());
        mine.optionsBtn.performClick();
        // The options button opens a popup whose content holds the delete confirmation text and
        // its confirm button.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(texts(sheet).contains("确定要删除这条发现吗？"));
        sheet.findViewById(R.id.confirm_btn).performClick();
        // Confirming deletes the post and closes the page, after which the feed holds only the
        // other user's post.
        waitUntil(mine::isFinishing);
        assertEquals(0, call("/App/Release/userList", "token", token).getAsJsonObject("data").getAsJsonArray("list").size());
        waitUntil(() -> find.findListBeans.size() == 1);
        assertEquals(others.id, find.findListBeans.get(0).getId());
    }

    @Test
    public void j51_saveAnImage() throws Exception {
        me();
        String url = image(Color.RED);
        post("13900000001", "小红", 116.46, 39.90, url);
        FindDetailsActivity details = openPost(openFind(at(116.45, 39.90)), 0);
        Dialog viewer = openViewer(details);
        // A long press on the shown image opens a second dialog, the save sheet.
        first(first(viewer.getWindow().getDecorView(), ViewPager.class), ImageView.class).performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotEquals(viewer, save);

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Captures whatever the app writes to the first image row inserted into the media store.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        save.findViewById(R.id.save_the_picture_locally_btn).performClick();
        // The sheet closes right after the tap, while the save itself completes later and is
        // announced by a toast.
        assertFalse(save.isShowing());
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        // The display name is the URL after its first 43 characters, with each slash replaced by
        // an underscore.
        assertEquals(url.substring(43).replaceAll("/", "_"), row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // Saved under DCIM, in the app's own subfolder.
        assertEquals("DCIM/因趣/", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        byte[] jpeg = saved.toByteArray();
        // JPEG data begins with the bytes FF D8, so the PNG is stored re-encoded as JPEG.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
    }

    @Test
    public void j52_noPositionThenRetry() throws Exception {
        me();
        post("13900000001", "小红", 116.46, 39.90, image(Color.RED));
        // No position: location is off and no permission has been granted.
        FindFragment find = openFind(null);
        waitUntil(() -> find.positioningFailedLl.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find.findRv.getVisibility());
        assertTrue(find.findListBeans.isEmpty());

        // 开启定位 first asks for the permission, which the user grants.
        find.getView().findViewById(R.id.open_position_btn).performClick();
        // The first tap only asks for permissions; the test grants them and replays the result as
        // the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Drops the intents queued so far, so the next check sees only what the second tap starts.
        shadowOf(main).clearNextStartedActivities();
        // Then it opens the location settings, where the user turns location on.
        click(find.getView().findViewById(R.id.open_position_btn));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(locationManager()).setLocationEnabled(true);
        // A fix arriving after location is turned on lets the feed load the nearby post.
        shadowOf(locationManager()).simulateLocation(at(116.45, 39.90));
        waitUntil(() -> find.findListBeans.size() == 1);
        assertEquals(View.GONE, find.positioningFailedLl.getVisibility());
        assertEquals(View.VISIBLE, find.findRv.getVisibility());
        // The Wish tab's failure view hides as well, so the new position reaches both tabs.
        assertEquals(View.GONE, ((WishFragment) main.tabs[0]).positioningFailedLl.getVisibility());
    }
}
