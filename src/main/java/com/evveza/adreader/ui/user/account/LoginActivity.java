/*
 * Login screen that offers only WeChat. It reuses the shared login layout with the QQ and phone
 * entries hidden. Tapping WeChat starts authorization through WechatApi. The result comes back as
 * a NavigateEvent, and its code and data go to the inherited loginByWeChat.
 */
package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldevia.xs.R;

import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.common.event.NavigateEvent;
import com.evveza.adreader.wxapi.WechatApi;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页：微信授权登录；登录成功后由 BaseActivity.loginResult 关闭本页
 */
public class LoginActivity extends BaseActivity {

    /**
     * Opens the screen with a plain intent and passes no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 与应用另一套登录页共用登录布局：这里只提供微信登录
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.qq).setVisibility(View.GONE);
        findViewById(R.id.phone).setVisibility(View.GONE);
        findViewById(R.id.wechat).setOnClickListener(v -> {
            // When WechatApi.login returns false, a toast asks the user to install WeChat and
            // nothing else happens.
            if (!WechatApi.getInstance().login(this)) {
                showToast("请先安装微信");
            }
        });
    }

    /**
     * 微信授权回来的 code
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(NavigateEvent event) {
        // Runs on the main thread, so loginByWeChat can update the UI directly.
        loginByWeChat(event.code, event.data);
    }
}
