/*
 * Tells a bookstore page that its feed ad slot got an ad and its view, or that the ad was closed.
 */
package com.evveza.adreader.fragment.bookstore;

import android.view.View;

import com.evveza.adreader.bean.ad.AdContent;

/**
 * 书城单页里信息流广告位的加载结果
 */
public interface PageAdListener {
    void onAdLoaded(AdContent adContent, View adView);

    void onAdClosed();
}
