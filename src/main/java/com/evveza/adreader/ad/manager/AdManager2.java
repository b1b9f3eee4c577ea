/*
 * Turns numeric ad site ids into shown ads. Each site id maps to one AdContentList that holds
 * placement config fetched from the server. Every show method draws an AdContent from its list; if
 * the list is not loaded yet, it fetches the config, and the network callback calls the same show
 * method again. The chosen content's cp and appKey select a platform adapter through getPlatform,
 * which creates it on first use, and most render calls are posted to the UI thread of the Activity
 * given to init. Sites 1, 11, 14 and 42 also keep their config locally, so they can show from
 * cache before the network answers. Until init supplies a context, getPlatform returns null and
 * nothing renders.
 */
package com.evveza.adreader.ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.ad.core.platform.AdPlatform;
import com.evveza.adreader.ad.core.platform.baidu.BaiduAdapter;
import com.evveza.adreader.ad.gdt.GdtAdProvider;
import com.evveza.adreader.ad.core.platform.jingzhuntong.JingzhuntongAdapter;
import com.evveza.adreader.ad.core.platform.kuaishou.KuaishouAdapter;
import com.evveza.adreader.ad.core.platform.toutiao.ToutiaoAdapter;
import com.evveza.adreader.ad.tuishu.TuishuAdProvider;
import com.evveza.adreader.ad.tuishu.cache.ExposureManager;
import com.evveza.adreader.ad.core.platform.evveza.EvvezaAdapter;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.ad.AdShowTimes;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.service.api.AdApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.cache.ReaderAdManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Only getInstance's construction block and getPlatform are synchronized. The lists, adListsById
 * and enabledSites are read and changed both by direct calls and inside ApiListener callbacks,
 * with no extra locking.
 */
public class AdManager2 {
    /**
     * Assigned only at the end of getInstance, after every list and map is filled in, so a reader
     * that sees it non-null sees a complete registry.
     */
    private volatile static AdManager2 instance = null;

    /**
     * Set by init and used as an Activity: it is cast for runOnUiThread and for adapter init in
     * getPlatform. A null value is what isInitialized reports as not initialized.
     */
    private volatile Context context = null;
    /**
     * Host activity for splash rendering, supplied through setActivity. The network branch for
     * site 1 gives up when it is still null.
     */
    private Activity activity;
    /**
     * Last activity passed to showSite32Ad. When the site 32 config arrives, the network callback
     * uses it to call showSite32Ad again, and it is the thread and host for the site 32 render.
     */
    private Activity pageActivity = null;
    /**
     * One adapter field per cp key. getPlatform creates each on first use, and initSdk can create
     * the first one earlier. They stay until reset discards the whole instance.
     */
    private ToutiaoAdapter toutiaoAdapter = null;
    private GdtAdProvider gdtAdapter = null;
    private EvvezaAdapter evvezaAdapter = null;
    private BaiduAdapter baiduAdapter = null;
    private KuaishouAdapter kuaishouAdapter = null;
    private JingzhuntongAdapter jingzhuntongAdapter = null;
    private TuishuAdProvider yueyoutuishuAdapter = null;

    /**
     * getInstance constructs each list once with its site id and also registers it in adListsById,
     * so the field and the map lookup reach the same object and share loaded state.
     */
    private AdContentList bookEndAds;
    private AdContentList chapterAds;
    private AdContentList chapterMultiAds;
    private AdContentList splashAds;
    private AdContentList feedAds;
    private AdContentList bottomAds;
    private AdContentList freeAds;
    /**
     * Registry keyed by site id. requestAdDefault and loadAd add lists for ids that getInstance
     * did not build. A missing key makes onAdLoadError, isAdHidden, preload and similar lookups
     * give up or report hidden.
     */
    private Map<Integer, AdContentList> adListsById;
    /**
     * Sites whose config is cached outside this object and shown from that cache first.
     * requestAdList removes a site when the server returns no config, which stops both cache reads
     * and cache writes for it for the life of this instance.
     */
    private Set<Integer> enabledSites;
    private AdContentList recommendAds18;
    private AdContentList recommendAds19;
    private AdContentList recommendAds20;
    private AdContentList recommendAds22;
    private AdContentList bannerAds26;
    private AdContentList popupAds27;
    private AdContentList dialogAds28;
    private AdContentList floatAds31;
    private AdContentList pageTurnAds32;
    private AdContentList bookshelfAds33;
    private AdContentList readerTopAds34;
    private AdContentList dislikeAds38;
    private AdContentList dislikeAds40;
    private AdContentList dislikeAds39;
    private AdContentList dislikeAds41;
    private AdContentList endAds43;
    private AdContentList dislikeAds46;
    private AdContentList exitAds7;
    private AdContentList readerBannerAds;

    /**
     * Splash listener installed by showSplashAdWithListener. It receives noADConfig when site 1
     * has no config, and closed when a splash ends or no splash content can be picked. It is never
     * cleared, so it stays in place for later splash calls.
     */
    private AdConfigListener noAdListener;

