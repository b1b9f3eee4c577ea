/*
 * Holds process-wide state for the app: many static flags and fields read elsewhere, a per-launch
 * session token, and counters for reading and listening time. onCreate stores the singleton and
 * registers lifecycle callbacks. These count started activities and launch HotSplashActivity when
 * the app returns from the background. If both privacy flags are already set and this is the main
 * process, onCreate then runs init directly. Otherwise sdkInitAsync can run later: it does part of
 * the setup on the calling thread and hands the rest to initSdk on a new thread. Both init and
 * sdkInitAsync check and set sdkInitialized, so only the first call of either does the setup.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.iflytek.cloud.SpeechUtility;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.core.bi.BiReporter;
import com.evveza.adreader.core.bi.StatisticsManager;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.base.sdk.AdSdkManager;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.data.remote.config.ServerConfig;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.util.OaidHelper;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.cache.ReaderAdManager;
import com.evveza.adreader.util.config.AppConfigManager;
import com.evveza.adreader.util.UserSex;

import java.util.Objects;
import java.util.UUID;

public class EvveZaApplication extends Application {
    /**
     * Assigned in onCreate; getContext dereferences it, so getContext must not be called before
     * onCreate has run.
     */
    private static EvveZaApplication instance;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so zero means no
     * started activity; isBackground relies on this.
     */
    private int activeActivityCount;
    /**
     * Milliseconds of the last hot splash launch or of the last move to the background, whichever
     * came later; the next splash waits at least the configured interval after it.
     */
    private long lastSplashTime;
    /**
     * One-shot switch: when true, the next qualifying return to the foreground skips the splash
     * and resets this to false.
     */
    private boolean hideOpenAd; // 是否隐藏开屏广告
    /**
     * Filled only in the main process, possibly by initSdk on a worker thread, so it is volatile;
     * in other processes it stays empty.
     */
    private volatile String sessionToken = "";          // 会话token

    /**
     * Both counters grow together in incrReadSeconds; this one feeds reportDuration, while
     * readSeconds is persisted by saveReadSeconds. The minute tick clears both.
     */
    private int pendingReadSeconds = 0;                 // 待上报秒数
    private int readSeconds = 0;                        // 总阅读秒数
    private int listenSeconds = 0;                     // 听书时长
    /**
     * Shared guard for init and sdkInitAsync; it is set before any work, so a second call of
     * either returns at once.
     */
    private boolean sdkInitialized;                     // 三方sdk是否已初始化

    public static boolean isReportActivateBiEvent;

    public static boolean isReportLoginBiEvent;
    public static boolean isReportLogin2BiEvent;

    public static boolean mIsShowWelfareInfo = true;

    public static int welfareState;
    public static String welfareStateText = "签到";
    public static boolean isWelfareNeedRefresh = false;
    public static boolean isAdClosed = false;
    public static int pageViewAnimationTime = 600;

    public static String builtinBookName = "";       // 内置书籍名称（激活用）
    public static String builtinBookId = "";
    public static String builtinChapterId = "";
    public static int checkTabIndex = 1;

    public static boolean isLoadingBookFromCloudy = false;         // 是否正在从云端获取书籍信息
    public static String builtinSiteId = "";                     // 内置站点（激活用）

    public static boolean isEditMenuShow = false;                //编辑菜单是否显示

    public static boolean isBenefitButtonClicked = false;          //福利按钮是否被点击过

    public static volatile String personTabDot = "";
    public static boolean isRaffleDialogShown = false;             //抽奖弹框是否已显示
    public static boolean isSpeechStart = true;
    public static String playState = "iflyStop";

    private AppBasicInfo.CashRaffleCfgBean raffleCfgBean;


    public String personAboutDot = "";
    public static String mSchemeUri = "";
    public static String mSchemeUriSrc = "";

    public static int badgeNum;

    public int showGameState = 0;

    public static boolean mIsHotSplash;
    public int guideStep;
    public static boolean mIsAutoOpenBook;

    public static String mUserIp = "";

    public int showAdDownloadDlgState = 1;  //广点通安装提醒

    public int showTTAdDlgState = 1; //头条安装提醒

    public String vipUrl; //vip声明的链接跳转地址

    public ServerConfig.UrlsBean urLsBean;

    public static int getBadgeNum() {
        return badgeNum;
    }

    public static EvveZaApplication getInstance() {
        return instance;
    }

    public AppBasicInfo.TabConfListBean bookSelectedTabConfig;   //首页精选tab配置
    public AppBasicInfo.TabConfListBean welfareTabConfig;        //福利tab的配置
    public AppBasicInfo.ChestTaskBean chestTaskBean;             //书城宝箱任务
    public boolean showBookStoreStoreNameImg;                    //书城频道标题是否用图片
    public static boolean isNeedUpgrade;                         //是否需要升级

    public void setRaffleCfgBean(AppBasicInfo.CashRaffleCfgBean raffleCfgBean) {
        this.raffleCfgBean = raffleCfgBean;
    }

    public AppBasicInfo.CashRaffleCfgBean getRaffleCfgBean() {
        return raffleCfgBean;
    }

    public static ArrayMap mBookRecommendMap = new ArrayMap();

    public volatile boolean isNewUser;

    /**
     * Clears the login report flags so the next OAID callback in this process reports login again;
     * the activation flag is left set.
     */
    public void exitApp() {
        //重置上报标识
        isReportLogin2BiEvent = false;
        isReportLoginBiEvent = false;
        mIsShowWelfareInfo = true;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before code in secondary dex files is loaded.
        MultiDex.install(this);
    }

    public void init() {
        // Guard against running the setup a second time.
        if (sdkInitialized) return;
        sdkInitialized = true;
        // Use webView in multiple processes
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 生成sessionToken
        if (Objects.equals(PageJumpUtil.getCurrentProcessName(this), PageJumpUtil.getMainProcessName(this))) {
            // A random UUID without dashes, lower-cased, gives a 32-character hex token for this
            // launch.
            sessionToken = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            personTabDot = AppPrefs.getPersonTabDot(EvveZaApplication.this);
            isNewUser = AppPrefs.needReportActive();
        }

        //初始化上报
        BiReporter.init(this);
        //Generate device id
        initDeviceId();

        ReaderAdManager.getInstance().init();

        // On low memory the whole Glide memory cache is dropped; on trim, Glide is trimmed to the
        // level given.
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // 清除glide的内存缓存
                Glide.get(EvveZaApplication.this).clearMemory();
            }

            /**
             * 系统内存不足时按级别释放glide缓存。
             * @param level 内存清理级别，取值为 ComponentCallbacks2 中的常量。
             */
            @Override
            public void onTrimMemory(int level) {
                // When the UI is hidden, the full memory cache is cleared first, then trimMemory
                // still applies the same level.
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    // 清除glide的内存缓存
                    Glide.get(EvveZaApplication.this).clearMemory();
                }
                Glide.get(EvveZaApplication.this).trimMemory(level);
            }
        });

        // Starts the minute reporting chain on this thread's Looper.
        startRefreshValid();
        StatisticsManager.init(getContext());
        //初始化腾讯多进程全局开关
        MultiProcessFlag.setMultiProcess(true);
        AdSdkManager.getInstance().init(this);
        BookShelfManager.getInstance().init(this);
        //初始化讯飞
        SpeechUtility.createUtility(getContext(), "appid=YOUR_IFLYTEK_APP_ID");
        // Resets the launch flag and launch count each time setup runs.
        initAppFlags();
        String userSex = AppPrefs.getSexTypeName(this);
        // The locally chosen sex is sent only if it is set, is not UNKNOWN, and has not already
        // been marked as updated.
        if (userSex != null && !userSex.equals(UserSex.UNKNOWN.toString()) && !AppPrefs.isAppSexUpdated(this)) {
            UserApi.instance().updateUserSex(this, userSex);
        }
        // Loads the saved reading-guide step for this process.
        guideStep = AppPrefs.getReadGuideStep(this);
        StatisticsManager.start(getContext());
    }

    /**
     * The part of init that sdkInitAsync runs on a worker thread. The device id, BiReporter,
     * ReaderAdManager, the shelf manager, the timer and the guide step are left to the caller,
     * which handles them on its own thread.
     */
    private void initSdk() {
        // 使用多进程 WebView
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 生成sessionToken
        if (Objects.equals(PageJumpUtil.getCurrentProcessName(this), PageJumpUtil.getMainProcessName(this))) {
            sessionToken = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            personTabDot = AppPrefs.getPersonTabDot(EvveZaApplication.this);
            isNewUser = AppPrefs.needReportActive();
        }

        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // 清除glide的内存缓存
                Glide.get(EvveZaApplication.this).clearMemory();
            }

            /**
             * 系统内存不足时按级别释放glide缓存。
             * @param level 内存清理级别，取值为 ComponentCallbacks2 中的常量。
             */
            @Override
            public void onTrimMemory(int level) {
                if (level == TRIM_MEMORY_UI_HIDDEN) {
                    // 清除glide的内存缓存
                    Glide.get(EvveZaApplication.this).clearMemory();
                }
                Glide.get(EvveZaApplication.this).trimMemory(level);
            }
        });
        StatisticsManager.init(getContext());

        MultiProcessFlag.setMultiProcess(true);
        AdSdkManager.getInstance().init(this);

        SpeechUtility.createUtility(getContext(), "appid=YOUR_IFLYTEK_APP_ID");

        initAppFlags();

        String userSex = AppPrefs.getSexTypeName(this);
        if (userSex != null && !userSex.equals(UserSex.UNKNOWN.toString()) && !AppPrefs.isAppSexUpdated(this)) {
            UserApi.instance().updateUserSex(this, userSex);
        }
        StatisticsManager.start(getContext());
    }

    /**
     * 获取OAID，并上报激活与登录
     */
    private void initDeviceId() {
        try {
            // JLibrary is initialised before OaidHelper is created and fetch is called. Failures
            // here, and in the callback, are swallowed so that setup goes on without an OAID.
            JLibrary.InitEntry(this);
            OaidHelper helper = new OaidHelper(oaid -> {
                try {
                    String savedOaid = AppPrefs.getOaid(getContext());

                    // 全零的OAID视为无效
                    if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
                        oaid = "";
                    }

                    // Stores the OAID only when the new value is non-empty and none is saved yet,
                    // so the first valid value is kept and later values are ignored.
                    if (!TextUtils.isEmpty(oaid) && TextUtils.isEmpty(savedOaid)) {
                        AppPrefs.saveOaid(EvveZaApplication.this, oaid);
                    }
                    // Activation and login are reported even when no usable OAID came back.
                    reportActivation();

                    // Login is reported once per process until exitApp clears the flag.
                    if (!isReportLoginBiEvent) {
                        isReportLoginBiEvent = true;
                        BiReporter.reportLogin(EvveZaApplication.this, builtinSiteId, builtinBookId, builtinBookName);
                    }
                } catch (Throwable e) {
                }
            });
            helper.fetch(this);
        } catch (Exception e) {
        }
    }

    /**
     * 上报下载激活
     */
    private void reportActivation() {
        // Activation is reported only while no sex has been chosen, and at most once per process.
        if (AppPrefs.getSexTypeName(this) == null
                && !isReportActivateBiEvent
        ) {
            // The built-in book info is split on "<;>". For example, "Name<;>101<;>5<;>s1" sets
            // the name, book id 101, chapter 5 and site s1. Fewer than four fields leaves the
            // statics as they were; extra fields are ignored.
            String schemeSrc = PageJumpUtil.getBuiltinBookInfo(this);
            if (TextUtils.isEmpty(schemeSrc)) {
                schemeSrc = PageJumpUtil.getDefaultBuiltinBookInfo(this);
            }
            if (schemeSrc != null) {
                String[] fields = schemeSrc.split("<;>");
                if (fields.length >= 4) {
                    builtinBookName = fields[0];
                    builtinBookId = fields[1];
                    builtinChapterId = fields[2];
                    builtinSiteId = fields[3];
                }
            }
            // Sent even if no book info was found, in which case the built-in fields are sent as
            // they stand.
            BiReporter.reportActivate(this, builtinSiteId, builtinBookId, builtinBookName);
            isReportActivateBiEvent = true;
        }
    }

    public boolean isHideOpenAd() {
        return hideOpenAd;
    }

    public void setHideOpenAd(boolean hideOpenAd) {
        this.hideOpenAd = hideOpenAd;
    }

    /**
     * @return 获取Applicationcontext
     */
    public static Context getContext() {
        // Returns the application context through the singleton, so it works from static code once
        // onCreate has run.
        return instance.getApplicationContext();
    }


    /**
     * Tracks how many activities are started, and shows the hot-start splash when the count rises
     * from zero.
     */
    private class EvveZaActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // No hot splash is shown until both the privacy flag and the agreement flag are true.
            if (PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "user_privacy_next", false) &&
                    PageJumpUtil.getBoolean(EvveZaApplication.getContext(), "user_agreement", false)) {
                // 从后台切回前台时展示热启动开屏
                if (activeActivityCount <= 0) {
                    // The interval in seconds comes from prefs, and any value of zero or less
                    // becomes 1. A stored 30 means the splash shows only if at least 30000 ms have
                    // passed since lastSplashTime.
                    int splashTimerInSeconds = AppPrefs.getHotStartSplashTime(EvveZaApplication.this);
                    splashTimerInSeconds = splashTimerInSeconds > 0 ? splashTimerInSeconds : 1;
                    // The splash activities themselves are excluded, so starting HotSplashActivity
                    // cannot trigger another splash.
                    if (System.currentTimeMillis() - lastSplashTime >= splashTimerInSeconds * 1000
                            &&
                            !activity.getClass().getName().equals("com.evveza.adreader.activity.SplashActivity")
                            && !activity.getClass().getName().equals("com.evveza.adreader.activity.HotSplashActivity")) {
                        try {
                            if (!hideOpenAd) {
                                // The time is recorded before the launch, so a quick background
                                // and foreground switch within the interval does not show the
                                // splash again.
                                lastSplashTime = System.currentTimeMillis();
                                Intent intent = new Intent(activity, HotSplashActivity.class);
                                // Single-top means no second splash instance is stacked if one is
                                // already at the top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                Bundle bundle = new Bundle();
                                bundle.putString("YYHotSplash", "Time " + System.currentTimeMillis());
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            } else {
                                // Consumes the one-shot skip: this return shows no splash, but the
                                // next one can.
                                hideOpenAd = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Counted after the check, so the first activity after a return to the foreground sees
            // a count of zero.
            activeActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching zero marks the move to the background; the time is stored as the start of
            // the splash interval.
            activeActivityCount--;
            if (activeActivityCount <= 0) {
                // 记录切到后台的时间
                lastSplashTime = System.currentTimeMillis();
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first, since getContext below dereferences it.
        instance = this;

        AdManager2.getInstance();
        //监听Activity生命周期，处理热启动开屏
        registerActivityLifecycleCallbacks(new EvveZaActivityLifecycleCallbacks());

        //已同意隐私协议且在主进程时直接初始化
        if (PageJumpUtil.getBoolean(getContext(), "user_privacy_next", false) &&
                PageJumpUtil.getBoolean(getContext(), "user_agreement", false) &&
                Objects.equals(PageJumpUtil.getCurrentProcessName(this), PageJumpUtil.getMainProcessName(this))) {

            // Download-prompt states come from cached config; if there is none, both stay at their
            // default of 1.
            AppBasicInfo info = AppConfigManager.getInstance().getAppBasicInfo();
            if(info != null) {
                showAdDownloadDlgState = info.getIsShowDLPopup();
                showTTAdDlgState = info.getTouTiaoShowDlPopup();
            }
            init();
        }
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getReadSeconds() {
        return readSeconds;
    }

    public void saveReadSeconds() {
        // Persists the running read total and then zeroes it; pendingReadSeconds is not touched.
        AppPrefs.recordReadProgress(this, readSeconds, 0);
        readSeconds = 0;
    }

    public void incrReadSeconds(int seconds) {
        pendingReadSeconds += seconds;
        readSeconds += seconds;
    }

    private void resetReadSeconds() {
        pendingReadSeconds = 0;
        readSeconds = 0;
    }

    public void incrListenSeconds(int seconds) {
        listenSeconds += seconds;
    }

    private void resetListenSeconds() {
        listenSeconds = 0;
    }

    public void startRefreshValid() {
        // new Handler() binds to the calling thread's Looper. Each run schedules a fresh run 60
        // seconds later, so every call starts its own endless chain.
        Handler handler = new Handler();
        Runnable runnable = () -> {
            try {
                // Ticks in the background skip reporting, so seconds keep adding up until the next
                // tick with an activity started.
                if (!isBackground()) {
                    // 每分钟上报阅读、听书时长
                    BiReporter.reportDuration(EvveZaApplication.this, pendingReadSeconds, listenSeconds);
                    // Order matters: the pending seconds are reported first, then the total is
                    // saved, then all counters are cleared.
                    saveReadSeconds();
                    resetReadSeconds();
                    resetListenSeconds();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduled even after an exception, so the chain never stops.
            startRefreshValid();
        };
        handler.postDelayed(runnable, 60 * 1000);
    }

    public boolean isBackground() {
        return activeActivityCount == 0;
    }

    private void initAppFlags() {
        AppPrefs.setLaunchFlag(this, false);
        AppPrefs.setLaunchCount(this, 0);

    }

    public static void setBadgeNum(int num) {
        EvveZaApplication.badgeNum = num;
    }

    /**
     * Callback for sdkInitAsync; initFinish runs on the worker thread, not the main thread.
     */
    interface SdkInitListener {
        void initFinish();
    }

    /**
     * 三方sdk异步初始化
     */
    public void sdkInitAsync(SdkInitListener listener) {
        // The same guard as init: once either has run, this returns without calling the listener.
        if (!sdkInitialized) {
            sdkInitialized = true;
            AppBasicInfo info = AppConfigManager.getInstance().getAppBasicInfo();
            if(info != null) {
                showAdDownloadDlgState = info.getIsShowDLPopup();
                showTTAdDlgState = info.getTouTiaoShowDlPopup();
            }
            // 初始化上报
            BiReporter.init(this);
            // Generate device id
            initDeviceId();
            ReaderAdManager.getInstance().init();
            // The third-party setup in initSdk runs off the calling thread. The listener is
            // notified on that thread when it ends, while the lines below continue at once.
            new Thread(() -> {
                // 初始化 三方sdk
                initSdk();
                listener.initFinish();
            }).start();

            startRefreshValid();

            BookShelfManager.getInstance().init(this);
            guideStep = AppPrefs.getReadGuideStep(this);
        }
    }
}
