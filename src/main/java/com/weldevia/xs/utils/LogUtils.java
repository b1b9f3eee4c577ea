/*
 * Thin wrappers over android.util.Log that file every message under the single tag "xs".
 */
package com.weldevia.xs.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "xs";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 输出 "tag: value"
     */
    public static void log(String tag, long value) {
        // Example: log("chapter", 12) writes "chapter: 12" at debug level.
        Log.d(TAG, tag + ": " + value);
    }
}
