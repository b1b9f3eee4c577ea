/*
 * Clears every notification this app has posted once the badge count passed in is zero or below.
 */
package com.evveza.adreader.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏与角标
 */
public class NotificationUtil {
    /**
     * 角标数为 0 时清掉本应用的全部通知
     */
    public static void clearNotification(int count, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any positive count leaves notifications untouched, and a missing service is skipped.
        if (count <= 0 && manager != null) {
            manager.cancelAll();
        }
    }
}
