/*
 * Callbacks between a slot's rendered views and the network's ad object, from view creation
 * through release and resume.
 */
package com.evveza.adreader.ad.manager;

import android.view.View;

/**
 * 广告控制器与平台广告对象之间的视图回调
 */
public interface AdViewCallback {
    /**
     * 广告视图已创建，平台据此绑定点击与曝光
     */
    void onViewsReady(View[] views);

    void onViewShow(View view);

    void onViewClick(View view);

    void onAdEvent(AdEventInfo adEventInfo);

    void release();

    void resume();
}
