/*
 * Exchanges a WeChat authorization code for a user through the server's login call. The code is
 * sent as both openId and uid. The parsed user goes to loginResult with TYPE_WECHAT. Failures go
 * to loginFail, and cancelled tasks report nothing.
 */
package com.evveza.adreader.ui.user.account;

import android.text.TextUtils;

import com.evveza.adreader.bean.user.UserSaveInfo;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录：把授权 code 交给服务器的第三方登录接口，换回登录用户
 */
public class WeChatLoginTask extends LoginTask {

    public WeChatLoginTask(LoginCallback callback) {
        super(callback);
    }

    @Override
    public void loginWithWeChat(String response) {
        // An empty or null code fails at once with -1 codes, without showing loading or sending a
        // request.
        if (TextUtils.isEmpty(response)) {
            callback.loginFail(false, -1, -1, "微信授权失败");
            return;
        }
        callback.loading(true);
        Map<String, String> params = new HashMap<>();
        params.put("openId", response);
        params.put("uid", response);
        ApiEngine.request(false, "/user/login.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                // A cancelled task returns before loading(false), so the callback never gets its
                // loading indicator hidden.
                if (cancelled) {
                    return;
                }
                callback.loading(false);
                UserSaveInfo userInfo = null;
                if (apiResponse.getCode() == 0 && apiResponse.getData() != null) {
                    userInfo = new Gson().fromJson(apiResponse.getData().toString(), UserSaveInfo.class);
                }
                // userInfo is null for a nonzero code, for null data, or when Gson gives back
                // null. The server code fills both code arguments.
                if (userInfo == null) {
                    callback.loginFail(false, apiResponse.getCode(), apiResponse.getCode(), apiResponse.getMsg());
                    return;
                }
                // A user without a userId takes the authorization code as its id.
                if (TextUtils.isEmpty(userInfo.userId)) {
                    userInfo.userId = response;
                }
                callback.loginResult(userInfo, TYPE_WECHAT);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (cancelled) {
                    return;
                }
                callback.loading(false);
                // A transport failure passes its code twice and always shows a fixed network-error
                // message.
                callback.loginFail(false, code, code, "网络异常，请稍后重试");
            }
        });
    }
}