    /**
     * Double-checked locking on the volatile field. The local instance is fully built before it is
     * published. Building the instance also creates the handler field with Android's no-argument
     * Handler constructor, which binds to the Looper of the thread that first calls this method
     * and throws if that thread has none.
     */
    public static AdManager2 getInstance() {
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    AdManager2 instance = new AdManager2();
                    instance.bookEndAds = new AdContentList(3);
                    instance.chapterAds = new AdContentList(5);
                    instance.chapterMultiAds = new AdContentList(15);
                    instance.readerBannerAds = new AdContentList(42);
                    instance.splashAds = new AdContentList(1);
                    instance.feedAds = new AdContentList(2);
                    instance.bottomAds = new AdContentList(11);
                    instance.freeAds = new AdContentList(14);
                    instance.recommendAds18 = new AdContentList(18);
                    instance.recommendAds19 = new AdContentList(19);
                    instance.recommendAds20 = new AdContentList(20);
                    instance.recommendAds22 = new AdContentList(22);
                    instance.bannerAds26 = new AdContentList(26);
                    instance.popupAds27 = new AdContentList(27);
                    instance.dialogAds28 = new AdContentList(28);
                    instance.floatAds31 = new AdContentList(31);
                    instance.exitAds7 = new AdContentList(7);
                    instance.pageTurnAds32 = new AdContentList(32);
                    instance.bookshelfAds33 = new AdContentList(33);
                    instance.readerTopAds34 = new AdContentList(34);
                    instance.dislikeAds38 = new AdContentList(38);
                    instance.dislikeAds40 = new AdContentList(40);
                    instance.dislikeAds39 = new AdContentList(39);
                    instance.dislikeAds41 = new AdContentList(41);
                    instance.endAds43 = new AdContentList(43);
                    instance.dislikeAds46 = new AdContentList(46);
                    // Each key must equal the id given to the matching AdContentList constructor,
                    // because onAdLoadError and onAdLoadSuccess find the list by
                    // content.getSiteId(). A mismatch would send load results to the wrong
                    // placement.
                    Map<Integer, AdContentList> map = new HashMap<>();
                    map.put(3, instance.bookEndAds);
                    map.put(5, instance.chapterAds);
                    map.put(15, instance.chapterMultiAds);
                    map.put(42, instance.readerBannerAds);
                    map.put(1, instance.splashAds);
                    map.put(2, instance.feedAds);
                    map.put(11, instance.bottomAds);
                    map.put(14, instance.freeAds);
                    map.put(18, instance.recommendAds18);
                    map.put(19, instance.recommendAds19);
                    map.put(20, instance.recommendAds20);
                    map.put(22, instance.recommendAds22);
                    map.put(26, instance.bannerAds26);
                    map.put(27, instance.popupAds27);
                    map.put(28, instance.dialogAds28);
                    map.put(31, instance.floatAds31);
                    map.put(7, instance.exitAds7);
                    map.put(32, instance.pageTurnAds32);
                    map.put(33, instance.bookshelfAds33);
                    map.put(34, instance.readerTopAds34);
                    map.put(38, instance.dislikeAds38);
                    map.put(40, instance.dislikeAds40);
                    map.put(39, instance.dislikeAds39);
                    map.put(41, instance.dislikeAds41);
                    map.put(43, instance.endAds43);
                    map.put(46, instance.dislikeAds46);
                    instance.adListsById = map;

                    // These four ids match the cases in requestAdList's cache switch. Only they
                    // are read from and written to local storage before and after the network
                    // fetch.
                    instance.enabledSites = new HashSet<>();
                    instance.enabledSites.add(1);
                    instance.enabledSites.add(11);
                    instance.enabledSites.add(14);
                    instance.enabledSites.add(42);
                    AdManager2.instance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * True once init has stored a context. It stays true until reset replaces the singleton with
     * an uninitialized one.
     */
    public boolean isInitialized() {
        return context != null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Releases AdManager and drops the singleton. The next getInstance builds new, empty lists
     * with a null context, so init has to run again before ads can render. Adapters created by
     * this instance are not carried over.
     */
    public void reset() {
        AdManager.getInstance().release();
        instance = null;
    }

    /**
     * The stored reward video time is treated as an end timestamp. For example, if it holds now
     * plus 60000 ms, this returns true for the next minute, and the book-end, chapter,
     * multi-chapter and reader-banner placements return early. It returns false when there is no
     * context.
     */
    public boolean isAdInCooldown() {
        if (this.context != null) {
            long rewardVideoViewTime = AppPrefs.getRewardVideoViewTime(this.context);
            if (System.currentTimeMillis() < rewardVideoViewTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown site id is ignored. For a known one, AdContentList.reset clears its state, so its
     * next show call finds the list not loaded and fetches again.
     */
    public void resetAdList(int siteId) {
        AdContentList adList = adListsById.get(siteId);
        if (adList == null) return;
        adList.reset();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. initSdk runs first
     * so the first adapter exists. The other adapters are only updated if getPlatform already
     * created them, for example before a repeated init.
     */
    public void init(Context context) {
        this.context = context;
        AdManager.getInstance().setContext(context);
        Activity mAct = (Activity)context;
        initSdk(mAct);
        if (gdtAdapter != null)
            gdtAdapter.setActivity(mAct);
        if (this.evvezaAdapter != null)
            this.evvezaAdapter.setActivity(mAct);
        if (this.baiduAdapter != null)
            this.baiduAdapter.setActivity(mAct);
        if (this.kuaishouAdapter != null)
            this.kuaishouAdapter.setActivity(mAct);
        if (this.jingzhuntongAdapter != null)
            this.jingzhuntongAdapter.setActivity(mAct);
        if (this.yueyoutuishuAdapter != null)
            this.yueyoutuishuAdapter.setActivity(mAct);
    }

    /**
     * Holds the arguments of a first splash attempt so the delayed message 255 can retry
     * showSplashAd with the same content, container and render view.
     */
    private static class AdMessage {
        AdContent content;
        ViewGroup group;
        View view;

        AdMessage(AdContent content, ViewGroup group, View view) {
            this.content = content;
            this.group = group;
            this.view = view;
        }
    }

    /**
     * Shorthand for sites with one container and no page context: no second container, empty
     * pageId, from and ext, and no AdCallback.
     */
    private void requestAd(int siteId, ViewGroup adContainer, View renderView, int bookId, int chapterId,
                           boolean preDownload, ChapterAdsCfg chapterAdsCfg, boolean isPreDownLoad, boolean isActionAd) {
        requestAdWithGroups(siteId,adContainer,null, renderView, bookId, chapterId, preDownload, chapterAdsCfg, "","",
                "", isPreDownLoad, isActionAd);
    }

    /**
     * Same as requestAdList without an AdCallback. It is used by sites that take a pageId or a
     * second container but report nothing back.
     */
    private void requestAdWithGroups(int siteId, ViewGroup adContainer, ViewGroup adContainer2, View renderView, int bookId, int chapterId,
                                     boolean preDownload, ChapterAdsCfg chapterAdsCfg, String pageId, String from, String ext, boolean isPreDownLoad,
                                     boolean isActionAd) {
        requestAdList(siteId,adContainer,adContainer2, renderView, bookId, chapterId, preDownload, chapterAdsCfg, pageId, from,
                ext,isPreDownLoad, isActionAd,null);
    }

    /**
     * Runs in two phases. For sites in enabledSites it first copies stored config into the
     * registered list and shows from that copy. Then it always fetches fresh config, copies it
     * into the same list, calls that site's show method again, and stores the result for enabled
     * sites.
     */
    private void requestAdList(int siteId, ViewGroup adContainer, ViewGroup adContainer2, View renderView, int bookId, int chapterId,
                                     boolean preDownload, ChapterAdsCfg chapterAdsCfg, String pageId, String from, String ext,
                                     boolean isPreDownLoad,
                                     boolean isActionAd, AdCallback adCallback) {
        boolean splashFromCache = false;
        boolean hasCache = false;
        if (enabledSites.contains(siteId)) {
            // Site 42 keeps its config in ReaderAdManager. The other cached sites use AppPrefs.
            AdContentList configAdContentList = siteId == 42 ?
                    ReaderAdManager.getInstance().getAdContentList(siteId) : AppPrefs.getAdContentList(this.context, siteId);
            if (configAdContentList != null) {
                AdContentList cachedAdContentList = adListsById.get(siteId);
                if (cachedAdContentList != null) {
                    // Only the chapter sites 5 and 15 are checked. The stored list is serialized
                    // with Gson so that its text can be searched for the provider key.
                    if (siteId == 5 || siteId == 15) {
                        trackTuishuStat(new Gson().toJson(configAdContentList.getAdContentList()).contains("yueyoutuishu"), siteId, bookId);
                    }

                    // Every config field is copied one by one into the registered list instead of
                    // replacing it, so the same object held by the field and by adListsById stays
                    // current. A new config field has to be added here and in the network branch
                    // as well.
                    cachedAdContentList.setAdContentList(configAdContentList.getAdContentList());
                    cachedAdContentList.setDefaultAdContentList(configAdContentList.getDefaultAdContentList());
                    // Records the book and chapter the config was loaded for. showBookEndAd,
                    // showChapterAd and showChapterMultiAd compare later calls against these
                    // values with getBookId and getChapterId.
                    cachedAdContentList.set(bookId, chapterId, true);
                    cachedAdContentList.setMode(configAdContentList.getMode());
                    cachedAdContentList.setFailThreshold(configAdContentList.getFailThreshold());
                    cachedAdContentList.setFailExpires(configAdContentList.getFailExpires());
                    cachedAdContentList.setRetryCount(configAdContentList.getRetryCount());
                    cachedAdContentList.setDisplayFlag(configAdContentList.getDisplayFlag());
                    cachedAdContentList.setEnableMatNotify(configAdContentList.getEnableMatNotify());
                    cachedAdContentList.setWay(configAdContentList.getWay());
                    cachedAdContentList.setTimes(configAdContentList.getTimes());
                    cachedAdContentList.setFirstShowPage(configAdContentList.getFirstShowPage());
                    cachedAdContentList.setIsMultiLevel(configAdContentList.getIsMultiLevel());
                    cachedAdContentList.setAdPosition(configAdContentList.getAdPosition());
                    cachedAdContentList.setShowDislike(configAdContentList.getShowDislike());
                    cachedAdContentList.setDislikeTime(configAdContentList.getDislikeTime());
                    // Shows from cache only for the four enabled sites. Splash passes null content
                    // so it counts as a first attempt, and splashFromCache stops the network path
                    // from reporting noADConfig after a cached splash has already shown.
                    switch (siteId) {
                        case 1:
                            this.showSplashAd(null, adContainer, renderView, false);
                            splashFromCache = true;
                            break;
                        case 11:
                            this.showSite11Ad(null, adContainer);
                            break;
                        case 14:
                            this.showFreeAd(null, isPreDownLoad, isActionAd);
                            break;
                        case 42:
                            this.showReaderBannerAd(adContainer, adContainer2, bookId, chapterId, preDownload, chapterAdsCfg, null, null, adCallback);
                            break;
                        default:
                            break;
                    }
                    hasCache = true;
                }
            }
        }
        final boolean splashShownFromCache = splashFromCache;
        // These final copies let the callback know whether a cached show already happened. The
        // cases for sites 1, 11, 14 and 42 then skip a second show, but still refresh the list and
        // the stored config.
        final boolean cacheLoaded = hasCache;

        // 其余通知网络回来再这边处理，注意事件不要重复
        final int mySiteId = siteId;
        // 请求远程广告
        AdApi.instance().getAdContentList(this.context, siteId, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    // A non-zero code changes nothing and notifies no listener or callback.
                    if (response.getCode() == 0) {
                        AdContentList adContentList = PageJumpUtil.fromJson(response.getData(),
                                AdContentList.class);
                        if (mySiteId == 5 || mySiteId == 15) {
                            trackTuishuStat(response.getData().toString().contains("yueyoutuishu"), mySiteId, bookId);
                        }
                        // No config from the server. Each site reacts differently, and the list
                        // itself is left untouched, so it stays not loaded and the next show call
                        // fetches again.
                        if (adContentList == null) {
                            if (mySiteId == 42) {
                                ReaderAdManager.getInstance().removeAdContentList(mySiteId);
                                if (adCallback != null) {
                                    adCallback.onNoAd();
                                }
                            } else if (mySiteId == 1) {
                                // Site 1 leaves enabledSites and its stored config is cleared.
                                // noADConfig is only sent if no cached splash was shown, so the
                                // splash flow is not told about missing ads after it already
                                // showed one.
                                enabledSites.remove(mySiteId);
                                AppPrefs.clearAdConfList(mySiteId);
                                if (AdManager2.this.noAdListener != null && !splashShownFromCache) {
                                    AdManager2.this.noAdListener.noADConfig();
                                }
                            } else if (enabledSites.contains(mySiteId)) {
                                enabledSites.remove(mySiteId);
                                AppPrefs.clearAdConfList(mySiteId);
                            } else if ((mySiteId == 41 || mySiteId == 46) && adCallback != null) {
                                adCallback.onNoAd();
                            }
                            return;
                        }
                        if (mySiteId == 5 || mySiteId == 15) {
                            trackTuishuStat(response.getData().toString().contains("yueyoutuishu"), mySiteId, bookId);
                        }
                        // For ids that requestAdDefault registered on demand, this lookup succeeds
                        // because the list was put into adListsById before the request started.
                        AdContentList cachedAdContentList = adListsById.get(mySiteId);
                        if (cachedAdContentList == null) {
                            return;
                        }
                        cachedAdContentList.setAdContentList(adContentList.getAdContentList());
                        cachedAdContentList.setDefaultAdContentList(adContentList.getDefaultAdContentList());
                        cachedAdContentList.set(bookId, chapterId, true);
                        cachedAdContentList.setMode(adContentList.getMode());
                        cachedAdContentList.setFailThreshold(adContentList.getFailThreshold());
                        cachedAdContentList.setFailExpires(adContentList.getFailExpires());
                        cachedAdContentList.setRetryCount(adContentList.getRetryCount());
                        cachedAdContentList.setDisplayFlag(adContentList.getDisplayFlag());
                        cachedAdContentList.setEnableMatNotify(adContentList.getEnableMatNotify());
                        cachedAdContentList.setWay(adContentList.getWay());
                        cachedAdContentList.setTimes(adContentList.getTimes());
                        cachedAdContentList.setFirstShowPage(adContentList.getFirstShowPage());
                        cachedAdContentList.setIsMultiLevel(adContentList.getIsMultiLevel());
                        cachedAdContentList.setAdPosition(adContentList.getAdPosition());
                        cachedAdContentList.setShowDislike(adContentList.getShowDislike());
                        cachedAdContentList.setDislikeTime(adContentList.getDislikeTime());

                        // Each case calls the site's show method again. That method now checks
                        // isStatus on the list that was just filled and picks a content. Sites 42,
                        // 1, 11 and 14 skip this step when the cache phase already showed them.
                        switch (mySiteId) {
                            case 5:
                                AdManager2.this.showChapterAd(adContainer, bookId, chapterId, preDownload, chapterAdsCfg, null);
                                break;
                            case 15:
                                AdManager2.this.showChapterMultiAd(adContainer, adContainer2, bookId, chapterId, preDownload, chapterAdsCfg, null, null);
                                break;
                            case 42:
                                if (!cacheLoaded) {
                                    AdManager2.this.showReaderBannerAd(adContainer, adContainer2, bookId, chapterId,
                                            preDownload, chapterAdsCfg, null, null, adCallback);
                                }
                                break;
                            case 3:
                                AdManager2.this.showBookEndAd(adContainer, bookId, chapterId, preDownload, chapterAdsCfg, null);
                                break;
                            case 1:
                                // Returning here also skips the storage step below, so site 1
                                // config is not saved while no activity has been set.
                                if (activity == null) {
                                    return;
                                }
                                if (!cacheLoaded) {
                                    AdManager2.this.showSplashAd(null, adContainer, renderView, false);
                                }
                                break;
                            case 2:
                                AdManager2.this.showSite2Ad(null, adContainer);
                                break;
                            case 11:
                                if (!cacheLoaded) {
                                    AdManager2.this.showSite11Ad(null, adContainer);
                                }
                                break;
                            case 14:
                                if (!cacheLoaded) {
                                    AdManager2.this.showFreeAd(null, isPreDownLoad, isActionAd);
                                }
                                break;
                            case 26:
                                AdManager2.this.showSite26Ad(pageId, null, adContainer);
                                break;
                            case 27:
                                AdManager2.this.showSite27Ad(pageId, null, adContainer);
                                break;
                            case 33:
                                AdManager2.this.showSite33Ad(pageId, null, adContainer);
                                break;
                            case 34:
                                AdManager2.this.showSite34Ad(pageId, null, adContainer);
                                break;
                            case 28:
                                AdManager2.this.showSite28Ad(pageId, null, isActionAd, adCallback);
                                break;
                            case 31:
                                AdManager2.this.showSite31Ad(null, adContainer, mySiteId);
                                break;
                            case 7:
                                AdManager2.this.showSite7Ad(null, adContainer);
                                break;
                            case 32:
                                // Uses the activity that showSite32Ad stored before it started the
                                // fetch.
                                AdManager2.this.showSite32Ad(pageActivity, null);
                                break;
                            case 38:
                                AdManager2.this.showSite38Ad(null, adContainer);
                                break;
                            case 40:
                                AdManager2.this.showSite40Ad(null, adContainer);
                                break;
                            case 39:
                                AdManager2.this.showSite39Ad(null, adContainer);
                                break;
                            case 41:
                                AdManager2.this.showSite41Ad(null, adContainer, adCallback);
                                break;
                            case 46:
                                AdManager2.this.showSite46Ad(null, adContainer, adCallback);
                                break;
                            case 43:
                                AdManager2.this.showSite43Ad(null, adContainer);
                                break;
                            default:
                                // Any site id without its own case, such as one registered by
                                // requestAdDefault, is shown through requestAdDefault as a reward
                                // ad.
                                AdManager2.this.requestAdDefault(mySiteId, null, pageId,from,bookId,chapterId,ext);
                                break;
                        }

                        // The stored copy is what the cache phase of the next requestAdList reads
                        // before the network answers.
                        if (enabledSites.contains(mySiteId)) {
                            if (mySiteId == 42) {
                                ReaderAdManager.getInstance().putAdContentList(mySiteId, cachedAdContentList);
                            } else {
                                AppPrefs.setAdContentList(AdManager2.this.context, mySiteId, cachedAdContentList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in parsing or showing is only logged, and no callback or
                    // listener is told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On a network failure, only sites 42 and 1 notify anyone. Every other site stays
                // silent and stays not loaded.
                if (mySiteId == 42) {
                    if (adCallback != null) {
                        adCallback.onNoAd();
                    }
                } else if (mySiteId == 1) {
                    if (!splashShownFromCache && AdManager2.this.noAdListener != null) {
                        AdManager2.this.noAdListener.noADConfig();
                    }
                }
            }
        }, bookId, chapterId);
    }

    /**
     * Generic reward-ad path for any site id. The list is created on demand, so ids that
     * getInstance did not build also work. The render call gets a count of 1 and a true final
     * flag.
     */
    public void requestAdDefault(int siteId, AdContent adContent, String pageId,String from,int bookId,int chapterId,String ext) {
        AdContentList adContentList = adListsById.get(siteId);
        if (adContentList == null) {
            adContentList = new AdContentList(siteId);
            adListsById.put(siteId,adContentList);
        }
        // Not loaded: fetch with isPreDownLoad set. The response's default branch calls this
        // method again with null content, and this time the list is loaded.
        if (!adContentList.isStatus()) {
            requestAdWithGroups(siteId,null,null, null, bookId, chapterId, false, null, pageId,from,ext, true, false);
            return;
        }

        // pageId lets the list choose content for a specific page. A null result means nothing
        // fits, and the method stops quietly.
        AdContent content = adContentList.getAdContent(adContent,pageId);
        if (content == null) {
            return;
        }
        // Throughout this class the flag is true only when the caller passed in an AdContent,
        // rather than letting the list choose one.
        content.setNativeErrorFlag(adContent != null);
        content.setBookId(bookId);
        content.setChapterId(chapterId);
        content.refreshRequestId(this.context);
        // Returns null when there is no context or the cp key is unknown, and in that case nothing
        // renders.
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showRewardAd(content,null,from,1,ext,true)
        );
    }

    /**
     * Looks up the list by the content's own site id and reports the failure to it. Content whose
     * site id is not registered is ignored.
     */
    public void onAdLoadError(AdContent content) {
        AdContentList adContentList = adListsById.get(content.getSiteId());
        if (adContentList == null) {
            return;
        }
        adContentList.loadError(content);
    }

    /**
     * Counterpart of onAdLoadError: the list for content.getSiteId() is told of the success, and
     * unknown ids are ignored.
     */
    public void onAdLoadSuccess(AdContent content) {
        AdContentList adContentList = adListsById.get(content.getSiteId());
        if (adContentList == null) {
            return;
        }
        adContentList.loadSuccess(content);
    }

    // 开屏广告超时仍未展示时重新请求
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 255 is the code showSplashAd uses when it schedules the load-timeout check.
            if (msg.what == 255) {
                try {
                    AdMessage data = (AdMessage) msg.obj;
                    // The retry passes the original content as adContent. showSplashAd then skips
                    // recordSplashAd, sets the native error flag, uses isLargeScreen true, and
                    // schedules no further timeout, so each first attempt gets at most one retry.
                    if (!AdManager.getInstance().isAdLoaded(data.content)) {
                        AdManager2.this.showSplashAd(data.content, data.group, data.view,  true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * First-attempt callers pass null content and let splashAds choose. If the list is not loaded,
     * it is fetched first and this method is called again from the cache or network path.
     */
    public void showSplashAd(AdContent adContent, ViewGroup adContainer, View renderView, boolean isLargeScreen) {
        if (!splashAds.isStatus()) {
            requestAd(1, adContainer, renderView, 0, 0, false, null, false, false);
            return;
        }
        // The selection position is randomized before picking, so repeated splash calls can start
        // from different entries.
        splashAds.setRandomPos();
        AdContent content = splashAds.getAdContent(adContent);
        if (content == null) {
            // When no content can be picked, the listener is told closed with null so the splash
            // screen can move on. Without a listener the call just ends.
            AdConfigListener adConfigListener = this.noAdListener;
            if (adConfigListener != null) {
                adConfigListener.closed(null);
                return;
            }
            return;
        }
        // Only first attempts are recorded, so a timeout retry of the same content is not counted
        // twice.
        if (adContent == null) {
            AdManager.getInstance().recordSplashAd(content);
        }
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() -> {
            // One cp key uses showSplashAdWithView, which also receives renderView. Every other
            // key uses showSplashAd. Both render into the activity field, not into context.
            if ("guangdiantong".equals(content.getCp())) {
                platform.showSplashAdWithView(activity, content, adContainer, renderView, isLargeScreen);
            } else {
                platform.showSplashAd(activity, content, adContainer, isLargeScreen);
            }
        });

        // Defaults to 3000 ms. A content load timeout of 5000 gives 5000, and 0 or a negative
        // value keeps 3000.
        int timeout = 3000;
        if (content.getLoadTimeout() > 0) {
            timeout = content.getLoadTimeout();
        }

        // The check is scheduled only on first attempts whose content is not loaded yet. When it
        // fires, the handler retries only if AdManager still reports the content as not loaded.
        if (!AdManager.getInstance().isAdLoaded(content) && adContent == null) {
            Message message = new Message();
            message.what = 255;
            message.obj = new AdMessage(content, adContainer, renderView);
            handler.sendMessageDelayed(message, timeout);
        }
    }

    /**
     * Site 2 feed ad. It fetches when the list is not loaded, then renders the chosen content on
     * the UI thread.
     */
    public void showSite2Ad(AdContent adContent, ViewGroup adContainer) {
        if (!feedAds.isStatus()) {
            requestAd(2, adContainer, null, 0, 0, false, null, false, false);
            return;
        }
        AdContent content = feedAds.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite2Ad(content, adContainer)
        );
    }

    /**
     * Site 11 uses the same pattern as site 2. Because it is a cached site, the cache phase of
     * requestAdList may already have shown it before the network answers.
     */
    public void showSite11Ad(AdContent adContent, ViewGroup adContainer) {
        if (!bottomAds.isStatus()) {
            requestAd(11, adContainer, null, 0, 0, false, null, false, false);
            return;
        }
        AdContent content = bottomAds.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite11Ad(content, adContainer)
        );
    }

    /**
     * Fetches one ready-made AdContent for module 13 instead of a config list. The response's own
     * site id decides how it is shown.
     */
    public void loadSite13Ad(ViewGroup adContainer) {
        loadAdContent(13, adContainer);
    }

    /**
     * The listener replaces any earlier one and stays installed for every later splash call,
     * onSplashClosed and noADConfig report.
     */
    public void showSplashAdWithListener(AdContent content, ViewGroup adContainer, View renderView, boolean isLargeScreen, AdConfigListener adConfigListener) {
        this.noAdListener = adConfigListener;
        this.showSplashAd(content, adContainer, renderView,  isLargeScreen);
    }

    /**
     * The first adapter is created once. Its SDK init only runs when PageJumpUtil reports a
     * non-empty init flag, but the activity is refreshed on every call.
     */
    public void initSdk(Activity activity) {
        if (this.toutiaoAdapter == null) {
            this.toutiaoAdapter = new ToutiaoAdapter();
            if (!TextUtils.isEmpty(PageJumpUtil.getInitFlag(activity)))
                this.toutiaoAdapter.init(activity.getApplicationContext(), activity, "YOUR_TOUTIAO_APP_ID");
        }
        this.toutiaoAdapter.setActivity(activity);
    }

    /**
     * Does nothing until initSdk or getPlatform has created that adapter.
     */
    public void refreshToutiaoActivity(Activity activity) {
        if (this.toutiaoAdapter != null) {
            this.toutiaoAdapter.refreshActivity(activity);
        }
    }

    /**
     * Fetches a single content for module 8, which loadAdContent shows through AdManager when its
     * site id is 8.
     */
    public void loadSite8Ad() {
        loadAdContent(8, null);
    }

    /**
     * The isSuperStar id is above 16711680, so loadAdContent marks the returned content with the
     * native error flag. Plain 17 leaves the flag false.
     */
    public void loadSite17Ad(ViewGroup adContainer, boolean isSuperStar) {
        loadAdContent(isSuperStar ? 16711697 : 17, adContainer);
    }

    /**
     * Has no list or status check and renders directly from the thread it is called on. When
     * reached from loadAdContent, that is inside the runOnUiThread block.
     */
    private void showSite17Ad(AdContent content, ViewGroup adContainer) {
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) {
            return;
        }
        content.refreshRequestId(context);
        platform.showSite17Ad(content, adContainer);
    }

    /**
     * A single-content fetch that does not touch adListsById. Failures are ignored, and site ids
     * not listed in the dispatch are dropped without notice.
     */
    private void loadAdContent(int moduleId, ViewGroup adContainer) {
        AdApi.instance().getAdContent(this.context, moduleId, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                try {
                    if (response.getCode() == 0) {
                        AdContent content = PageJumpUtil.fromJson(response.getData(), AdContent.class);
                        if (content == null) return;
                        // Example: module 17 gives false, and module 16711697 gives true.
                        // showSplashAd, showSite2Ad and showFreeAd set the flag again from their
                        // own adContent argument, which is non-null here, so they end up with true
                        // either way.
                        if (moduleId > 16711680) {
                            content.setNativeErrorFlag(true);
                        } else {
                            content.setNativeErrorFlag(false);
                        }
                        ((Activity) context).runOnUiThread(() -> {
                            try {
                                // The dispatch uses the site id carried in the response, not
                                // moduleId. Content for sites 13 and 7 keeps the container, while
                                // content for sites 12, 8 and 11 is shown through AdManager
                                // without one.
                                int siteId = content.getSiteId();
                                if (siteId == 1) {
                                    AdManager2.this.showSplashAd(content, adContainer, null, false);
                                } else if (siteId == 2) {
                                    AdManager2.this.showSite2Ad(content, adContainer);
                                } else if (siteId == 14) {
                                    AdManager2.this.showFreeAd(content, true, false);
                                } else if (siteId == 13) {
                                    AdManager.getInstance().showAd(content,  adContainer, null);
                                } else if (siteId == 12) {
                                    AdManager.getInstance().showAd(content, null, null);
                                } else if (siteId == 8) {
                                    AdManager.getInstance().showAd(content, null, null);
                                } else if (siteId == 11) {
                                    AdManager.getInstance().showAd(content, null, null);
                                } else if (siteId == 7) {
                                    AdManager.getInstance().showAd(content, adContainer, null);
                                } else if (siteId == 17) {
                                    AdManager2.this.showSite17Ad(content,adContainer);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Synchronized so that two threads cannot both create the same adapter. Each adapter is
     * initialized once with the appKey of the first content that needed it, and later appKeys for
     * the same cp do not re-init it. setActivity runs on every call so the adapter follows the
     * current context.
     */
    public synchronized AdPlatform getPlatform(String cp,String appKey) {
        if (context == null) return null;
        if ("toutiao".equals(cp)) {
            if (this.toutiaoAdapter == null) {
                this.toutiaoAdapter = new ToutiaoAdapter();
                this.toutiaoAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            toutiaoAdapter.setActivity((Activity) context);
            return toutiaoAdapter;
        } else if ("guangdiantong".equals(cp)) {
            if (this.gdtAdapter == null) {
                this.gdtAdapter = new GdtAdProvider();
                this.gdtAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            this.gdtAdapter.setActivity((Activity) context);
            return this.gdtAdapter;
        } else if ("evveza".equals(cp)) {
            if (this.evvezaAdapter == null) {
                this.evvezaAdapter = new EvvezaAdapter();
                this.evvezaAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            this.evvezaAdapter.setActivity((Activity) context);
            return this.evvezaAdapter;
        } else if ("baidu".equals(cp)) {
            if (this.baiduAdapter == null) {
                this.baiduAdapter = new BaiduAdapter();
                this.baiduAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            this.baiduAdapter.setActivity((Activity) context);
            return this.baiduAdapter;
        } else if ("kuaishou".equals(cp)) {
            if (this.kuaishouAdapter == null) {
                this.kuaishouAdapter = new KuaishouAdapter();
                this.kuaishouAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            this.kuaishouAdapter.setActivity((Activity) context);
            return this.kuaishouAdapter;
        } else if ("jingzhuntong".equals(cp)) {
            if (this.jingzhuntongAdapter == null) {
                this.jingzhuntongAdapter = new JingzhuntongAdapter();
                this.jingzhuntongAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            this.jingzhuntongAdapter.setActivity((Activity) context);
            return this.jingzhuntongAdapter;
        } else if ("yueyoutuishu".equals(cp)) {
            if (this.yueyoutuishuAdapter == null) {
                this.yueyoutuishuAdapter = new TuishuAdProvider();
                this.yueyoutuishuAdapter.init(context.getApplicationContext(), (Activity) context, appKey);
            }
            this.yueyoutuishuAdapter.setActivity((Activity) context);
            return this.yueyoutuishuAdapter;
        }
        return null;
    }

    /**
     * Example: with recommend chapter 3 and chapter number 10, sections 3 to 9 count as recommend
     * chapters, and section 10 does not. A null config means never.
     */
    public boolean isRecommendChapter(int sectionNum, ChapterAdsCfg chapterAdsCfg) {
        if (chapterAdsCfg == null) return false;
        return sectionNum >= chapterAdsCfg.getRecomChapterNo() && sectionNum < chapterAdsCfg.getChapterNo();
    }

    /**
     * Unknown sites count as hidden. Otherwise the list's showAd rule decides, and its result is
     * negated.
     */
    public boolean isAdHidden(int siteId, boolean isPreDownload, int sectionNum, ChapterAdsCfg chapterAdsCfg) {
        AdContentList adContentList = adListsById.get(siteId);
        if (adContentList == null) {
            return true;
        }
        return !adContentList.showAd(isPreDownload, sectionNum, chapterAdsCfg);
    }

    /**
     * Renders on the caller's thread, unlike most sites, so callers have to be on the UI thread.
     */
    public void showBookEndAd(ViewGroup flAdContainer, int bookId, int chapterId,
                              boolean isPreDownload, ChapterAdsCfg chapterAdsCfg, AdContent adContent) {
        if (isAdInCooldown()) {
            return;
        }
        // A new book clears the list, so config fetched for another book is not reused.
        if (bookEndAds.getBookId() != bookId) {
            this.resetAdList(3);
        }
        // A fetch happens only when the list is not loaded and the chapter differs from the one
        // the last config was loaded for. A repeated call for that same chapter falls through, and
        // showAd and getAdContent decide.
        if (!bookEndAds.isStatus() && chapterId != bookEndAds.getChapterId()) {
            requestAdWithGroups(3, flAdContainer, null, null, bookId, chapterId, isPreDownload, chapterAdsCfg, "","","", false, false);
            return;
        }
        // Example: book 100 and chapter 105 give section 5, which is checked against the
        // per-chapter rules in chapterAdsCfg.
        int sectionNum = chapterId - bookId;
        if (!bookEndAds.showAd(isPreDownload, sectionNum, chapterAdsCfg)) return;
        AdContent content = bookEndAds.getAdContent(adContent);
        if (content == null) return;
        content.setBookId(bookId);
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        platform.showBookEndAd(content, flAdContainer);
    }

    /**
     * Passes the question straight to the site 14 reward list.
     */
    public boolean checkActionAdContentState() {
        return freeAds.checkActionAdContentState();
    }

    /**
     * False until site 5 config has loaded. After that, the list's showAd rule decides, with the
     * same arguments showChapterAd uses.
     */
    public boolean canShowChapterAd(boolean isPreDownload, int sectionNum, ChapterAdsCfg chapterAdsCfg) {
        if (!chapterAds.isStatus()) return false;
        return chapterAds.showAd(isPreDownload, sectionNum, chapterAdsCfg);
    }

    /**
     * When the config mentions the provider key that getPlatform maps to TuishuAdProvider, the
     * exposure config for that site and book is fetched.
     */
    private void trackTuishuStat(boolean isTuishu, int siteId, int bookId) {
        if (isTuishu) {
            ExposureManager.getInstance().fetchConfig(siteId, bookId);
        }
    }

    /**
     * Site 5 follows the same book-reset and fetch rules as showBookEndAd and also renders on the
     * caller's thread.
     */
    public void showChapterAd(ViewGroup flAdContainer, int bookId, int chapterId,
                                 boolean isPreDownload, ChapterAdsCfg chapterAdsCfg, AdContent adContent) {
        if (isAdInCooldown()) {
            return;
        }
        if (chapterAds.getBookId() != bookId) {
            this.resetAdList(5);
        }
        if (!chapterAds.isStatus() && chapterId != chapterAds.getChapterId()) {
            requestAd(5, flAdContainer, null, bookId, chapterId, isPreDownload, chapterAdsCfg, false, false);
            return;
        }
        int sectionNum = chapterId - bookId;
        if (!chapterAds.showAd(isPreDownload, sectionNum, chapterAdsCfg)) return;
        // Chapters inside the recommend range get content picked by a separate rule in
        // getAdContent.
        Boolean isRecomChapter = this.isRecommendChapter(sectionNum, chapterAdsCfg);
        AdContent content = chapterAds.getAdContent(adContent, isRecomChapter);
        if (content == null) return;
        content.setBookId(bookId);
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        // The dislike settings come from the list's config, so each render uses the values from
        // the latest fetch.
        content.showDislike = chapterAds.getShowDislike();
        content.dislikeTime = chapterAds.getDislikeTime();
        content.getCp();
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;

        platform.showChapterAd(content, flAdContainer);
    }

    /**
     * Returns true only on the multi-level path when an AdLoader is given: either no content was
     * picked, or the loader's current ecpm level already matches or beats the picked one. Every
     * render or early exit returns false.
     */
    public boolean showChapterMultiAd(ViewGroup adContainer, ViewGroup flAdContainer,
                                      int bookId, int chapterId, boolean isPreDownload, ChapterAdsCfg chapterAdsCfg,
                                      AdContent adContent, AdLoader adLoader) {
        if (isAdInCooldown()) {
            return false;
        }
        if (chapterMultiAds.getBookId() != bookId) {
            this.resetAdList(15);
        }
        if (!chapterMultiAds.isStatus() && chapterId != chapterMultiAds.getChapterId()) {
            requestAdWithGroups(15, flAdContainer, adContainer, null, bookId, chapterId, isPreDownload, chapterAdsCfg,
                    "","","", false, false);
            return false;
        }
        int sectionNum = chapterId - bookId;
        if (!chapterMultiAds.showAd(isPreDownload, sectionNum, chapterAdsCfg)) return false;
        Boolean isRecomChapter = this.isRecommendChapter(sectionNum, chapterAdsCfg);
        AdContent content = chapterMultiAds.getAdContent(adContent, isRecomChapter);
        if (content == null) {
            // On a multi-level site with a loader, true tells the caller to keep what the loader
            // already has.
            return chapterMultiAds.isSiteMultiLevel() && adLoader != null;
        }
        if (chapterMultiAds.isSiteMultiLevel() && adLoader != null) {
            // Example: loader level 3 and content level 2 put the content's position back and
            // return true without rendering. Content level 4 goes on to render.
            if (adLoader.getEcpmLevel() >= content.getEcpmLevel()) {
                chapterMultiAds.resetAdContentPos(content, "", isRecomChapter);
                return true;
            }
        }
        content.setBookId(bookId);
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        // The position, show-dislike and dislike time come from the site 15 config and are written
        // onto the content before the platform draws it.
        content.adPosition = chapterMultiAds.getAdPosition();
        content.showDislike = chapterMultiAds.getShowDislike();
        content.dislikeTime = chapterMultiAds.getDislikeTime();
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return false;

        platform.showChapterMultiAd(content, adContainer);
        return false;
    }

    /**
     * Site 42 reports every failure that it detects (cooldown, no content) through
     * adCallback.onNoAd, and the callback is passed on to requestAdList so that empty or failed
     * fetches reach it as well. The return value is always false.
     */
    public boolean showReaderBannerAd(ViewGroup adContainer, ViewGroup flAdContainer,
                                      int bookId, int chapterId, boolean isPreDownload, ChapterAdsCfg chapterAdsCfg,
                                      AdContent adContent, AdLoader adLoader, AdCallback adCallback) {
        if (isAdInCooldown()) {
            if (adCallback != null) {
                adCallback.onNoAd();
            }
            return false;
        }
        if (!readerBannerAds.isStatus()) {
            requestAdList(42, flAdContainer, adContainer, null, bookId, chapterId, isPreDownload, chapterAdsCfg,
                    "","","", false, false, adCallback);
            return false;
        }
        AdContent content = readerBannerAds.getAdContent(adContent);
        if (content == null) {
            if (adCallback != null) {
                adCallback.onNoAd();
            }
            return false;
        }
        content.setBookId(bookId);
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        content.adPosition = readerBannerAds.getAdPosition();
        content.showDislike = readerBannerAds.getShowDislike();
        content.dislikeTime = readerBannerAds.getDislikeTime();
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return false;

        platform.showChapterMultiAd(content, adContainer);
        return false;
    }

    /**
     * Zero when the site is unknown.
     */
    private int getAdTimes(int siteId) {
        AdContentList adContentList = adListsById.get(siteId);
        if (adContentList != null) {
            return adContentList.getTimes();
        }
        return 0;
    }

    /**
     * With a limit of 0, the free ad is unlimited. Example: with a limit of 3 and 2 recorded
     * showings it returns true, and with 3 showings it returns false.
     */
    public boolean canShowFreeAd() {
        int maxShowTimes = this.getAdTimes(14);
        AdShowTimes adTimes = AppPrefs.getAdShowTimes(this.context, 14);
        if (maxShowTimes == 0) return true;
        return adTimes.getTimes() < maxShowTimes;
    }

    /**
     * fromInside and isPreDownload go to requestAd as isPreDownLoad and isActionAd, and the
     * response calls showFreeAd with them in that same order, so both flags survive the fetch.
     */
    public void showFreeAd(AdContent adContent, boolean fromInside, boolean isPreDownload) {
        if (!freeAds.isStatus()) {
            requestAd(14, null, null, 0, 0, false, null, fromInside, isPreDownload);
            return;
        }
        // A preload call stops here once the config has loaded, before any limit check or render.
        if (isPreDownload) return;
        if (!this.canShowFreeAd()) return;
        AdContent content = freeAds.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showRewardAd(content,null,"免广告",20,"{}", fromInside)
        );
    }

    /**
     * Example: a content time of 150 gives 150 / 60 = 2 minutes. A time of 45 gives 0, and 20 is
     * used instead. 20 is also the result when the site 14 list is missing.
     */
    public int getFreeAdIntervalMinutes() {
        AdContentList adContentList = adListsById.get(14);
        if (adContentList != null) {
            int intervalMinute = adContentList.getAdContentTime() / 60;
            if (intervalMinute > 0) return intervalMinute;
        }
        return 20;
    }

    /**
     * Example: a limit of 5 with 2 recorded showings leaves 3.
     */
    public int getRemainingFreeTimes() {
        int maxShowTimes = this.getAdTimes(14);
        AdShowTimes adTimes = AppPrefs.getAdShowTimes(this.context, 14);
        return maxShowTimes - adTimes.getTimes();
    }

    /**
     * pageId is passed to the list so it can choose content for that page.
     */
    public void showSite27Ad(String pageId, AdContent adContent, ViewGroup flAdContainer) {
        if (!popupAds27.isStatus()) {
            requestAdWithGroups(27, flAdContainer, null, null, 0, 0,
                    false, null, pageId,"","", false, false);
            return;
        }
        AdContent content = popupAds27.getAdContent(adContent,pageId);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite27Ad(content,flAdContainer)
        );
    }


    /**
     * Site 34 has its own list and config, and renders through the platform's showSite27Ad call.
     */
    public void showSite34Ad(String pageId, AdContent adContent, ViewGroup flAdContainer) {
        if (!readerTopAds34.isStatus()) {
            requestAdWithGroups(34, flAdContainer, null, null, 0, 0,
                    false, null, pageId,"","", false, false);
            return;
        }
        AdContent content = readerTopAds34.getAdContent(adContent,pageId);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite27Ad(content,flAdContainer)
        );
    }

    /**
     * Site 33 has its own list and config, and renders through the platform's showSite26Ad call.
     */
    public void showSite33Ad(String pageId, AdContent adContent, ViewGroup flAdContainer) {
        if (!bookshelfAds33.isStatus()) {
            requestAdWithGroups(33, flAdContainer, null, null, 0, 0,
                    false, null, pageId,"","", false, false);
            return;
        }
        AdContent content = bookshelfAds33.getAdContent(adContent,pageId);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite26Ad(content,flAdContainer)
        );
    }

    /**
     * Same pattern as site 27, with the site 26 list and the platform's showSite26Ad.
     */
    public void showSite26Ad(String pageId, AdContent adContent, ViewGroup flAdContainer) {
        if (!bannerAds26.isStatus()) {
            requestAdWithGroups(26, flAdContainer, null, null, 0, 0,
                    false, null, pageId,"","", false, false);
            return;
        }
        AdContent content = bannerAds26.getAdContent(adContent,pageId);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite26Ad(content,flAdContainer)
        );
    }

    /**
     * The activity is stored before the status check, so the network callback that calls this
     * method again can use it. It is also the UI thread and the host for the render.
     */
    public void showSite32Ad(Activity activity, AdContent adContent) {
        pageActivity = activity;
        if (!pageTurnAds32.isStatus()) {
            requestAd(32, null, null, 0, 0, false, null, false, false);
            return;
        }

        AdContent content = pageTurnAds32.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        pageActivity.runOnUiThread(() ->
                platform.showSite32Ad(pageActivity,content)
        );
    }

    /**
     * When not loaded, preDownLoad travels as isActionAd, and the network case for site 28 passes
     * it back here. A preload request therefore still only preloads once the config arrives.
     */
    public void showSite28Ad(String pageId, AdContent adContent, boolean preDownLoad, AdCallback adCallback) {
        if (!dialogAds28.isStatus()) {
            requestAdList(28, null, null, null, 0, 0,
                    false, null, pageId, "", "", true, preDownLoad, adCallback);
            return;
        }
        // A preload hands the whole list to AdManager and does not pick or render any content.
        if (preDownLoad) {
            AdManager.getInstance().preloadAds(dialogAds28);
            return;
        }

        AdContent content = dialogAds28.getAdContent(adContent,pageId);
        if (content == null) {
            if (adCallback != null) {
                adCallback.onNoAd();
            }
            return;
        }
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite28Ad(content,null)
        );
    }

    /**
     * Only site 31 checks status and can trigger a fetch. Any other site id draws from the site 7
     * list without checking it. Both render through the platform's showSite7Ad.
     */
    public void showSite31Ad(AdContent adContent, ViewGroup flAdContainer, int siteId) {
        if (siteId == 31 && !floatAds31.isStatus()) {
            requestAd(siteId, flAdContainer, null, 0, 0, false, null, false, false);
            return;
        }
        AdContent content;
        if (siteId == 31) {
            content = floatAds31.getAdContent(adContent);
        } else {
            content = exitAds7.getAdContent(adContent);
        }
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite7Ad(content,flAdContainer)
        );
    }

    /**
     * Site 38 copies its dislike settings onto the content, like the other dislike sites.
     */
    public void showSite38Ad(AdContent adContent, ViewGroup flAdContainer) {
        if (!dislikeAds38.isStatus()) {
            requestAd(38, flAdContainer, null, 0, 0, false, null, false, false);
            return;
        }

        AdContent content = dislikeAds38.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        content.showDislike = dislikeAds38.getShowDislike();
        content.dislikeTime = dislikeAds38.getDislikeTime();
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite38Ad(content,flAdContainer)
        );
    }

    /**
     * Site 40 has the same shape as site 38, with its own list and the platform's showSite40Ad.
     */
    public void showSite40Ad(AdContent adContent, ViewGroup flAdContainer) {
        if (!dislikeAds40.isStatus()) {
            requestAd(40, flAdContainer, null, 0, 0, false, null, false, false);
            return;
        }

        AdContent content = dislikeAds40.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        content.showDislike = dislikeAds40.getShowDislike();
        content.dislikeTime = dislikeAds40.getDislikeTime();
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite40Ad(content,flAdContainer)
        );
    }

    /**
     * Site 39 has the same shape as site 38, with its own list and the platform's showSite39Ad.
     */
    public void showSite39Ad(AdContent adContent, ViewGroup flAdContainer) {
        if (!dislikeAds39.isStatus()) {
            requestAd(39, flAdContainer, null, 0, 0, false, null, false, false);
            return;
        }

        AdContent content = dislikeAds39.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        content.showDislike = dislikeAds39.getShowDislike();
        content.dislikeTime = dislikeAds39.getDislikeTime();
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite39Ad(content,flAdContainer)
        );
    }

    /**
     * Site 41 reports no content through adCallback. The callback also goes to requestAdList,
     * whose empty-config branch calls onNoAd for sites 41 and 46.
     */
    public void showSite41Ad(AdContent adContent, ViewGroup flAdContainer, AdCallback adCallback) {
        if (!dislikeAds41.isStatus()) {
            requestAdList(41, flAdContainer, null, null, 0, 0,
                    false, null, "", "", "", false, false, adCallback);
            return;
        }

        AdContent content = dislikeAds41.getAdContent(adContent);
        if (content == null) {
            if (adCallback != null) {
                adCallback.onNoAd();
            }
            return;
        }
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite41Ad(content,flAdContainer)
        );
    }

    /**
     * Site 43 fetches or renders, with no callback. getFirstShowPage reads its list as well.
     */
    public void showSite43Ad(AdContent adContent, ViewGroup flAdContainer) {
        if (!endAds43.isStatus()) {
            requestAd(43, flAdContainer, null, 0, 0, false, null, false, false);
            return;
        }

        AdContent content = endAds43.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite43Ad(content,flAdContainer)
        );
    }

    /**
     * Site 46 mirrors site 41, including onNoAd for no content and for empty config.
     */
    public void showSite46Ad(AdContent adContent, ViewGroup flAdContainer, AdCallback adCallback) {
        if (!dislikeAds46.isStatus()) {
            requestAdList(46, flAdContainer, null, null, 0, 0,
                    false, null, "", "", "", false, false, adCallback);
            return;
        }

        AdContent content = dislikeAds46.getAdContent(adContent);
        if (content == null) {
            if (adCallback != null) {
                adCallback.onNoAd();
            }
            return;
        }
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite46Ad(content,flAdContainer)
        );
    }

    /**
     * An unknown site counts as empty.
     */
    public boolean isAdListEmpty(int siteId) {
        AdContentList adContentList = adListsById.get(siteId);
        if (adContentList != null) {
            return adContentList.isAdListEmpty();
        }
        return true;
    }

    /**
     * Read from the site 43 list, so it reflects that site's latest config and whatever value the
     * list holds before it has loaded.
     */
    public int getFirstShowPage() {
        return endAds43.getFirstShowPage();
    }

    /**
     * False until the site's config has loaded, so callers cannot read a default flag from an
     * empty list.
     */
    public boolean isMatNotifyEnabled(int siteId) {
        AdContentList adContentList = adListsById.get(siteId);
        if (adContentList != null && adContentList.isStatus()) {
            return adContentList.isEnableMatNotify();
        }
        return false;
    }

    /**
     * An appKey starting with "http" is shown through AdManager without a platform adapter. Any
     * other key goes to the adapter for its cp.
     */
    public void showSite7Ad(AdContent adContent, ViewGroup adContainer) {
        if (!exitAds7.isStatus()) {
            requestAd(7, adContainer, null, 0, 0, false, null, false, false);
            return;
        }
        AdContent content = exitAds7.getAdContent(adContent);
        if (content == null) return;
        content.setNativeErrorFlag(adContent != null);
        content.refreshRequestId(context);
        if (content.getAppKey().startsWith("http")) {
            AdManager.getInstance().showAd(content, adContainer, null);
            return;
        }

        AdPlatform platform = this.getPlatform(content.getCp(),content.getAppKey());
        if (platform == null) return;
        ((Activity) context).runOnUiThread(() ->
                platform.showSite7Ad(content, adContainer)
        );
    }

    /**
     * 提前拉取广告位配置，只加载不展示
     */
    public void preload(int siteId) {
        // Does nothing for unknown or already loaded sites. Otherwise it fetches with preDownload
        // and isActionAd set. For sites whose show method calls AdManager.preloadAds, such as site
        // 28, this loads without rendering.
        AdContentList adContentList = adListsById.get(siteId);
        if (adContentList == null || adContentList.isStatus()) {
            return;
        }
        requestAd(siteId, null, null, 0, 0, true, null, false, true);
    }

    /**
     * 开屏广告展示结束，通知开屏的监听
     */
    public void onSplashClosed(AdContent content) {
        // Passes the closed content on to the splash listener, if one has been installed.
        if (noAdListener != null) {
            noAdListener.closed(content);
        }
    }

    /**
     * 广告位配置已拉到
     */
    public boolean isAdLoaded(int siteId) {
        // True only for a registered site whose config has loaded.
        AdContentList adContentList = adListsById.get(siteId);
        return adContentList != null && adContentList.isStatus();
    }

    /**
     * 没有全局关闭广告
     */
    public boolean isAdEnabled(int siteId) {
        // The result is the same for every siteId, because only the global closed flag is read.
        return !EvveZaApplication.isAdClosed;
    }

    /**
     * 加载一个激励视频广告位。preload 时只拉取配置并预加载排在前面的广告，不展示；否则同 requestAdDefault 直接展示
     */
    public void loadAd(Activity activity, int siteId, ViewGroup container, String pageId, String name, int bookId,
                       int chapterId, String extra, boolean preload) {
        // Without preload this is requestAdDefault. With preload, the site is registered if
        // needed, its config is fetched and AdManager preloads entries, and nothing renders.
        if (!preload) {
            requestAdDefault(siteId, null, pageId, name, bookId, chapterId, extra);
            return;
        }
        AdContentList registered = adListsById.get(siteId);
        if (registered == null) {
            registered = new AdContentList(siteId);
            adListsById.put(siteId, registered);
        }
        final AdContentList adContentList = registered;
        AdApi.instance().getAdContentList(activity, siteId, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code, a null parse result or an empty list leaves the registered list
                // as it was.
                AdContentList loaded = response.getCode() == 0 ? PageJumpUtil.fromJson(response.getData(), AdContentList.class) : null;
                if (loaded == null || loaded.isAdListEmpty()) {
                    return;
                }
                // Only the two content lists and the book and chapter are copied. Mode, limits and
                // the other config fields stay at whatever the list already held.
                adContentList.setAdContentList(loaded.getAdContentList());
                adContentList.setDefaultAdContentList(loaded.getDefaultAdContentList());
                adContentList.set(bookId, chapterId, true);
                AdManager.getInstance().preloadAds(adContentList);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, bookId, chapterId);
    }

    /**
     * Forwarded only to the adapter that handles activity results, and only once getPlatform has
     * created it.
     */
    public void onActivityAdResume(Activity activity, int requestCode, int resultCode) {
        if (baiduAdapter != null) {
            baiduAdapter.onActivityAdResume(activity, requestCode, resultCode);
        }
    }
}
