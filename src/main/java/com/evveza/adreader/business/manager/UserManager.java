/*
 * Static helpers that keep the login flag, the agreed privacy version and the server-reported app
 * version in app preferences, always through the application context.
 */
package com.evveza.adreader.business.manager;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.PageJumpUtil;

/**
 * 用户与协议状态
 */
public class UserManager {
    /**
     * 记下用户同意过的隐私协议版本
     */
    public static void saveAgreedVersion(int version) {
        PageJumpUtil.putInt(EvveZaApplication.getContext(), "agreed_agreement_version", version);
    }

    /**
     * 版本检查时服务器给出的最新版本；没检查到新版本时为本机版本
     */
    public static String getServerVersion() {
        String version = AppPrefs.getUpgradeVersion(EvveZaApplication.getContext());
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the local
        // version constant.
        return TextUtils.isEmpty(version) ? AppConstants.localVersion : version;
    }

    public static boolean isLoggedIn() {
        return AppPrefs.isLogin(EvveZaApplication.getContext());
    }
}
