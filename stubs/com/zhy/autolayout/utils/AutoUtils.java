// Stand-in replacement for AutoLayout's AutoUtils (library not served): scales sizes given in design pixels by
// screen width / design width, the design width coming from the manifest meta-data "design_width".
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Views already scaled (or inflated by an AutoLayoutActivity, which scales their px values itself). */
    private static final Set<View> sDone = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static int sDesignWidth = -1;

    /** Screen width / design width; 1 when the manifest names no design width. */
    public static float scale(Context context) {
        if (sDesignWidth < 0) {
            sDesignWidth = 0;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    sDesignWidth = info.metaData.getInt("design_width");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return sDesignWidth > 0 ? context.getResources().getDisplayMetrics().widthPixels / (float) sDesignWidth : 1f;
    }

    /** Scales the view's width, height, margins, padding and text size, once. */
    public static void auto(View view) {
        if (!sDone.add(view)) {
            return;
        }
        float s = scale(view.getContext());
        scaleSize(view, s);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.setMargins(px(mlp.leftMargin, s), px(mlp.topMargin, s), px(mlp.rightMargin, s), px(mlp.bottomMargin, s));
        }
        view.setPadding(px(view.getPaddingLeft(), s), px(view.getPaddingTop(), s),
                px(view.getPaddingRight(), s), px(view.getPaddingBottom(), s));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
    }

    /** Scales only the view's width and height, once. */
    public static void autoSize(View view) {
        if (sDone.add(view)) {
            scaleSize(view, scale(view.getContext()));
        }
    }

    private static void scaleSize(View view, float s) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = px(lp.width, s);
            if (lp.height > 0) lp.height = px(lp.height, s);
            view.setLayoutParams(lp);
        }
    }

    private static int px(int value, float s) {
        return Math.round(value * s);
    }

    /**
     * Called by AutoLayoutActivity for each view it inflates: the values the layout gives in px are design
     * pixels and get scaled (padding and text size now, layout size and margins once the parent has set the
     * layout params, i.e. when the view is first attached). Values in dp/sp are left as they are.
     */
    public static void fromLayout(View view, AttributeSet attrs) {
        sDone.add(view);
        final float s = scale(view.getContext());
        if (s == 1f) {
            return;
        }
        float text = attr(attrs, "textSize");
        if (view instanceof TextView && !Float.isNaN(text)) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, text * s);
        }
        float pad = attr(attrs, "padding");
        view.setPadding(side(attrs, "paddingLeft", pad, view.getPaddingLeft(), s), side(attrs, "paddingTop", pad, view.getPaddingTop(), s),
                side(attrs, "paddingRight", pad, view.getPaddingRight(), s), side(attrs, "paddingBottom", pad, view.getPaddingBottom(), s));
        final float margin = attr(attrs, "layout_margin");
        final float[] v = {attr(attrs, "layout_width"), attr(attrs, "layout_height"), attr(attrs, "layout_marginLeft"),
                attr(attrs, "layout_marginTop"), attr(attrs, "layout_marginRight"), attr(attrs, "layout_marginBottom")};
        boolean any = !Float.isNaN(margin);
        for (float f : v) {
            any |= !Float.isNaN(f);
        }
        if (!any) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    return;
                }
                if (!Float.isNaN(v[0])) lp.width = Math.round(v[0] * s);
                if (!Float.isNaN(v[1])) lp.height = Math.round(v[1] * s);
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                    m.leftMargin = side(v[2], margin, m.leftMargin, s);
                    m.topMargin = side(v[3], margin, m.topMargin, s);
                    m.rightMargin = side(v[4], margin, m.rightMargin, s);
                    m.bottomMargin = side(v[5], margin, m.bottomMargin, s);
                }
                view.setLayoutParams(lp);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    private static int side(AttributeSet attrs, String name, float all, int current, float s) {
        return side(attr(attrs, name), all, current, s);
    }

    private static int side(float own, float all, int current, float s) {
        float value = Float.isNaN(own) ? all : own;
        return Float.isNaN(value) ? current : Math.round(value * s);
    }

    /** The attribute's value when the layout gives it in px, else NaN. */
    private static float attr(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value != null && value.endsWith("px")) {
            try {
                return Float.parseFloat(value.substring(0, value.length() - 2));
            } catch (NumberFormatException ignored) {
            }
        }
        return Float.NaN;
    }
}
