/*
 * Reports the outcome of a feed ad slot: the loaded ad with its view, or its closing.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.view.View;

import com.evveza.adreader.bean.ad.AdContent;

/**
 * 书城信息流广告位的加载结果
 */
public interface AdLoadCallback {
    void onAdLoaded(AdContent adContent, View adView);

    void onAdClosed();
}
