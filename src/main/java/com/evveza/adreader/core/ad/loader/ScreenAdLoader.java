/*
 * Shows the site-32 interstitial at most once per instance: shown is set before the request, and
 * release drops the activity so that show does nothing afterwards.
 */
package com.evveza.adreader.core.ad.loader;

import android.app.Activity;

import com.evveza.adreader.ad.manager.AdManager2;

/**
 * 首页插屏广告（广告位 32），由弹窗队列（UserPrefs.showAd）择机弹出，只弹一次
 */
public class ScreenAdLoader {
    public boolean shown;
    private Activity activity;

    public ScreenAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || shown) {
            return;
        }
        shown = true;
        AdManager2.getInstance().showSite32Ad(activity, null);
    }

    /**
     * 页面销毁后不再弹出
     */
    public void release() {
        activity = null;
    }
}
