/*
 * Detaches a view from its parent, ignoring null views and parents that are not ViewGroups.
 */
package com.evveza.adreader.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View 工具
 */
public class ViewUtils {
    /**
     * 从父容器移除；没有父容器时什么也不做
     */
    public static void removeView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A root view's parent is not a ViewGroup and has no removeView, so it is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
