/*
 * Wraps three user endpoints whose results are also kept on the device. The chosen sex is pushed
 * to the server and marked as synced in AppPrefs. The VIP reply has its end time stored in
 * AppPrefs before it reaches the caller. The IP lookup writes EvveZaApplication.mUserIp. All three
 * go through ApiEngine.request, so their callbacks run on the main thread.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.UserSex;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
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
        // Only an exact match with UserSex.BOY's name sends 1; any other value, null included,
        // sends 0.
        params.put("sex", UserSex.BOY.getName().equals(sex) ? "1" : "0");
        ApiEngine.request(false, "/user/update.action", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // The synced mark is set only on code 0; errors and failures leave it unset.
                if (response.getCode() == 0) {
                    AppPrefs.markAppSexUpdated(context);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 用户对某本书的收费/会员状态（/user/vipInfo.action），data 为 VipInfo 的 JSON；
     * 下发的会员到期时间 vipEndTime（yyyy-MM-dd HH:mm:ss）存入 AppPrefs，会员状态以 AppPrefs 为准
     *
     * @param bookId 0 时只查会员状态
     */
    public void getUserVipInfo(final Context context, int bookId, final ActionListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        // bookId is always sent, so 0 goes out as "0".
        params.put("bookId", String.valueOf(bookId));
        ApiEngine.request(false, "/user/vipInfo.action", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                Object data = response.getData();
                // The end time is saved only for code 0 with an object that has vipEndTime;
                // otherwise the stored time is left as it was.
                if (response.getCode() == 0 && data instanceof JsonObject && ((JsonObject) data).has("vipEndTime")) {
                    try {
                        String endTime = ((JsonObject) data).get("vipEndTime").getAsString();
                        // SimpleDateFormat parses in the device's default time zone. A wrong
                        // format or a JSON null value throws, and the catch makes sure the
                        // listener is still called.
                        AppPrefs.setUserVipEndTime(context, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The listener gets the server code and the unparsed data even when storing the
                // end time failed.
                listener.onResponse(response.getCode(), data);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onResponse(code, null);
            }
        });
    }

    /**
     * 查询本机外网 IP（/user/ip.service，data 为字符串），存入 EvveZaApplication.mUserIp
     */
    public void getUserIp(Context context) {
        ApiEngine.request(false, "/user/ip.service", new HashMap<>(), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only a code-0 primitive is accepted; failures leave any earlier mUserIp
                // unchanged.
                if (response.getCode() == 0 && response.getData() instanceof JsonElement
                        && ((JsonElement) response.getData()).isJsonPrimitive()) {
                    EvveZaApplication.mUserIp = ((JsonElement) response.getData()).getAsString();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
