/*
 * Sits between AdManager and a caller's listener. load registers this object as the reward
 * listener for its site, then asks AdManager2 to request the ad. Each callback is forwarded to the
 * listener when one is set. adClosed and onVideoError first unregister this object, so a closed or
 * failed video ends the subscription, while completed, skipped and shown events keep it. Call
 * setListener before load, because events that arrive while it is null are dropped.
 */
package com.evveza.adreader.core.ad.loader;

import android.content.Context;

import com.evveza.adreader.ad.config.RewardVideoListener;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;

/**
 * 加载并播放一个广告位的激励视频；结果转给 setListener 的监听，视频结束或出错后不再接收该广告位的结果
 */
public class RewardVideoLoader implements RewardVideoListener {
    private final int siteId;
    private RewardVideoListener listener;

    public RewardVideoLoader(int siteId) {
        this.siteId = siteId;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * @param pageId 页面 id，可为空
     * @param name   广告场景名（上报用）
     * @param extra  随奖励回调交给服务器的附加信息
     */
    public void load(String pageId, String name, int bookId, int chapterId, String extra) {
        // Registers before the request, so callbacks fired during the request are not missed.
        AdManager.getInstance().addRewardListener(siteId, this);
        AdManager2.getInstance().requestAdDefault(siteId, null, pageId, name, bookId, chapterId, extra);
    }

    private void finish() {
        AdManager.getInstance().removeRewardListener(siteId, this);
    }

    @Override
    public void onVideoCompleted(Context context, AdContent adContent) {
        if (listener != null) listener.onVideoCompleted(context, adContent);
    }

    @Override
    public void onVideoSkipped(Context context, AdContent adContent) {
        if (listener != null) listener.onVideoSkipped(context, adContent);
    }

    @Override
    public void adClosed(AdContent adContent) {
        // Unregisters before forwarding, so a listener that calls load again from here registers
        // afresh instead of being removed.
        finish();
        if (listener != null) listener.adClosed(adContent);
    }

    @Override
    public void adConfLoaded(AdContentList adContentList) {
        if (listener != null) listener.adConfLoaded(adContentList);
    }

    @Override
    public void onVideoError(AdContent adContent) {
        finish();
        if (listener != null) listener.onVideoError(adContent);
    }

    @Override
    public void onVideoShow(Context context, AdContent adContent) {
        if (listener != null) listener.onVideoShow(context, adContent);
    }
}
