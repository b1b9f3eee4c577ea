// Stand-in for the JPush SDK, which can't be had: init, stop and resume do nothing and no push is
// delivered; registration never succeeds, so the registration id is empty (callers read that as
// "init failed").
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Extras keys of a notification's title and text in the intent a notification opens. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
