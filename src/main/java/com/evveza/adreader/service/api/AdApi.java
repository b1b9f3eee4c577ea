/*
 * Singleton that shapes ad requests: each method turns its arguments into string parameters, adds
 * the stored user id, and passes them to ApiEngine.request with its path and listener.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告配置接口
 */
public class AdApi {
    private static final AdApi instance = new AdApi();

    public static AdApi instance() {
        return instance;
    }

    /**
     * 某广告位的配置列表，data 为 AdContentList
     */
    public void getAdContentList(Context context, int siteId, ApiListener listener, int bookId, int chapterId) {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", String.valueOf(siteId));
        params.put("bookId", String.valueOf(bookId));
        params.put("chapterId", String.valueOf(chapterId));
        params.put("openId", AppPrefs.getUserId(context));
        // The listener gets the raw response, and callers decode data themselves, as
        // FeedAdController does with AdContentList.
        ApiEngine.request(false, "/ad/list.service", params, listener);
    }

    /**
     * 单个广告模块的配置，data 为 AdContent
     */
    public void getAdContent(Context context, int moduleId, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleId", String.valueOf(moduleId));
        params.put("openId", AppPrefs.getUserId(context));
        ApiEngine.request(false, "/ad/info.service", params, listener);
    }

    /**
     * 上报激励视频已看完（发放奖励），不关心结果
     */
    public void reportRewardAdNotify(Context context, int siteId, String cp, String selfId) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        // The only call in this class that also sends the user token.
        params.put("token", AppPrefs.getUserToken(context));
        params.put("siteId", String.valueOf(siteId));
        params.put("cp", cp);
        params.put("selfId", selfId);
        ApiEngine.request(false, "/ad/rewardNotify.action", params, null);
    }
}
