/*
 * Null-or-empty checks on CharSequence, plus reading a string resource through the application
 * instance so no Context has to be passed.
 */
package com.weldevia.xs.utils;

import com.weldevia.xs.XsApp;

/**
 * 字符串判空
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 读取字符串资源
     */
    public static String getString(int resId) {
        return XsApp.getInstance().getString(resId);
    }
}
