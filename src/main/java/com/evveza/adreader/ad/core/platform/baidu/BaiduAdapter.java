/*
 * Baidu adapter that keeps every no-ad default from AdPlatform; returning from a landing page only
 * replaces the held activity.
 */
package com.evveza.adreader.ad.core.platform.baidu;

import android.app.Activity;

import com.evveza.adreader.ad.core.platform.AdPlatform;

/**
 * 百度广告平台；SDK 没有接入，加载都按无广告处理（见 AdPlatform）
 */
public class BaiduAdapter extends AdPlatform {

    /**
     * 广告落地页返回时的回调；没有接入 SDK，无事可做
     */
    public void onActivityAdResume(Activity activity, int requestCode, int resultCode) {
        setActivity(activity);
    }
}
