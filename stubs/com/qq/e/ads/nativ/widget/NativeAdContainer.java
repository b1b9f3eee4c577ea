// Stand-in for the GDT (Tencent ads) SDK, which can't be had: the container a native ad is bound
// to; a plain FrameLayout, since the stand-in tracks no exposure or clicks.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
