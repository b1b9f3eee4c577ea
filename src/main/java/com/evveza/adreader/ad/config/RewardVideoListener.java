package com.evveza.adreader.ad.config;

import android.content.Context;

import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;

/**
 * 激励视频的结果回调
 */
public interface RewardVideoListener {
    /**
     * 看完视频，可以发放奖励
     */
    void onVideoCompleted(Context context, AdContent adContent);

    void onVideoSkipped(Context context, AdContent adContent);

    void adClosed(AdContent adContent);

    /**
     * 广告位配置已拉到
     */
    void adConfLoaded(AdContentList adContentList);

    /**
     * 视频没有拉到或播放出错
     */
    default void onVideoError(AdContent adContent) {
    }

    default void onVideoShow(Context context, AdContent adContent) {
    }
}
