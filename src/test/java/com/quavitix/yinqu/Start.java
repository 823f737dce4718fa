/*
 * Boots MainActivity and, if it started another screen, builds that one from the intent in its
 * place. It then prints the screen's class and visible texts, adding those of a dialog if one is
 * showing. Finally it draws the screen, with any dialog centred over a dimmed backdrop, into a
 * PNG. Native graphics mode is what makes draw produce real pixels.
 */
package com.quavitix.yinqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quavitix.yinqu.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): boots the app as Android would on the host, against the backend
 * replacement, and prints what the screen shows; a PNG of it goes to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + backend.baseUrl());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first activity MainActivity starts is followed; any screen started after that
        // one is not.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // Passing the intent along keeps its extras for the screen it opens.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // The condition holds at once, so this idles the main looper one time and lets posted work
        // run before anything is read.
        waitUntil(() -> true);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("shows: " + texts(activity));
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog shows: " + texts(dialog.getWindow().getDecorView()));
        }
        // Math.max keeps both sizes at least 1, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // An alpha of 0x99 black dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: for example a 480-wide screen and a 400-wide dialog shift it by
            // 40 pixels.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }
}
