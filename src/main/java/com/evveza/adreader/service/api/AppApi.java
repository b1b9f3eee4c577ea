/*
 * Singleton with one call: getAppInfo sends the stored user id and token to /app/info.service and
 * passes the raw response to the caller's listener.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * App 配置接口
 */
public class AppApi {
    private static final AppApi instance = new AppApi();

    public static AppApi instance() {
        return instance;
    }

    /**
     * App 基础配置，data 为 AppBasicInfo
     */
    public void getAppInfo(Context context, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        // Decoding data is left to the listener.
        ApiEngine.request(false, "/app/info.service", params, listener);
    }
}
