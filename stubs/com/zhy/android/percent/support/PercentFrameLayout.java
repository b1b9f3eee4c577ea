// Stand-in replacement for percent-support-extends' PercentFrameLayout (library not served): a FrameLayout with
// its LayoutParams type; the app sets no percentage, so the params act as plain FrameLayout params.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
