/*
 * Loads a classic reward video and forwards its callbacks to AdManager, following the same flow as
 * the express helper. When the video loads, it either shows at once (isLoadFromInside) or defers
 * showAD into an AdLoader runnable handed to fillAd. Here showAD takes no activity, and the helper
 * accepts any Context.
 */
package com.evveza.adreader.ad.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evveza.adreader.ad.core.platform.gdt.download.DownloadConfirmHolder;
import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.service.api.AdApi;

import java.util.Map;

public class RewardVideoHelper {

    /**
     * The callbacks reach the ad through this field, so it is assigned before loadAD starts the
     * request.
     */
    private RewardVideoAD rewardAd;

    public void loadAd(Context context, AdContent content, String name, int style, String selfId, boolean isLoadFromInside) {
        content.adType = 2;

        rewardAd = new RewardVideoAD(context, content.getPlaceId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Inside load fills and shows immediately; otherwise showing waits for the
                // AdLoader runnable.
                if (isLoadFromInside) {
                    AdLoader loader = new AdLoader(null);
                    loader.setAdContent(content);

                    //填充广告填充事件
                    AdManager.getInstance().fillAd(content, null, loader);

                    rewardAd.showAD();
                    // Set only when both the app-wide state and the content's popup flag equal 1.
                    if (EvveZaApplication.getInstance().showAdDownloadDlgState == 1 && content.getShowDlPopup() == 1) {
                        rewardAd.setDownloadConfirmListener(DownloadConfirmHolder.listener);
                    }
                } else {
                    //填充广告填充事件，内部会去显示
                    AdLoader loader = new AdLoader(null, () -> {
                        rewardAd.showAD();
                    });
                    loader.setAdContent(content);
                    AdManager.getInstance().fillAd(content, null, loader);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                //上报广告显示事件
                AdManager.getInstance().onAdShow();
            }

            @Override
            public void onADExpose() {
                // Both onADShow and onADExpose call onAdShow; only the exposure callback passes
                // the content.
                AdManager.getInstance().onAdShow();
                //上报广告展示事件
                AdManager.getInstance().onAdExposure(content, null, null);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Failures in the reward report or the server notification are printed and not
                // rethrown into the SDK.
                try {
                    //上报广告激励事件
                    AdManager.getInstance().onAdReward(context, content);
                    AdApi.instance().reportRewardAdNotify(context, content.getSiteId(), content.getCp(), selfId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onADClick() {
                AdManager.getInstance().onAdClick(content);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                //上报广告关闭事件
                AdManager.getInstance().onAdClose(content);
            }

            @Override
            public void onError(AdError adError) {
                //拉取激励失败
                AdManager.getInstance().onRewardVideoError(context, content, isLoadFromInside, adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // Asynchronous; onADLoad or onError follows.
        rewardAd.loadAD();
    }
}
