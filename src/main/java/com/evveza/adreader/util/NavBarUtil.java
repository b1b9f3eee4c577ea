/*
 * Infers an on-screen navigation bar by comparing the full display size with the size available to
 * the app.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 虚拟导航栏
 */
public class NavBarUtil {
    /**
     * 屏幕真实尺寸大于应用可用尺寸时，说明有导航栏
     */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Width is compared as well as height, which covers a bar placed at the side in landscape,
        // where the heights are equal.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
