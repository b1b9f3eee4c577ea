/*
 * Single-method interface, so a slot can supply it as a lambda.
 */
package com.evveza.adreader.ad.manager;

/**
 * 广告位没有可展示的广告
 */
public interface AdCallback {
    void onNoAd();
}
