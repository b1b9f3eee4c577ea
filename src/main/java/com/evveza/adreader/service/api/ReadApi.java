/*
 * Requests reader-page settings from the server. The new-user pop-up config goes back as the raw
 * ApiResponse. The per-user read config is parsed into UserReadCfg and reported through
 * ActionListener with one combined result code, so callers only check that code and whether data
 * is null.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读页配置接口
 */
public class ReadApi {
    private static final ReadApi instance = new ReadApi();

    public static ReadApi instance() {
        return instance;
    }

    /**
     * 新用户退出阅读弹窗配置，data 为 NewUserExitCfg
     */
    public void getNewUserPopConfig(Context context, int bookId, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("bookId", String.valueOf(bookId));
        // Only openId and bookId are sent for this endpoint, with no token.
        ApiEngine.request(false, "/read/newUserPop.service", params, listener);
    }

    /**
     * 用户阅读配置；成功时 data 为解析好的 UserReadCfg，失败或无数据时 code 非 0、data 为 null
     */
    public void getUserReadConfig(Context context, int bookId, final ActionListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("bookId", String.valueOf(bookId));
        ApiEngine.request(false, "/read/userConfig.action", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                UserReadCfg config = null;
                // Parsing is tried only for code 0 with data present; getData already turns a JSON
                // null into null.
                if (response.getCode() == 0 && response.getData() != null) {
                    config = new Gson().fromJson((JsonElement) response.getData(), UserReadCfg.class);
                }
                // A parsed config gives 0, code 0 without data gives -1, and any non-zero server
                // code passes through. Example: status 5 yields code 5 with null data.
                listener.onResponse(config == null ? (response.getCode() == 0 ? -1 : response.getCode()) : 0, config);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures use the same callback, giving their code with null data, so callers
                // handle a single path.
                listener.onResponse(code, null);
            }
        });
    }
}
