package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.UserSex;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关接口
 */
public class UserApi {
    private static final UserApi instance = new UserApi();

    public static UserApi instance() {
        return instance;
    }

    /**
     * 把本地选择的性别同步到服务器（xs 接口 /user/update.action，sex：1 男 0 女），成功后记为已同步
     *
     * @param sex UserSex.getName()
     */
    public void updateUserSex(final Context context, String sex) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("sex", UserSex.BOY.getName().equals(sex) ? "1" : "0");
        ApiEngine.request(false, "/user/update.action", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    AppPrefs.markAppSexUpdated(context);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
