// Stand-in for the GDT (Tencent ads) SDK, which can't be had: native ad load callbacks (the stand-in only ever calls onNoAD).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
