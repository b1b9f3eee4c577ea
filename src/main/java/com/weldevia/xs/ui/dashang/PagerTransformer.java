/*
 * Shrinks and fades each gift page by its distance from the centre. The distance is capped at one
 * page, so a page one or more pages away stays at 0.7 scale and 0.5 alpha.
 */
package com.weldevia.xs.ui.dashang;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 礼物翻页效果：当前页原大小，两侧的页按离开的距离缩小、变淡。
 */
public class PagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    public PagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Worked example: position -0.5 gives distance 0.5, scale 1 - 0.3 × 0.5 = 0.85 and alpha 1
        // - 0.5 × 0.5 = 0.75.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
