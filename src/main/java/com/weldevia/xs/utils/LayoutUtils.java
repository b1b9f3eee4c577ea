/*
 * Helpers for the on-screen navigation bar: hasNavigationBar decides by the hardware keys present,
 * and fitNavigationBar keeps a view's bottom padding equal to the window's bottom system inset
 * each time insets are dispatched.
 */
package com.weldevia.xs.utils;

import android.app.Activity;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 虚拟导航栏适配
 */
public class LayoutUtils {

    /**
     * 是否有虚拟导航栏（没有实体菜单键和返回键）
     */
    public static boolean hasNavigationBar(Activity activity) {
        // A device with neither a permanent menu key nor a hardware back key is taken to have an
        // on-screen bar.
        return !ViewConfiguration.get(activity).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * 内容延伸到导航栏下面时（透明导航栏），给内容底部留出导航栏的高度；未延伸时底部留白为 0
     */
    public static void fitNavigationBar(View contentRoot) {
        if (contentRoot == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Sets the bottom padding instead of adding to it, so repeated dispatches do not
                // pile up, though any bottom padding from the layout is replaced. The insets are
                // returned unconsumed so child views still receive them.
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getSystemWindowInsetBottom());
                return insets;
            }
        });
        // Asks for a new dispatch so the padding is applied even if insets were delivered before
        // the listener was attached.
        ViewCompat.requestApplyInsets(contentRoot);
    }
}
