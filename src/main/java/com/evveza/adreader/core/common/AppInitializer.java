/*
 * Runs the application's deferred init only when both the "user_privacy_next" and "user_agreement"
 * flags read through PageJumpUtil are true; a missing flag counts as false.
 */
package com.evveza.adreader.core.common;

import android.app.Activity;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.PageJumpUtil;

/**
 * 首页启动时的初始化：用户本次启动才同意隐私协议时，应用启动时没有初始化三方 SDK，这里补做
 */
public class AppInitializer {
    public static void init(Activity activity) {
        if (PageJumpUtil.getBoolean(activity, "user_privacy_next", false) && PageJumpUtil.getBoolean(activity, "user_agreement", false)) {
            EvveZaApplication.getInstance().init();
        }
    }
}
