/*
 * Tests the update offer made on start. A newer release is set on the backend, MainActivity is
 * launched, and the VersionDialog it shows is driven by clicks. ShadowAppUtils replaces exitApp,
 * so a requested exit is read from its static flag, which the tests reset before relying on it.
 * offered() waits for a VersionDialog other than the one seen last, so one test can ask for it
 * twice.
 */
package com.quavitix.yinqu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.quavitix.yinqu.ui.MainActivity;
import com.quavitix.yinqu.utils.UpDate.ProgressDialog;
import com.quavitix.yinqu.utils.UpDate.VersionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job J53: the app offers a newer release on start and hands the download to the installer. */
@Config(shadows = ShadowAppUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class UpdateTest extends AppTest {

    private VersionDialog offered() {
        // Remembering the dialog from before the launch keeps an earlier VersionDialog from
        // satisfying the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog && ShadowDialog.getLatestDialog() != before);
        return (VersionDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOptionalUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "release 1.1".getBytes("UTF-8");
        // The boolean marks the release as forced or optional, as
        // cancellingAForcedUpdateExitsAndAnOptionalOneIsDismissed shows by flipping it.
        backend.setRelease(2, "1.1", "修复若干问题", false, apk);
        // External storage is reported as mounted before the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntentFilter installer = new IntentFilter(Intent.ACTION_VIEW);
        installer.addDataType("application/vnd.android.package-archive");
        ComponentName installerScreen = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installerScreen);
        // Registers a package installer screen for the APK MIME type, so that the VIEW intent
        // resolves to an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installerScreen, installer);
        ShadowAppUtils.exited = false;

        // The user logs in first, since offered launches MainActivity as that user.
        loginAs("13600000001");
        VersionDialog dialog = offered();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("1.1", "修复若干问题")));
        click(dialog.findViewById(R.id.update));
        assertFalse(dialog.isShowing());
        ProgressDialog download = dialog.psDialog;
        // The download ends when the progress dialog closes and the app asks to exit.
        waitUntil(() -> !download.isShowing() && ShadowAppUtils.exited);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider URI, not a raw file path.
        assertEquals("com.quavitix.yinqu.fileProvider", install.getData().getAuthority());
        // The saved file must hold exactly the bytes the backend served.
        assertArrayEquals(apk, Files.readAllBytes(new File(download.mSavePath).toPath()));
    }

    @Test
    public void aFailedDownloadClosesTheDialogWithAMessage() {
        backend.setRelease(2, "1.1", "", false, new byte[]{1});
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("13600000003");
        VersionDialog dialog = offered();
        // Stopping the backend after the offer leaves the download nothing to connect to.
        backend.stop();
        click(dialog.findViewById(R.id.update));
        ProgressDialog download = dialog.psDialog;
        waitUntil(() -> !download.isShowing());
        assertEquals("下载失败，请重启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAForcedUpdateExitsAndAnOptionalOneIsDismissed() {
        backend.setRelease(2, "2.0", "", true, new byte[]{1});
        ShadowAppUtils.exited = false;
        loginAs("13600000002");
        VersionDialog forced = offered();
        click(forced.findViewById(R.id.cancal));
        // Cancelling a forced release asks the app to exit.
        assertTrue(ShadowAppUtils.exited);

        // A second offer in the same test, now optional: cancel only dismisses the dialog and no
        // exit is requested.
        backend.setRelease(2, "2.0", "", false, new byte[]{1});
        ShadowAppUtils.exited = false;
        Dialog optional = offered();
        click(optional.findViewById(R.id.cancal));
        assertFalse(optional.isShowing());
        assertFalse(ShadowAppUtils.exited);
    }
}
