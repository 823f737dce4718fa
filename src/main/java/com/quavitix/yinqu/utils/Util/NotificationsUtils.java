/*
 * Reports whether the user currently allows this app's notifications, as NotificationManagerCompat
 * sees it.
 */
package com.quavitix.yinqu.utils.Util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
