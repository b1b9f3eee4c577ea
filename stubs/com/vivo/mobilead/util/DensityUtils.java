// Stand-in for the vivo ads SDK's DensityUtils, which can't be had: converts dp to pixels for the
// screen's density.
package com.vivo.mobilead.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
