/*
 * Single-method interface, so the bound views can be supplied as a lambda.
 */
package com.evveza.adreader.ad.manager;

import android.view.View;

/**
 * 广告绑定好的视图，交给广告平台的回调
 */
public interface AdEventInfo {
    View[] getViews();
}
