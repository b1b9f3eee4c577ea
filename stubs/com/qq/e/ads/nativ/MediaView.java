// Stand-in for the GDT (Tencent ads) SDK, which can't be had: the view a native video ad plays
// in; a plain FrameLayout, since the stand-in plays nothing.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
