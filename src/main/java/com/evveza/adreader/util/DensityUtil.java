/*
 * Converts density-independent pixels to whole screen pixels, using the display density of the
 * given context and rounding to the nearest pixel.
 */
package com.evveza.adreader.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
