/*
 * Base class for the ad-network adapters. Every slot method and format method can be overridden at
 * any level. Overriding showAd or loadAd changes every format that a subclass leaves alone. Reward
 * video is the one path that does not reach showAd: it reports its failure through
 * AdManager.onRewardVideoError, so the reward listeners of that site are told. The held activity
 * is set by init or setActivity and cleared by destroy.
 */
package com.evveza.adreader.ad.core.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.bean.ad.AdContent;

/**
 * 广告平台适配器的基类。各广告位的展示方法落到按广告形式划分的方法上，默认都走 showAd → loadAd；
 * 没有接入 SDK 的平台加载即报无广告，让广告位按自己的流程继续
 */
public abstract class AdPlatform {
    /**
     * Passed to onRewardVideoError by the default reward path; it is null before init and after
     * destroy.
     */
    protected Activity activity;

    /**
     * Only the activity is kept. The context and appKey are unused here, so an adapter that needs
     * them must override this method.
     */
    public void init(Context context, Activity activity, String appKey) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Drops only the activity reference. Per-ad cleanup goes through onDestroy instead.
     */
    public void destroy() {
        activity = null;
    }

    // ---- 加载与生命周期 ----

    public void loadAd(AdContent content, ViewGroup container) {
        // The code is -1 and the message names the cp. AdManager logs it and forwards it to
        // AdManager2.onAdLoadError. The container may be null, because preloadAds and showSite32Ad
        // both reach this with no view.
        AdManager.getInstance().onAdLoadError(content, -1, "no ad from " + content.getCp());
    }

    /**
     * This is the common target of the format methods, so overriding it alone covers every format
     * a subclass does not override itself.
     */
    public void showAd(AdContent content, ViewGroup container) {
        loadAd(content, container);
    }

    /**
     * A refresh is handled as a fresh load; this class keeps no state from the previous ad.
     */
    public void refreshAd(AdContent content, ViewGroup container) {
        loadAd(content, container);
    }

    /**
     * The lifecycle hooks do nothing by default, because the base class holds no per-ad network
     * objects.
     */
    public void onResume(AdContent content, ViewGroup container) {
    }

    public void onPause(AdContent content, ViewGroup container) {
    }

    public void onStop(AdContent content, ViewGroup container) {
    }

    public void onDestroy(AdContent content, ViewGroup container) {
    }

    /**
     * The source and show arguments are ignored; the error reaches AdManager as a load error with
     * eventType as its code.
     */
    public void onError(AdContent content, ViewGroup container, String source, int eventType, String error, boolean show) {
        AdManager.getInstance().onAdError(content, eventType, error);
    }

    // ---- 广告形式 ----

    public void showBanner(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showInsertScreen(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showFeed(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showPatch(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showDrawFeed(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showFeedWithPreview(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showFeedList(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showFullScreenVideo(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showPopup(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showDialog(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showCover(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showBottomBanner(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showTopBanner(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showIntro(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    public void showTimeline(AdContent content, ViewGroup container) {
        showAd(content, container);
    }

    /**
     * 激励视频；没有 SDK 时按拉取失败回报
     */
    public void showRewardVideo(AdContent content, ViewGroup container, String name, int style, String selfId, boolean fromInside) {
        // This skips showAd and loadAd, so the failure is logged as a load error and then reaches
        // every RewardVideoListener registered for the content's site id. The name, style and
        // selfId arguments are not used here.
        AdManager.getInstance().onRewardVideoError(activity, content, fromInside, -1, "no ad from " + content.getCp());
    }

    /**
     * Both splash entry points end here. By default the activity, skipView and inSplashTab
     * arguments are ignored, and the ad follows showAd like any other format.
     */
    public void showSplashOverlay(Activity activity, AdContent content, ViewGroup container, View skipView, boolean inSplashTab) {
        showAd(content, container);
    }

    // ---- 广告位 ----

    public void showRewardAd(AdContent content, ViewGroup container, String from, int style, String ext, boolean fromInside) {
        // The from and ext arguments map onto the name and selfId parameters of showRewardVideo.
        showRewardVideo(content, container, from, style, ext, fromInside);
    }

    public void showSplashAd(Activity activity, AdContent content, ViewGroup container, boolean inSplashTab) {
        // Passes a null skipView, so an override of showSplashOverlay must accept that.
        showSplashOverlay(activity, content, container, null, inSplashTab);
    }

    public void showSplashAdWithView(Activity activity, AdContent content, ViewGroup container, View skipView, boolean inSplashTab) {
        showSplashOverlay(activity, content, container, skipView, inSplashTab);
    }

    /** 书城信息流 */
    public void showSite2Ad(AdContent content, ViewGroup container) {
        showFeed(content, container);
    }

    /** 退出弹窗、浮标 */
    public void showSite7Ad(AdContent content, ViewGroup container) {
        showPopup(content, container);
    }

    /** 底部横幅 */
    public void showSite11Ad(AdContent content, ViewGroup container) {
        showBottomBanner(content, container);
    }

    public void showSite17Ad(AdContent content, ViewGroup container) {
        showIntro(content, container);
    }

    public void showSite26Ad(AdContent content, ViewGroup container) {
        showBanner(content, container);
    }

    public void showSite27Ad(AdContent content, ViewGroup container) {
        showPopup(content, container);
    }

    public void showSite28Ad(AdContent content, ViewGroup container) {
        showDialog(content, container);
    }

    /** 翻页全屏视频 */
    public void showSite32Ad(Activity activity, AdContent content) {
        // The activity argument is ignored and the container is null, so a full-screen video
        // override cannot rely on a host view.
        showFullScreenVideo(content, null);
    }

    public void showSite38Ad(AdContent content, ViewGroup container) {
        showFeed(content, container);
    }

    public void showSite39Ad(AdContent content, ViewGroup container) {
        showFeed(content, container);
    }

    public void showSite40Ad(AdContent content, ViewGroup container) {
        showFeed(content, container);
    }

    public void showSite41Ad(AdContent content, ViewGroup container) {
        showFeedList(content, container);
    }

    public void showSite43Ad(AdContent content, ViewGroup container) {
        showTimeline(content, container);
    }

    public void showSite46Ad(AdContent content, ViewGroup container) {
        showFeedList(content, container);
    }

    /** 书末 */
    public void showBookEndAd(AdContent content, ViewGroup container) {
        showFeedList(content, container);
    }

    /** 章末 */
    public void showChapterAd(AdContent content, ViewGroup container) {
        showInsertScreen(content, container);
    }

    /** 阅读页插屏 */
    public void showChapterMultiAd(AdContent content, ViewGroup container) {
        showInsertScreen(content, container);
    }
}
