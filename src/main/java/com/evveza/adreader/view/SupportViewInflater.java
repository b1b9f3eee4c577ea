/*
 * Maps view class names from the old support packages onto their androidx counterparts during
 * layout inflation, creating each view by reflection through its (Context, AttributeSet)
 * constructor. Names with the appcompat v7 prefix keep the rest of their name under
 * androidx.appcompat. NestedScrollView maps to its androidx core class. Every other name returns
 * null.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

import java.lang.reflect.Constructor;

/**
 * 本模块的页面用 androidx AppCompat，但 abc_* 布局和支持库同名、由支持库的资源提供，里面写的是
 * android.support 控件名。主题 AppThemeX 的 viewInflaterClass 指向这里，把这些名字换成 androidx 的同名控件，
 * 否则 androidx 的 AppCompatDelegate 把 ContentFrameLayout 等强转时会失败。
 */
public class SupportViewInflater extends AppCompatViewInflater {
    private static final String SUPPORT_APPCOMPAT = "android.support.v7.";
    private static final String SUPPORT_NESTED_SCROLL = "android.support.v4.widget.NestedScrollView";

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String mapped;
        // For example, "android.support.v7.widget.ContentFrameLayout" becomes
        // "androidx.appcompat.widget.ContentFrameLayout".
        if (name.startsWith(SUPPORT_APPCOMPAT)) {
            mapped = "androidx.appcompat." + name.substring(SUPPORT_APPCOMPAT.length());
        } else if (name.equals(SUPPORT_NESTED_SCROLL)) {
            mapped = "androidx.core.widget.NestedScrollView";
        } else {
            // Returning null lets AppCompat's usual inflation handle every other name.
            return null;
        }
        try {
            Constructor<? extends View> constructor = context.getClassLoader().loadClass(mapped)
                    .asSubclass(View.class).getConstructor(Context.class, AttributeSet.class);
            return constructor.newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor stops inflation here, with the original name in the
            // message.
            throw new IllegalStateException("No androidx view for " + name, e);
        }
    }
}
