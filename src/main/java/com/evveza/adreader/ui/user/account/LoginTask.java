/*
 * Base class for login requests, holding the callback and the cancel flag. Subclasses supply
 * loginWithWeChat. logout is shared: it sends the stored user id and token and reports through
 * logoutResult. After cancel, responses that arrive later are dropped.
 */
package com.evveza.adreader.ui.user.account;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录/退出请求；页面销毁时 cancel，之后到达的结果不再回调
 */
public abstract class LoginTask {
    /**
     * Login and logout type codes passed back in callbacks. LoginTypeMapper maps TYPE_WECHAT to an
     * event code.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_LOGOUT = 6;

    protected LoginCallback callback;
    /**
     * Volatile, so that a cancel set on one thread is seen by listener callbacks on whatever
     * thread they run.
     */
    protected volatile boolean cancelled;

    protected LoginTask(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * 用微信授权返回的 code 登录
     */
    public abstract void loginWithWeChat(String response);

    /**
     * 退出登录，结果交给 logoutResult
     */
    public void logout() {
        Context context = EvveZaApplication.getContext();
        Map<String, String> params = new HashMap<>();
        // The user id from AppPrefs is sent as the openId parameter, together with the stored
        // token.
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        ApiEngine.request(false, "/user/logout.action", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (!cancelled) {
                    // Success means response code 0. The server's message is passed on either way.
                    callback.logoutResult(response.getCode() == 0, TYPE_LOGOUT, response.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!cancelled) {
                    // A transport failure always reports a fixed network-error message, and the
                    // code and msg from the failure are dropped.
                    callback.logoutResult(false, TYPE_LOGOUT, "网络异常，请稍后重试");
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
