/*
 * Plugs the tuishu helper into AdPlatform. loadAd, showAd and refreshAd each run
 * TuishuAdHelper.loadAd with the inherited activity, while the lifecycle and error callbacks do
 * nothing.
 */
package com.evveza.adreader.ad.tuishu;

import android.view.ViewGroup;

import com.evveza.adreader.ad.core.platform.AdPlatform;
import com.evveza.adreader.bean.ad.AdContent;

public class TuishuAdProvider extends AdPlatform {
    @Override
    public void loadAd(AdContent adContent, ViewGroup adContainer) {
        TuishuAdHelper.loadAd(activity, adContainer, adContent);
    }

    @Override
    public void onResume(AdContent adContent, ViewGroup adContainer) {

    }

    @Override
    public void onPause(AdContent adContent, ViewGroup adContainer) {

    }

    @Override
    public void onStop(AdContent adContent, ViewGroup adContainer) {

    }

    @Override
    public void onError(AdContent adContent, ViewGroup adContainer, String adSource, int eventType, String error, boolean show) {

    }

    @Override
    public void onDestroy(AdContent adContent, ViewGroup adContainer) {

    }

    @Override
    public void showAd(AdContent adContent, ViewGroup adContainer) {
        // Showing repeats the full load, so each call re-renders from the current cache and sends
        // new show reports for the rendered books.
        TuishuAdHelper.loadAd(activity, adContainer, adContent);
    }

    @Override
    public void refreshAd(AdContent adContent, ViewGroup adContainer) {
        TuishuAdHelper.loadAd(activity, adContainer, adContent);
    }
}
