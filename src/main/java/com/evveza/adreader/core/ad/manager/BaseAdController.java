/*
 * Base class for one ad site. The constructor registers the instance with AdManager under its site
 * id, subclasses build views from delivered content, and onAdDestroy unregisters it.
 * handleAdContent only forwards to onAdReceived, and the pause, resume and action hooks do nothing
 * unless a subclass overrides them.
 */
package com.evveza.adreader.core.ad.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.bean.ad.AdContent;

/**
 * 一个广告位的控制器：登记到 AdManager，由它交来加载到的广告生成视图；随页面暂停/恢复/销毁
 */
public abstract class BaseAdController {
    /**
     * 广告位 id
     */
    protected int siteId;

    /**
     * 请求的广告尺寸（px）
     */
    public static class AdSize {
        public final int width;
        public final int height;

        public AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public BaseAdController(int siteId) {
        this.siteId = siteId;
        // Registration happens in the superclass constructor, before subclass field initializers
        // run, so anything AdManager calls back right away sees an unfinished subclass.
        AdManager.getInstance().register(siteId, this);
    }

    /**
     * 默认按容器大小
     */
    public AdSize getAdSize(AdContent content, ViewGroup container) {
        // Before layout, getWidth and getHeight return 0, which gives a 0x0 size.
        return new AdSize(container.getWidth(), container.getHeight());
    }

    /**
     * 为加载到的广告生成视图
     */
    public abstract View[] createViews(AdContent content, ViewGroup parent, AdLoader loader);

    /**
     * 收到广告位的广告配置，交给 onAdReceived
     */
    public void handleAdContent(AdContent content) {
        onAdReceived(content);
    }

    public void onAdReceived(AdContent content) {
    }

    /**
     * 激励等广告动作完成
     */
    public void onAdAction(Context context, AdContent content) {
    }

    public void onAdPause() {
    }

    public void onAdResume() {
    }

    /**
     * 从 AdManager 注销
     */
    public void onAdDestroy() {
        AdManager.getInstance().unregister(siteId, this);
    }
}
