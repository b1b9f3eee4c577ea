/*
 * AdViewCallback that links one native ad's data to the Listener that loaded it. It lets AdManager
 * rebind views, and it forwards release and resume directly to the ad data.
 */
package com.evveza.adreader.ad.gdt;

import android.view.View;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.evveza.adreader.ad.manager.AdEventInfo;
import com.evveza.adreader.ad.manager.AdViewCallback;

class ViewBinder implements AdViewCallback {
    final Listener listener;
    final NativeUnifiedADData data;

    ViewBinder(Listener listener, NativeUnifiedADData data) {
        this.listener = listener;
        this.data = data;
    }

    /**
     * Left empty; event reporting happens in the listeners that NativeAdHelper registers.
     */
    @Override
    public void onAdEvent(AdEventInfo adEventInfo) {

    }

    @Override
    public void onViewsReady(View[] views) {
        // Uses the same pattern-type split as Listener, so rebinding picks the matching video or
        // image binding.
        if (data.getAdPatternType() == 2) { // 视频类型广告
            NativeAdHelper.bindNativeVideo(listener.context, listener.content, data, views);
        } else {
            NativeAdHelper.bindNative(listener.context, listener.content, data, views);
        }
    }

    @Override
    public void release() {
        // Destroys the native ad data this binder holds.
        data.destroy();
    }

    @Override
    public void resume() {
        data.resume();
    }

    @Override
    public void onViewShow(View view) {

    }

    @Override
    public void onViewClick(View view) {

    }
}
