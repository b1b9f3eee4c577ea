/*
 * Joins the configured base address and an action path, and as a side effect writes the current
 * openId and token into the caller's map.
 */
package com.evveza.adreader.service.api.action;

import android.content.Context;

import com.evveza.adreader.R;
import com.evveza.adreader.prefs.AppPrefs;

import java.util.Map;

/**
 * 拼接接口完整地址
 */
public class ActionUrl {

    /**
     * 基础地址 + action；同时把用户 openId、token 加入 params（params 也作为请求体）
     */
    public static String getUrl(Context context, String action, Map<String, String> params) {
        // params is changed in place, so it must be mutable, and any caller values for these keys
        // are replaced.
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        String baseUrl = context.getString(R.string.api_base_url);
        // One trailing slash is cut from the base so that an action starting with / is not joined
        // with a double slash.
        return (baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl) + action;
    }
}
