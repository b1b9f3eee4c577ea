/*
 * Requests native ads with fixed video settings and binds loaded ad data to the views that
 * AdManager.fillAd produced. Exposure, click and error events are routed to AdManager. bindNative
 * serves image ads. bindNativeVideo also copies title, description, app name and material URL into
 * AdContent and attaches a MediaView with muted autoplay. Both methods expect views[0] to be a
 * NativeAdContainer.
 */
package com.evveza.adreader.ad.gdt;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.bean.ad.AdContent;

import java.util.Arrays;
import java.util.List;

public class NativeAdHelper {

    static void bindNative(Context context, AdContent content, NativeUnifiedADData nativeData, View[] views) {
        // With no views, nothing is bound and no event listener is set, so exposure and clicks for
        // this ad are not reported.
        if (views == null || views.length == 0) {
            return;
        }

        List<View> list = Arrays.asList(views);
        // The whole array, including the container itself, is passed as the view list. A views[0]
        // that is not a NativeAdContainer throws ClassCastException.
        nativeData.bindAdToView(context, (NativeAdContainer) views[0], new FrameLayout.LayoutParams(0, 0), list);
        nativeData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdManager.getInstance().onAdExposure(content, null, null);
            }

            @Override
            public void onADClicked() {
                AdManager.getInstance().onAdClick(content);
            }

            @Override
            public void onADError(AdError adError) {
                // Errors after binding go through the same onAdLoadError path as load failures.
                AdManager.getInstance().onAdLoadError(content, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    static void bindNativeVideo(Context context, AdContent content, NativeUnifiedADData nativeData, View[] views) {
        if (views == null || views.length == 0) {
            return;
        }
        // adAppName is the title for app ads and an empty string otherwise.
        content.isDownLoadAd = nativeData.isAppAd();
        content.adTitle = nativeData.getTitle();
        content.adDesc = nativeData.getDesc();
        content.adAppName = nativeData.isAppAd() ? nativeData.getTitle() : "";
        content.adMaterialUrl = nativeData.getImgUrl();

        List<View> list = Arrays.asList(views);
        nativeData.bindAdToView(context, (NativeAdContainer) views[0], new FrameLayout.LayoutParams(0, 0), list);

        nativeData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                AdManager.getInstance().onAdExposure(content, null, null);
            }

            @Override
            public void onADClicked() {
                AdManager.getInstance().onAdClick(content);
            }

            @Override
            public void onADError(AdError adError) {
                AdManager.getInstance().onAdLoadError(content, adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // The autoplay policy depends on SDK level: 2 when SDK_INT is 19 or lower, 0 above that.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(Build.VERSION.SDK_INT <= 19 ? 2 : 0)
                .build();

        // views needs at least two entries with a MediaView at index 1. An array of length 1
        // throws ArrayIndexOutOfBoundsException.
        nativeData.bindMediaView((MediaView) views[1], option, new NativeADMediaListener() {

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
            }

            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoClicked() {
                // Taps on the video surface are reported as ad clicks, in addition to onADClicked
                // from the event listener.
                AdManager.getInstance().onAdClick(content);
            }
        });
    }

    public static void loadNative(Context context, ViewGroup container, AdContent content, boolean isPreview) {
        // isPreview becomes Listener.needImages; the container and context are kept by Listener
        // for filling and binding.
        NativeUnifiedAD nativeAD = new NativeUnifiedAD(context, content.getPlaceId(), new Listener(content, isPreview, context, container));
        // Applies fixed video settings and limits accepted video duration to between 5 and 60.
        nativeAD.setVideoPlayPolicy(2);
        nativeAD.setVideoADContainerRender(1);
        nativeAD.setMaxVideoDuration(60);
        nativeAD.setMinVideoDuration(5);
        // Requests a single ad, which is why Listener reads only the first list element.
        nativeAD.loadData(1);
    }

}
