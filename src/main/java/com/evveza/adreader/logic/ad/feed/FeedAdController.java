/*
 * Loads one feed ad for site 2 and hands it to the ad platform named in the ad's config. loadAd
 * remembers the container and listener, then, unless released or paused, asks AdApi for the site's
 * configs with book and chapter id 0. The config picked by getAdContent(null) decides the
 * platform, which renders into the container. An error code, a failed request, an empty list or a
 * null pick all end in noADConfig. closeAd clears the container, and release drops the activity,
 * container and listener, so a late response shows and reports nothing.
 */
package com.evveza.adreader.logic.ad.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.ad.core.platform.AdPlatform;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.logic.ad.base.IAdView;
import com.evveza.adreader.service.api.AdApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.PageJumpUtil;

/**
 * 书城信息流广告（广告位 2）：拉取广告位配置，交给对应平台渲染到容器里；没有配置时回调 noADConfig
 */
public abstract class FeedAdController<L extends FeedAdController.Listener> {
    private static final int SITE_ID = 2;
    private Activity activity;
    private ViewGroup parent;
    private L listener;
    private boolean paused;

    public interface Listener {
        void onAdLoaded(AdContent adContent, ViewGroup adView, View view, IAdView iAdView);

        void onAdClosed();

        void noADConfig();
    }

    FeedAdController(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(ViewGroup parent, L listener) {
        // Stored even when the method returns early, so a later closeAd still clears this
        // container.
        this.parent = parent;
        this.listener = listener;
        // A paused controller skips the request, and resume does not reissue it, so loadAd must be
        // called again.
        if (activity == null || paused) {
            return;
        }
        AdApi.instance().getAdContentList(activity, SITE_ID, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                AdContentList list = response.getCode() == 0 ? PageJumpUtil.fromJson(response.getData(), AdContentList.class) : null;
                AdContent content = list == null || list.isAdListEmpty() ? null : list.getAdContent(null);
                if (content == null) {
                    // The fields are read when the response arrives, not captured at call time, so
                    // a release or a newer loadAd in between changes who gets told.
                    if (FeedAdController.this.listener != null) {
                        FeedAdController.this.listener.noADConfig();
                    }
                    return;
                }
                AdPlatform platform = AdManager2.getInstance().getPlatform(content.getCp(), content.getAppKey());
                // If no platform matches, nothing is shown and no callback fires.
                if (platform != null && FeedAdController.this.parent != null) {
                    platform.showFeed(content, FeedAdController.this.parent);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (FeedAdController.this.listener != null) {
                    FeedAdController.this.listener.noADConfig();
                }
            }
        }, 0, 0);
    }

    /**
     * 移除已显示的广告并通知 onAdClosed
     */
    public void closeAd() {
        if (parent != null) {
            // removeAllViews clears every child of the container, not only the ad.
            parent.removeAllViews();
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        activity = null;
        parent = null;
        listener = null;
    }
}
