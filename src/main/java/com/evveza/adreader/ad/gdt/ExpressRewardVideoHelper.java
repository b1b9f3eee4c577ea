/*
 * Loads a template-rendered reward video for one placement and turns each ad SDK callback into an
 * AdManager report: show, exposure, reward, click, close and error. When the video finishes
 * loading, the code takes one of two paths. With isLoadFromInside it fills the slot and shows the
 * video at once. Otherwise it packs the showAD call into an AdLoader and hands that to
 * AdManager.fillAd. expressAd must be assigned before loadAD runs, because onAdLoaded and the
 * deferred show both read the field.
 */
package com.evveza.adreader.ad.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.evveza.adreader.ad.core.platform.gdt.download.DownloadConfirmHolder;
import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.service.api.AdApi;

import java.util.Map;

/**
 * @description 激励视频
 */
public class ExpressRewardVideoHelper {

    /**
     * Kept in a field so the load callback can call showAD on the same instance. Calling loadAd
     * again on one helper replaces it.
     */
    private ExpressRewardVideoAD expressAd;

    public void loadAd(final Activity context, final AdContent content, String name, int style, final String selfId, final boolean isLoadFromInside) {
        // adType 2 marks the content as a video ad, the same value Listener sets for native video
        // ads.
        content.adType = 2;
        expressAd = new ExpressRewardVideoAD(context, content.getPlaceId(), new ExpressRewardVideoAdListener() {
            @Override
            public void onVideoCached() {
                Log.d("GDT ExpressRewardVideo", "onVideoCached: ");
            }

            @Override
            public void onShow() {
                Log.d("GDT ExpressRewardVideo", "onShow: ");
                //上报广告显示事件
                AdManager.getInstance().onAdShow();
            }

            @Override
            public void onExpose() {
                Log.d("GDT ExpressRewardVideo", "onExpose: ");
                // Both onShow and onExpose call onAdShow; only onExpose also reports the exposure
                // with the content.
                AdManager.getInstance().onAdShow();
                //上报广告展示事件
                AdManager.getInstance().onAdExposure(content, null, null);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.d("GDT ExpressRewardVideo", "onReward: ");
                // An exception thrown by the reward report or the server notification only prints
                // a stack trace and does not reach the ad SDK callback.
                try {
                    //上报广告激励事件
                    AdManager.getInstance().onAdReward(context, content);
                    // The caller's selfId is sent to the server together with the content's site
                    // id and cp.
                    AdApi.instance().reportRewardAdNotify(context, content.getSiteId(), content.getCp(), selfId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClick() {
                Log.d("GDT ExpressRewardVideo", "onClick: ");
                AdManager.getInstance().onAdClick(content);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onClose() {
                Log.d("GDT ExpressRewardVideo", "onClose: ");
                //上报广告关闭事件
                AdManager.getInstance().onAdClose(content);
            }

            @Override
            public void onError(AdError adError) {
                Log.d("GDT ExpressRewardVideo", "onError: ");
                //拉取激励失败
                AdManager.getInstance().onRewardVideoError(context, content, isLoadFromInside, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onAdLoaded() {
                Log.d("GDT ExpressRewardVideo", "onAdLoaded: ");
                // Inside load: report the fill and show immediately. Outside load: the show is
                // deferred into the AdLoader's runnable.
                if (isLoadFromInside) {
                    AdLoader loader = new AdLoader(null);
                    loader.setAdContent(content);

                    //填充广告填充事件
                    AdManager.getInstance().fillAd(content, null, loader);

                    expressAd.showAD(context);
                    // The download confirm listener is attached only when the app-wide state is 1
                    // and the content's popup flag is 1. For example, state 1 with popup 0 leaves
                    // the SDK default in place.
                    if (EvveZaApplication.getInstance().showAdDownloadDlgState == 1 && content.getShowDlPopup() == 1) {
                        expressAd.setDownloadConfirmListener(DownloadConfirmHolder.listener);
                    }
                } else {
                    //填充广告填充事件，内部会去显示
                    AdLoader loader = new AdLoader(null, () -> expressAd.showAD(context));
                    loader.setAdContent(content);
                    AdManager.getInstance().fillAd(content, null, loader);
                }
            }
        });
        // Starts the asynchronous load; every result arrives through the listener above.
        expressAd.loadAD();
    }

}
