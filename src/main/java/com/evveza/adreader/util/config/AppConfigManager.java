/*
 * Process-wide singleton for app settings. The basic config and the logged-in user are cached in
 * fields and mirrored as Gson JSON through PageJumpUtil under fixed keys, and each is loaded
 * lazily on its first read. Screen metrics come from init once the main page has a window, with
 * resource metrics as the fallback before that. OAID is only stored here.
 */
package com.evveza.adreader.util.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.user.UserSaveInfo;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.screen.ScreenSize;
import com.google.gson.Gson;

/**
 * App配置：服务器下发的基础配置、登录用户、OAID、屏幕尺寸；配置与用户保存在偏好设置中，下次启动仍可读到
 */
public class AppConfigManager {
    private static final AppConfigManager instance = new AppConfigManager();

    private AppBasicInfo appBasicInfo;
    private UserSaveInfo userInfo;
    private String oaid;
    private DisplayMetrics displayMetrics;

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * 最近一次从服务器取到的基础配置；从未取到时为 null
     */
    public synchronized AppBasicInfo getAppBasicInfo() {
        // Only a null field triggers a read, so after a save the in-memory object wins; while
        // nothing is stored, every call retries the load.
        if (appBasicInfo == null) {
            appBasicInfo = load("app_basic_info", AppBasicInfo.class);
        }
        return appBasicInfo;
    }

    public synchronized void setAppBasicInfo(AppBasicInfo info) {
        appBasicInfo = info;
        // Gson writes null as the JSON text null, which load parses back to null.
        PageJumpUtil.putString(EvveZaApplication.getContext(), "app_basic_info", new Gson().toJson(info));
    }

    /**
     * 首页就绪后记下屏幕的真实尺寸
     */
    public void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, so the size includes areas such as the
        // navigation bar that resource metrics can leave out.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        displayMetrics = metrics;
    }

    /**
     * init 之前取应用资源里的尺寸
     */
    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics != null ? displayMetrics : EvveZaApplication.getContext().getResources().getDisplayMetrics();
    }

    public ScreenSize getScreenSize() {
        DisplayMetrics metrics = getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * 已登录用户；未登录时为 null
     */
    public synchronized UserSaveInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = load("user_save_info", UserSaveInfo.class);
        }
        return userInfo;
    }

    public synchronized void saveUserInfo(UserSaveInfo info) {
        userInfo = info;
        PageJumpUtil.putString(EvveZaApplication.getContext(), "user_save_info", new Gson().toJson(info));
    }

    private <T> T load(String key, Class<T> clazz) {
        String json = PageJumpUtil.getString(EvveZaApplication.getContext(), key, "");
        // An empty or missing entry gives null rather than an object with default fields.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, clazz);
    }
}
