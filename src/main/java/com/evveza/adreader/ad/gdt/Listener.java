/*
 * Receives native ad load results and turns the first ad into a filled slot. It records
 * orientation and ECPM level into AdContent and builds an AdLoader describing the creative. It
 * passes that to AdManager.fillAd, then binds the returned views through NativeAdHelper. Video ads
 * (pattern type 2) use the media-view binding; all others use the plain binding. The ViewBinder
 * built here keeps this listener so later rebinding reuses the same context and content.
 */
package com.evveza.adreader.ad.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.NetworkUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.evveza.adreader.ad.core.platform.gdt.download.DownloadConfirmHolder;
import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;

import java.util.List;

final class Listener implements NativeADUnifiedListener {
    final AdContent content;
    /**
     * When true, the ad needs at least three images and the full image list goes into the
     * AdLoader.
     */
    final boolean needImages;
    final Context context;
    final ViewGroup group;

    Listener(AdContent content, boolean needImages, Context context, ViewGroup group) {
        this.content = content;
        this.needImages = needImages;
        this.context = context;
        this.group = group;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty result is reported as a load error with code 0, and nothing is filled.
        if (list == null || list.isEmpty()) {
            AdManager.getInstance().onAdLoadError(content, 0, "list is null");
            return;
        }
        // loadNative requests one ad, so only the first element is used.
        NativeUnifiedADData ad = list.get(0);
        if (EvveZaApplication.getInstance().showAdDownloadDlgState == 1 && content.getShowDlPopup() == 1) {
            ad.setDownloadConfirmListener(DownloadConfirmHolder.listener);
        }
        // Example: needImages with an image list of size 2 reports a load error, and nothing is
        // filled or bound.
        if (needImages && ad.getImgList().size() < 3) {
            AdManager.getInstance().onAdLoadError(content, 0, "list is null");
            return;
        }

        // A portrait picture, for example 720 wide by 1280 high, sets size type 2. Otherwise
        // sizeType keeps whatever value the content already had.
        if (ad.getPictureHeight() > ad.getPictureWidth()) {
            content.setSizeType(2);
        }

        String ecpmLevel = ad.getECPMLevel();
        int realEcpmLevel = 0;
        // The level is parsed only when it is non-empty and all digits. For example, "12" becomes
        // 12, while "" or "a1" leaves 0. The value is stored on the content and later on the
        // loader.
        if (!TextUtils.isEmpty(ecpmLevel) && TextUtils.isDigitsOnly(ecpmLevel)) {
            realEcpmLevel = Integer.parseInt(ad.getECPMLevel());
        }
        content.setRealEcpmLevel(realEcpmLevel);

        // Created before the branch so both the video loader and the image loader carry the same
        // callback.
        ViewBinder callback = new ViewBinder(this, ad);
        if (ad.getAdPatternType() == 2) { // 视频类型广告
            content.adType = 2;
            // Preloading depends on NetworkUtils.isWifiConnected(). Cache success or failure is ignored.
            if (NetworkUtils.isWifiConnected()) {
                ad.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onVideoCacheFailed(int code, String message) {
                    }
                });
            }
            // Video ads get no button text, and their image URL is passed with a "gdt_video#"
            // prefix.
            AdLoader loader = new AdLoader(ad.getTitle(), ad.getDesc(), null, ad.getIconUrl(), "gdt_video#" + ad.getImgUrl(),callback);
            loader.setAdContent(content);
            loader.setEcpmLevel(realEcpmLevel);

            // NativeAdHelper casts the returned views: views[0] must be a NativeAdContainer, and
            // for video views[1] must be a MediaView.
            View[] views = AdManager.getInstance().fillAd(content, group, loader);
            NativeAdHelper.bindNativeVideo(context, content, ad, views);
        } else { // 其他类型广告
            content.adType = 1;

            String image = ad.getImgUrl();
            AdLoader loader;
            if (!needImages) {
                loader = new AdLoader(
                        ad.getTitle(),
                        ad.getDesc(),
                        ad.isAppAd() ? "立即下载" : null,
                        ad.getIconUrl(),
                        image,
                        callback);
            } else {
                loader = new AdLoader(
                        ad.getTitle(),
                        ad.getDesc(),
                        ad.isAppAd() ? "立即下载" : null,
                        ad.getIconUrl(),
                        image, ad.getImgList(), callback);
            }
            loader.setAdContent(content);
            loader.setEcpmLevel(realEcpmLevel);

            View[] views = AdManager.getInstance().fillAd(content, group, loader);
            NativeAdHelper.bindNative(context, content, ad, views);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Load failures report the SDK's own error code and message.
        AdManager.getInstance().onAdLoadError(content, adError.getErrorCode(), adError.getErrorMsg());
    }
}
