/*
 * Fetches the bookstore channel list from one endpoint and returns it in one of two shapes. It can
 * go to an ApiListener as the parsed ApiResponse, or to an HttpUtil.ResponseListener as JSON text.
 * Both paths build their query through params, which merges the caller's extra values with the
 * stored user id and sex name.
 */
package com.evveza.adreader.service.api;

import android.app.Activity;
import android.content.Context;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.lib.core.util.HttpUtil;

/**
 * 书城接口
 */
public class BookStoreApi {
    private static final String PATH_CHANNELS = "/bookStore/channels.service";
    private static final BookStoreApi instance = new BookStoreApi();

    public static BookStoreApi instance() {
        return instance;
    }

    /**
     * 书城频道（tab）列表，data 为 List&lt;BookStoreInfoDataBean&gt;
     *
     * @param extra 附加参数，可为 null
     */
    public void getBookStoreData(Activity activity, ApiListener listener, Map<String, String> extra) {
        ApiEngine.request(false, PATH_CHANNELS, params(activity, extra), listener);
    }

    /**
     * 同 getBookStoreData，以整段 JSON 文本（BookStoreInfo）回调
     */
    public void getBookStoreInfo(Context context, final HttpUtil.ResponseListener listener, Map<String, String> extra) {
        // Any response that parses goes to onResponse, including non-zero server codes, which are
        // passed on unchanged as the first argument.
        ApiEngine.request(false, PATH_CHANNELS, params(context, extra), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // The whole envelope is serialized again, not just data. Gson writes the code
                // field under its primary name status, and by default it leaves out null msg or
                // data.
                listener.onResponse(response.getCode(), new Gson().toJson(response));
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric failure code is dropped here; the HttpUtil listener only gets the
                // message.
                listener.onFailure(msg);
            }
        });
    }

    private Map<String, String> params(Context context, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        // openId and sex are put after the extras, so they replace any keys with the same names
        // that the caller passed in.
        params.put("openId", AppPrefs.getUserId(context));
        params.put("sex", AppPrefs.getSexTypeName(context));
        return params;
    }
}
