/*
 * Static accessors over the private request_params SharedPreferences file, opened from the
 * caller's Context on each call. Writes use apply, so they return before the value reaches disk.
 * Missing keys read as 0 for balance and theme, and as "0" for the first-enter flag.
 */
package com.weldevia.xs.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevia.xs.XsApp;

/**
 * 书城和阅读页用到的本地参数：余额、阅读主题、首次进入标记和渠道号。登录信息见 UserSession。
 */
public class RequestParams {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("request_params", Context.MODE_PRIVATE);
    }

    /** 书币余额。 */
    public static int getBalance(Context context) {
        return prefs(context).getInt("balance", 0);
    }

    public static void saveBalance(Context context, int balance) {
        prefs(context).edit().putInt("balance", balance).apply();
    }

    public static int getReadTheme(Context context) {
        return prefs(context).getInt("readTheme", 0);
    }

    public static void saveReadTheme(Context context, int theme) {
        prefs(context).edit().putInt("readTheme", theme).apply();
    }

    /** "0" 还没进过首页，"1" 已进过。 */
    public static String getFirstEnterFlag(Context context) {
        return prefs(context).getString("firstEnter", "0");
    }

    public static void setFirstEnterFlag(Context context, String flag) {
        prefs(context).edit().putString("firstEnter", flag).apply();
    }

    /** 接口参数 channel：本包的渠道号。 */
    public static String getChannel(Context context) {
        // Ignores the context argument and the preferences file, and returns the value held by the
        // application object.
        return XsApp.getInstance().getChannedId();
    }
}
