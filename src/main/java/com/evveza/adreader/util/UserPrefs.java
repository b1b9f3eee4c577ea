/*
 * Holds a single pending interstitial ad and shows it after a delay on the main thread. It shows
 * only if the activity is not finishing, is resumed when it has a lifecycle, and no cancel-account
 * dialog is up. showAd stores the loader and schedules a check, while checkDelayed schedules a
 * check for whatever is already pending.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.core.ad.loader.ScreenAdLoader;

/**
 * 待弹出的弹窗队列：页面恢复后稍等片刻再检查，页面仍在前台且没有注销账号提示时弹出排队的插屏广告
 */
public class UserPrefs {
    private static final UserPrefs instance = new UserPrefs();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one slot, so a newer showAd replaces an ad that is still waiting.
     */
    private ScreenAdLoader pendingAd;
    private boolean cancelAccountDialogShowing;
    private AppBasicInfo.CashRaffleCfgBean cashRaffleCfg;

    public static UserPrefs getInstance() {
        return instance;
    }

    public void checkDelayed(Activity activity, long delayMillis) {
        // Each call schedules its own check and keeps the activity referenced until it runs.
        // Several calls give several checks, but only one can show a given ad.
        handler.postDelayed(() -> showPending(activity), delayMillis);
    }

    /**
     * 排入插屏广告，delayMillis 后检查弹出
     */
    public void showAd(Activity activity, ScreenAdLoader loader, long delayMillis) {
        pendingAd = loader;
        checkDelayed(activity, delayMillis);
    }

    /**
     * 注销账号提示显示期间不弹其他弹窗
     */
    public void setCancelAccountDialogShowing(boolean showing) {
        cancelAccountDialogShowing = showing;
    }

    /**
     * 服务器下发的现金抽奖配置
     */
    public void setCashRaffleCfg(AppBasicInfo.CashRaffleCfgBean cfg) {
        cashRaffleCfg = cfg;
    }

    private void showPending(Activity activity) {
        if (activity.isFinishing() || cancelAccountDialogShowing || (activity instanceof LifecycleOwner
                && !((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
            // A blocked check drops nothing, and the ad stays pending for a later checkDelayed.
            return;
        }
        ScreenAdLoader loader = pendingAd;
        // The slot is cleared before show, so later checks find nothing. A loader already flagged
        // shown stays in the slot and is not shown here.
        if (loader != null && !loader.shown) {
            pendingAd = null;
            loader.show();
        }
    }
}
