/*
 * Toutiao adapter that keeps every no-ad default; refreshActivity only swaps the activity held by
 * the base class.
 */
package com.evveza.adreader.ad.core.platform.toutiao;

import android.app.Activity;

import com.evveza.adreader.ad.core.platform.AdPlatform;

/**
 * 头条广告平台；SDK 没有接入，加载都按无广告处理（见 AdPlatform）
 */
public class ToutiaoAdapter extends AdPlatform {

    public void refreshActivity(Activity activity) {
        setActivity(activity);
    }
}
