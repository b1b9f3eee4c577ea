/*
 * Singleton that the ad networks call back into. A load success goes through fillAd, which marks
 * the content loaded, tells AdManager2, and asks the controller registered under the content's
 * site id to build views. Errors are logged; shows, clicks, closes and rewards are sent to
 * SourceTracer as ad-siteId events. Reward-related callbacks fan out to the RewardVideoListeners
 * of that site. Controllers and listeners must be registered before their callbacks arrive, or
 * those callbacks reach nobody. The maps are guarded by the instance lock, while callbacks run on
 * copies outside it.
 */
package com.evveza.adreader.ad.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ad.config.RewardVideoListener;
import com.evveza.adreader.ad.core.platform.AdPlatform;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.core.ad.manager.BaseAdController;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告事件中心：平台加载到广告后交给所在广告位的控制器渲染，并记录和上报展示、点击、关闭、激励；
 * 激励视频的结果转给登记在该广告位上的监听
 */
public class AdManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private static volatile AdManager instance;

    /**
     * Used only for the onVideoShow calls in onAdExposure, and null until setContext is called.
     */
    private Context context;
    /**
     * 各广告位的控制器，按广告位 id 登记
     */
    private final Map<Integer, BaseAdController> controllers = new HashMap<>();
    /**
     * 各激励视频广告位的结果监听
     */
    private final Map<Integer, List<RewardVideoListener>> rewardListeners = new HashMap<>();
    /**
     * 已经加载（填充）过的广告
     */
    private final Set<AdContent> loadedAds = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Last recorded splash ad; it is cleared by release, or by onSplashDismiss when the same
     * object is dismissed.
     */
    private AdContent splashAd;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Clears the loaded set and the splash record, but keeps the registered controllers and reward
     * listeners.
     */
    public synchronized void release() {
        loadedAds.clear();
        splashAd = null;
    }

    /**
     * A later register for the same site replaces the earlier controller.
     */
    public synchronized void register(int siteId, BaseAdController controller) {
        controllers.put(siteId, controller);
    }

    public synchronized void unregister(int siteId, BaseAdController controller) {
        // Removes the entry only when the stored controller is this same object, so a controller
        // being torn down cannot remove a newer one registered for the same site.
        if (controllers.get(siteId) == controller) {
            controllers.remove(siteId);
        }
    }

    public synchronized void addRewardListener(int siteId, RewardVideoListener listener) {
        List<RewardVideoListener> list = rewardListeners.get(siteId);
        if (list == null) {
            list = new ArrayList<>();
            rewardListeners.put(siteId, list);
        }
        // Duplicates are skipped by equals, so a listener added twice is called once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeRewardListener(int siteId, RewardVideoListener listener) {
        List<RewardVideoListener> list = rewardListeners.get(siteId);
        if (list != null) {
            list.remove(listener);
        }
    }

    private synchronized List<RewardVideoListener> rewardListenersOf(AdContent content) {
        List<RewardVideoListener> list = rewardListeners.get(content.getSiteId());
        // Returns a copy, so callers iterate outside the lock and a listener may add or remove
        // listeners during its own callback.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private synchronized BaseAdController controllerOf(AdContent content) {
        return controllers.get(content.getSiteId());
    }

    public synchronized boolean isAdLoaded(AdContent content) {
        // The set is identity-based, so only the same AdContent object counts, not an equal one.
        return content != null && loadedAds.contains(content);
    }

    /**
     * 全局关了广告或者看激励视频免广告期间，加载到的广告也不展示
     */
    public boolean canShowAd(AdContent content) {
        return !EvveZaApplication.isAdClosed && !AdManager2.getInstance().isAdInCooldown();
    }

    public void recordSplashAd(AdContent content) {
        splashAd = content;
    }

    /**
     * 直接交给广告所属平台展示
     */
    public void showAd(AdContent content, ViewGroup container, Object extra) {
        // If AdManager2 has no adapter for this cp and appKey, nothing is shown and no error is
        // reported.
        AdPlatform platform = AdManager2.getInstance().getPlatform(content.getCp(), content.getAppKey());
        if (platform != null) {
            platform.showAd(content, container);
        }
    }

    /**
     * 预加载广告位当前排在前面的广告
     */
    public void preloadAds(AdContentList adContentList) {
        AdContent content = adContentList.getAdContent(null);
        // A null result ends the preload without any report.
        if (content == null) {
            return;
        }
        AdPlatform platform = AdManager2.getInstance().getPlatform(content.getCp(), content.getAppKey());
        if (platform != null) {
            // The null container means the adapter loads with no view to render into.
            platform.loadAd(content, null);
        }
    }

    /**
     * 平台加载到广告：记为已加载，由广告位的控制器生成视图；激励视频这类没有控制器的广告直接执行展示动作
     */
    public View[] fillAd(AdContent content, ViewGroup container, AdLoader loader) {
        synchronized (this) {
            // The ad is marked loaded before the controller builds views, so isAdLoaded is already
            // true during createViews.
            loadedAds.add(content);
        }
        AdManager2.getInstance().onAdLoadSuccess(content);
        BaseAdController controller = controllerOf(content);
        if (controller != null) {
            return controller.createViews(content, container, loader);
        }
        // With no controller for the site there are no views to return, so the ad is shown through
        // showAction if one is set and null is returned.
        if (loader != null && loader.showAction != null) {
            loader.showAction.run();
        }
        return null;
    }

    /**
     * 自有推荐书的渲染，同样交给广告位的控制器
     */
    public View[] renderAd(AdContent content, ViewGroup container, AdLoader loader) {
        BaseAdController controller = controllerOf(content);
        // Unlike fillAd, a missing controller returns null before the ad is marked loaded, and
        // AdManager2 hears of no success.
        if (controller == null) {
            return null;
        }
        synchronized (this) {
            loadedAds.add(content);
        }
        return controller.createViews(content, container, loader);
    }

    public void onAdLoadError(AdContent content, int code, String msg) {
        // content must not be null, because getSiteId is called on it; getCp never returns null.
        LogUtil.log("AdManager", "load error site=" + content.getSiteId() + " cp=" + content.getCp() + " " + code + " " + msg);
        AdManager2.getInstance().onAdLoadError(content);
    }

    public void onAdError(AdContent content, int code, String msg) {
        // Runtime errors take the same path as load errors.
        onAdLoadError(content, code, msg);
    }

    /**
     * This overload has no content, so it only logs; nothing is reported or marked loaded.
     */
    public void onAdShow() {
        LogUtil.log("AdManager", "reward video shown");
    }

    /**
     * Marks the ad loaded and reports a show, but does not notify reward listeners.
     */
    public void onAdShow(AdContent content, Object view, Object extra) {
        synchronized (this) {
            loadedAds.add(content);
        }
        reportAd(content);
    }

    /**
     * Like onAdShow, but each reward listener of the site also gets onVideoShow.
     */
    public void onAdExposure(AdContent content, Object view, Object extra) {
        synchronized (this) {
            loadedAds.add(content);
        }
        reportAd(content);
        for (RewardVideoListener listener : rewardListenersOf(content)) {
            // Uses the stored context, which is null until setContext has been called.
            listener.onVideoShow(context, content);
        }
    }

    public void onAdClick(AdContent content) {
        report(content, "click");
    }

    public void onAdClose(AdContent content) {
        report(content, "close");
        for (RewardVideoListener listener : rewardListenersOf(content)) {
            listener.adClosed(content);
        }
    }

    /**
     * 激励完成：记一次观看次数，通知各控制器（免广告时长等）和该广告位的监听
     */
    public void onAdReward(Context context, AdContent content) {
        // The view count is stored per site id before any report or notification.
        AppPrefs.addRewardVideoViewTimes(context, content.getSiteId());
        report(content, "reward");
        List<BaseAdController> list;
        synchronized (this) {
            // Controllers are copied under the lock and called outside it, so onAdAction can
            // register or unregister controllers.
            list = new ArrayList<>(controllers.values());
        }
        for (BaseAdController controller : list) {
            // Every registered controller is called, not only the one for the content's site.
            controller.onAdAction(context, content);
        }
        for (RewardVideoListener listener : rewardListenersOf(content)) {
            listener.onVideoCompleted(context, content);
        }
    }

    public void onRewardVideoError(Context context, AdContent content, boolean fromInside, int code, String msg) {
        // The fromInside argument is not used. The failure is logged as a load error first, then
        // each listener of the site gets onVideoError.
        onAdLoadError(content, code, msg);
        for (RewardVideoListener listener : rewardListenersOf(content)) {
            listener.onVideoError(content);
        }
    }

    public void onSplashDismiss(AdContent content) {
        // The identity check keeps a newer splash record when an older splash is dismissed late.
        if (splashAd == content) {
            splashAd = null;
        }
        AdManager2.getInstance().onSplashClosed(content);
    }

    public void reportSogou(AdContent content) {
        // Sends the same show report as reportAd.
        report(content, "show");
    }

    public void reportAd(AdContent content) {
        report(content, "show");
    }

    private void report(AdContent content, String action) {
        Map<String, Object> params = new HashMap<>();
        // For example, site 5 and action click send the event name ad-5 with action click, site
        // "5" and the cp from getCp.
        params.put("site", content.getSiteId() + "");
        params.put("cp", content.getCp());
        SourceTracer.getInstance().trackEvent("ad-" + content.getSiteId(), action, params);
    }
}
