/*
 * Converts between dp and px using the application's display density, and sets the brightness of a
 * single activity's window.
 */
package com.weldevia.xs.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.weldevia.xs.XsApp;

/**
 * 尺寸换算与窗口亮度
 */
public class ScreenUtils {

    private static float density() {
        return XsApp.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * density());
    }

    public static int pxToDp(float px) {
        return Math.round(px / density());
    }

    /**
     * 设置当前窗口亮度，brightness 取 0~100
     */
    public static void setBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 1..100 and scales to 0.01..1.0, so 0 or negative input gives the lowest value,
        // 0.01, not 0. Only this window changes, not the system brightness setting.
        lp.screenBrightness = Math.max(1, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(lp);
    }
}
