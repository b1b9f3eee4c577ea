/*
 * Fetches a splash ad with a timeout taken from AdContent and shows it only from onADLoaded.
 * Before showing, the load must pass an expiry check and AdManager.canShowAd, and a fill is
 * reported. The static splashAd reference is shared with GdtAdProvider.destroy and cleared on
 * dismissal, on no-ad and on expiry. A background preLoad is triggered only when the timestamp
 * stored in AppPrefs has expired.
 */
package com.evveza.adreader.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.adreader.ad.core.platform.gdt.download.DownloadConfirmHolder;
import com.evveza.adreader.ad.handler.AdFailureHandler;
import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.util.LogUtil;

public class SplashAdHelper {

    /**
     * Static, so only one splash is tracked at a time; calling showSplash again replaces it.
     */
    public static SplashAD splashAd;

    static void showSplash(Context context, ViewGroup container, TextView skipContainer, AdContent content, boolean shouldInSplashTab) {
        // A null context returns without loading or reporting anything.
        if (context == null) return;

        int timeout = content.getLoadTimeout();
        // A timeout of 0 or below, for example -5, becomes 3000.
        if (timeout <= 0) {
            timeout = 3000;
        }
        LogUtil.log("GDTSplash", "showSplash: timeout=" + timeout);

        //初始化开屏广告
        splashAd = new SplashAD((Activity) context, content.getPlaceId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                //上报广告关闭事件
                AdManager.getInstance().onSplashDismiss(content);
                splashAd = null;
            }

            @Override
            public void onNoAD(AdError adError) {
                //拉取开屏广告失败
                splashAd = null;
                // When shouldInSplashTab is true, the failure is not reported, but the reference
                // is still cleared.
                if (!shouldInSplashTab)
                    AdManager.getInstance().onAdLoadError(content, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                AdManager.getInstance().onAdClick(content);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                //上报广告展示事件
                AdManager.getInstance().onAdExposure(content, null, null);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The expire timestamp is compared with SystemClock.elapsedRealtime(). An earlier
                // value is reported as error -1 and the ad is dropped unshown.
                if (expireTimestamp < SystemClock.elapsedRealtime()) {
                    AdManager.getInstance().onAdLoadError(content, -1, "preload ad timeout ");
                    splashAd = null;
                    return;
                }
                //拉取开屏广告成功
                if (!AdManager.getInstance().canShowAd(content)) {
                    AdFailureHandler.handle(context, content, true, "");
                    return;
                }

                AdLoader loader = new AdLoader(null);
                loader.setAdContent(content);

                //填充广告填充事件
                AdManager.getInstance().fillAd(content, null, loader);

                //展示广告
                SplashAD ad = splashAd;
                if (ad != null) {
                    ad.showAd(container);
                    if (EvveZaApplication.getInstance().showAdDownloadDlgState == 1 && content.getShowDlPopup() == 1) {
                        splashAd.setDownloadConfirmListener(DownloadConfirmHolder.listener);
                    }
                }
            }
        }, timeout);
        // preLoad runs only when the stored preload time has expired, and the new time is stored
        // right after.
        if (AppPrefs.isGdtPreloadExpired()) {
            splashAd.preLoad();
            AppPrefs.setGdtPreloadTime();
        }

        // fetchAdOnly loads without displaying; display happens in onADLoaded through
        // showAd(container).
        splashAd.fetchAdOnly();
    }

}
