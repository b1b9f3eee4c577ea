/*
 * Reads the system status bar height once, when the class is first loaded, and keeps it in a
 * public static field.
 */
package com.evveza.adreader.util;

import android.content.res.Resources;

/**
 * 显示相关的常量
 */
public class DisplayUtil {
    /**
     * 状态栏高度（px），取系统 dimen status_bar_height
     */
    public static int statusBarHeight = readStatusBarHeight();

    private static int readStatusBarHeight() {
        Resources res = Resources.getSystem();
        // An id of 0 means the platform defines no such dimen, so the height falls back to 0 and
        // nothing is thrown.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
