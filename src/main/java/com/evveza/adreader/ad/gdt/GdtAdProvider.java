/*
 * Adapts the AdPlatform slot methods to the ad SDK. init registers the app id with the SDK
 * manager. Banner, feed, popup, cover, intro, timeline and the other display slots all go to
 * NativeAdHelper.loadNative. Reward and full-screen video go to the two video helpers, and splash
 * goes to SplashAdHelper. Only showFeedWithPreview passes true to loadNative, and true makes
 * Listener reject any ad with fewer than three images.
 */
package com.evveza.adreader.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.evveza.adreader.ad.core.platform.AdPlatform;
import com.evveza.adreader.bean.ad.AdContent;

public class GdtAdProvider extends AdPlatform {
    @Override
    public void init(Context context, Activity activity, String appid) {
        super.init(context, activity, appid);
        // The SDK is initialised with the application context rather than the context as passed.
        GDTADManager.getInstance().initWith(context.getApplicationContext(), appid);
    }

    @Override
    public void showBanner(AdContent content, ViewGroup container) {
        // activity is the field inherited from AdPlatform, not a parameter of this method.
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showInsertScreen(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showFeed(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showPatch(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showDrawFeed(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showFeedWithPreview(AdContent content, ViewGroup container) {
        // true reaches Listener as needImages, so the ad is rejected unless it carries at least
        // three images, and its image list is passed on to the AdLoader.
        NativeAdHelper.loadNative(activity, container, content, true);
    }

    @Override
    public void showFeedList(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showFullScreenVideo(AdContent content, ViewGroup container) {
        // Only videoType 2 is handled; any other value returns without loading. The call reuses
        // the reward helper with a fixed name, style 1, selfId "{}" and isLoadFromInside true, so
        // the video shows as soon as it loads.
        if (content.getVideoType() == 2) { // 全屏视频广告
            new RewardVideoHelper().loadAd(activity, content, "全屏视频", 1, "{}", true);
        }
    }

    @Override
    public void showPopup(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showDialog(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showCover(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showBottomBanner(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showTopBanner(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showRewardVideo(AdContent content, ViewGroup container, String name, int style, String selfId, boolean isLoadFromInside) {
        // type 2 selects the express reward API; any other value uses RewardVideoAD. Each call
        // creates a fresh helper, so concurrent loads never share an ad instance.
        if (content.getType() == 2) {
            ExpressRewardVideoHelper helper = new ExpressRewardVideoHelper();
            helper.loadAd(activity, content, name, style, selfId, isLoadFromInside);
        } else {
            RewardVideoHelper helper = new RewardVideoHelper();
            helper.loadAd(activity, content, name, style, selfId, isLoadFromInside);
        }
    }

    @Override
    public void showSplashOverlay(Activity activity, AdContent content, ViewGroup container, View layoutBtnSkip, boolean shouldInSplashTab) {
        // layoutBtnSkip is cast to TextView; any other View type throws ClassCastException.
        SplashAdHelper.showSplash(activity, container, (TextView)layoutBtnSkip, content, shouldInSplashTab);
    }

    @Override
    public void showIntro(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void showTimeline(AdContent content, ViewGroup container) {
        NativeAdHelper.loadNative(activity, container, content, false);
    }

    @Override
    public void destroy() {
        // Clearing the static reference also makes a pending onADLoaded skip showAd, because that
        // callback checks the field for null.
        if (SplashAdHelper.splashAd != null) {
            SplashAdHelper.splashAd = null;
        }
        super.destroy();
    }
}
