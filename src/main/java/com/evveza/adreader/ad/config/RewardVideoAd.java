package com.evveza.adreader.ad.config;

import android.content.Context;

import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;

/**
 * 阅读页“看视频免广告”（广告位 14）：随页面生命周期登记到 AdManager，结果转给调用方的监听；
 * 页面暂停期间到达的完成结果留到恢复时再交给监听
 */
public class RewardVideoAd implements RewardVideoListener {
    private static final int SITE_ID = 14;
    private RewardVideoListener listener;
    private boolean active;
    private boolean paused;
    private AdContent pendingCompleted;

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            AdManager.getInstance().addRewardListener(SITE_ID, this);
        } else {
            AdManager.getInstance().removeRewardListener(SITE_ID, this);
        }
    }

    public void showAd() {
        if (active) {
            AdManager2.getInstance().showFreeAd(null, false, false);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (pendingCompleted != null && listener != null) {
            AdContent content = pendingCompleted;
            pendingCompleted = null;
            listener.onVideoCompleted(null, content);
        }
    }

    public void release() {
        setActive(false);
        pendingCompleted = null;
    }

    public void destroy() {
        release();
        listener = null;
    }

    @Override
    public void onVideoCompleted(Context context, AdContent adContent) {
        if (listener == null) {
            return;
        }
        if (paused) {
            pendingCompleted = adContent;
        } else {
            listener.onVideoCompleted(context, adContent);
        }
    }

    @Override
    public void onVideoSkipped(Context context, AdContent adContent) {
        if (listener != null) listener.onVideoSkipped(context, adContent);
    }

    @Override
    public void adClosed(AdContent adContent) {
        if (listener != null) listener.adClosed(adContent);
    }

    @Override
    public void adConfLoaded(AdContentList adContentList) {
        if (listener != null) listener.adConfLoaded(adContentList);
    }

    @Override
    public void onVideoError(AdContent adContent) {
        if (listener != null) listener.onVideoError(adContent);
    }
}
