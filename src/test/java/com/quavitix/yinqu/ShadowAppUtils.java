package com.quavitix.yinqu;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no process to end: tests record that the app asked to exit instead. Use with
 * {@code @Config(shadows = ShadowAppUtils.class, instrumentedPackages = "com.blankj.utilcode.util")}.
 */
@Implements(AppUtils.class)
public class ShadowAppUtils {
    public static boolean exited;

    @Implementation
    public static void exitApp() {
        exited = true;
    }
}
