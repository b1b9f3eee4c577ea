/*
 * Wraps the floating icon ad: setContainer gives it a host view, load asks AdManager2 to show the
 * site's ad there, and release empties and forgets the container, so any later load does nothing.
 */
package com.evveza.adreader.core.ad.loader;

import android.view.ViewGroup;

import com.evveza.adreader.ad.manager.AdManager2;

/**
 * 首页悬浮图标广告（广告位 31），显示在 setContainer 给的容器里
 */
public class FloatingIconAd {
    private final int siteId;
    private ViewGroup container;

    public FloatingIconAd(int siteId) {
        this.siteId = siteId;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void load() {
        if (container != null) {
            AdManager2.getInstance().showSite31Ad(null, container, siteId);
        }
    }

    /**
     * 移除已显示的广告，之后 load 不再显示
     */
    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
