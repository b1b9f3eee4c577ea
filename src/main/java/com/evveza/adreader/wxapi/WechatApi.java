/*
 * Eager singleton around one IWXAPI that is created lazily on first use. registerApp registers the
 * app id, and login checks that WeChat is installed before sending an auth request with a fixed
 * scope and state.
 */
package com.evveza.adreader.wxapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台接入：注册应用，发起微信授权登录（授权结果经微信回调以 NavigateEvent 200 送回）
 */
public class WechatApi {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final WechatApi instance = new WechatApi();
    private IWXAPI api;

    public static WechatApi getInstance() {
        return instance;
    }

    public void registerApp(Activity activity) {
        api(activity).registerApp(APP_ID);
    }

    private synchronized IWXAPI api(Context context) {
        if (api == null) {
            // The application context is used so the cached API never holds the Activity passed
            // in; synchronized keeps two threads from creating two instances.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        }
        return api;
    }

    /**
     * 拉起微信授权；没装微信或发不出去时返回 false
     */
    public boolean login(Context context) {
        IWXAPI wxApi = api(context);
        if (!wxApi.isWXAppInstalled()) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "evveza_login";
        return wxApi.sendReq(req);
    }
}
