/*
 * Hosts the reading screen for one book that is already in the local shelf manager. onCreate
 * resolves the book from the intent id and builds a PageController over the page, ad, paying and
 * recommend views. It then fires requests for the per-book reading config, the new-user exit popup
 * config and the cloud reading progress, whose answers set shared fields such as isFree,
 * isVipFree, ttsConfig and coinVipCfg. loadBook, posted to the page view, loads the book, builds
 * the catalog and bookmark drawer, binds the download service and starts the reading-task timer.
 * Flags named pending* are set before the user leaves for a web page or reward video and are
 * consumed once in onResume, while EventBus subscribers react to login results, shelf changes, VIP
 * purchase or exchange and chapter updates.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.SpeechSynthesizer;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookProgress;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.bean.read.CoinVipCfgBean;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.bean.read.NewUserExitCfgList;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.bean.read.UserReadCfg;
import com.evveza.adreader.bean.read.WblAdCfg;
import com.evveza.adreader.bean.task.ReadTaskConf;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.common.ad.base.AdBannerController;
import com.evveza.adreader.ad.config.RewardVideoListener;
import com.evveza.adreader.core.ad.loader.RewardVideoLoader;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.ad.tuishu.cache.ExposureManager;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.common.event.BookShelfChangeEvent;
import com.evveza.adreader.common.event.BookshelfAddEvent;
import com.evveza.adreader.common.event.BuyVipEvent;
import com.evveza.adreader.common.event.ChapterVersionEvent;
import com.evveza.adreader.common.event.ExchangeVipEvent;
import com.evveza.adreader.common.event.ForceDeleteBookEvent;
import com.evveza.adreader.common.event.ShowReadRemoveAdDialogEvent;
import com.evveza.adreader.common.event.SpeechBookShelfItemEvent;
import com.evveza.adreader.common.event.SpeechPermissionEvent;
import com.evveza.adreader.common.mark.MarkEngine;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.core.bi.AdFailureHandler;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.ad.handler.view.AdRemoveCoverView;
import com.evveza.adreader.service.api.BookApi;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.ReadApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.ui.base.BaseDialog;
import com.evveza.adreader.ui.dialog.DetailDialog;
import com.evveza.adreader.store.event.ResultEvent;
import com.evveza.adreader.common.event.NavigateEvent;
import com.evveza.adreader.util.CoinRewardManager;
import com.evveza.adreader.util.DisplayUtil;
import com.evveza.adreader.util.GuideUtil;
import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.util.NavBarUtil;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.UserPrefs;
import com.evveza.adreader.view.RemovePopupHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.ReadPage.BookDetailView;
import com.evveza.adreader.view.ReadPage.CatalogView;
import com.evveza.adreader.view.ReadPage.CoverView;
import com.evveza.adreader.view.ReadPage.GuideView;
import com.evveza.adreader.view.ReadPage.MarkView;
import com.evveza.adreader.view.ReadPage.ReadMenu;
import com.evveza.adreader.view.ReadPage.paging.FloatCoinView;
import com.evveza.adreader.view.ReadPage.paging.FullScreenAdView;
import com.evveza.adreader.view.ReadPage.paging.PageController;
import com.evveza.adreader.view.ReadPage.paging.PageView;
import com.evveza.adreader.view.ReadPage.paging.PayingView;
import com.evveza.adreader.view.ReadPage.paging.ReadPageListener;
import com.evveza.adreader.view.ReadPage.paging.ReadTaskTimer;
import com.evveza.adreader.view.ReadPage.paging.RecomView;
import com.evveza.adreader.view.ReadPage.paging.ScreenAdView;
import com.evveza.adreader.view.ViewPager.ChapterPagerAdapter;
import com.evveza.adreader.view.ViewPager.ZYViewPager;
import com.evveza.adreader.view.dlg.CloudyProgressDialog;
import com.evveza.adreader.view.dlg.ExitAdDialog;
import com.evveza.adreader.view.dlg.ProgressDlg;
import com.evveza.adreader.view.dlg.RedPacketDialog;
import com.evveza.adreader.view.dlg.SpeechDialog;
import com.evveza.adreader.view.dlg.VipSpeechDialog;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.view.dlg.welfare.WelfareDialogManager;
import com.evveza.adreader.view.state.ReadStateCallback;
import com.evveza.adreader.view.state.ReadStateNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity implements ReadMenu.MenuListener, ReadPageListener, ReadStateCallback.Listener, CoverView.Listener, DetailDialog.Listener {
    /**
     * Intent extra keys. Every value is read with getStringExtra, so callers pass strings even for
     * the numeric book id, which onCreate parses with Integer.parseInt. onNewIntent copies the
     * same keys into a fresh intent when it is asked to open a different book.
     */
    public static final String KEY_BOOK_ID = "keyBookId";
    public static final String KEY_FROM = "keyFrom";
    public static final String KEY_CHAPTER_ID = "keyChapterId";
    public static final String KEY_BOOK_TMP = "keyIsTmpBook";
    public static final String KEY_BOOK_TRACE = "keyIsTmpBookTrace";
    public static final String KEY_BOOK_FREE_STATE = "keyBookFreeState";
    public static final String KEY_HIDE_DETAIL = "hideDetail";
    public static final String KEY_OPEN_TYPE = "openType";

    /**
     * True when the KEY_BOOK_TMP extra was "true". While set, Back, opening the detail page or
     * moving to a recommended book first asks whether to add the book to the shelf, and declining
     * deletes it from BookShelfManager. Adding to the shelf, a purchase, a download or any
     * BookshelfAddEvent for this book clears it.
     */
    private boolean isTmpBook;

    private DrawerLayout drawerLayout;
    private ReadMenu readMenu;
    private CoverView coverView;
    private ImageView headerBg;
    private ImageView tailBg;
    private FloatCoinView coinsView;
    private PageView pageView;
    private GuideView guideView;
    /**
     * Set by showMoreOption and cleared by closeMoreOption. While true, onKeyDown spends any key
     * press that volume paging did not consume on hiding the option panel instead of passing it
     * on.
     */
    private boolean moreOptionShowing;
    private ScreenAdView adContainer;
    private ScreenAdView screenAdOpen;
    private PayingView payingView;
    private RecomView recomView;
    private FullScreenAdView fullScreenAdView;
    private ImageView closeButton;
    private BookDetailView bookDetailView;
    private AdBannerController adBannerManager;
    private PopupWindow removeAdPopup;
    private ViewGroup adBannerRoot;

    /**
     * Listening config from the read-config response. It may be null until that answer arrives,
     * and then the listen dialogs fall back to their built-in minutes and jump address. It is also
     * handed to SpeechActivity.
     */
    TtsConfigBean ttsConfig;
    BookShelfItem bookItem;
    PageController pageController;
    CatalogView catalogView;
    private MarkView markView;
    private ZYViewPager chapterPager;

    /**
     * Fee flags from VipInfo: isFree when bookIsFee is 0, isVipFree when bookVipFree is 1. When
     * both are false the book is paid: the menu's fee state is refreshed and guideView.showGuide
     * receives true. When either is true, isDLBookMenuCanShow returns true.
     */
    private boolean isFree = true;
    private boolean isVipFree = false;
    /**
     * True while the drawer is closed. The first onDrawerSlide after closing resets the drawer to
     * the catalog page and scrolls to the current chapter, then clears this flag so later slide
     * ticks skip that work. onClickChapter clears it too, because it has already scrolled before
     * opening.
     */
    private boolean drawerClosed = true;
    /**
     * Binder to the download service, null until onServiceConnected. Each use outside the
     * connection callback checks for null, and getDLCurrentChapterId and getDownloadTaskStatus
     * return 0 without it.
     */
    private DLBookService.DownloadTask downloadBinder;
    /**
     * Non-null once bindDLBookService has bound. Later calls then return early, so the service is
     * bound at most once until onDestroy unbinds and clears it.
     */
    private ServiceConnection serviceConnection = null;
    private RewardVideoLoader rewardAdLoader;
    /**
     * These four flags bridge a trip away from the screen. They are set before opening a VIP web
     * page or when a reward video completes, and resumePendingActions acts on each at the next
     * onResume; each is cleared when acted on, so a second resume does not repeat the work.
     */
    private boolean pendingVipRefresh = false;
    private boolean pendingSpeechVipRefresh = false;
    private boolean pendingSpeechStart = false;
    private boolean pendingSpeechResume = false;
    private boolean hideDetail;

    /**
     * 新用户弹框功能开关
     */
    private boolean newUserPopEnabled = false;
    /**
     * Time of the last onResume. pickNewUserExitBean subtracts it from the current time to find
     * which minute window of the exit popup applies.
     */
    private long resumeTime;
    /**
     * Progress dialog owned by this activity and exposed through readProgressDlg(); onDestroy
     * hides it and drops the reference.
     */
    private ProgressDlg readProgressDlg;
    /**
     * Exit-popup config from getNewUserPopConfig. newUserPopEnabled becomes true only when this
     * config and its window list are both non-null.
     */
    private NewUserExitCfg newUserExitCfg;
    private ExitAdDialog exitAdDialog;


    //跳转到ReadActivity的时间
    private long jumpOnNewIntentTime = 0L;
    //新用户增加字段
    private int newUserReportNum = 0;


    /**
     * The cloud-progress dialog while it is open, cleared by its jump and cancel callbacks.
     * cloudyProgress holds a server position waiting for that dialog; showCloudyProgressDialog
     * reads and nulls it, so one fetched position is offered at most once.
     */
    private CloudyProgressDialog cloudyProgressDlg;
    private CloudyBookProgress cloudyProgress;

    /**
     * When true, the volume keys turn pages (see onKeyDown). It is loaded from AppPrefs in
     * onCreate and changed by the menu through isVoiceButtonEffect.
     */
    private boolean voiceButtonEffect;
    /**
     * Auto-buy setting from the read config, kept as an int. setIsAutoBuy updates it locally and
     * on the server.
     */
    private int autoBuy;
    //shared preference values.
    private boolean fullScreen;

    /**
     * Listen-unlock dialogs: speechDialog comes from clickTtsButton and vipSpeechDialog from a
     * permission-request event. Each is dismissed once VIP status or a listen unlock is confirmed.
     */
    private SpeechDialog speechDialog;
    private VipSpeechDialog vipSpeechDialog;
    /**
     * 红包弹窗显示标志
     */
    private boolean redPacketShowing = false;
    /** 当前活动内最新的总章节数量 */
    private int latestChapterCount = 0;


    /**
     * Value of KEY_OPEN_TYPE. Every showGuide call in this class is skipped when it equals
     * "warmStart".
     */
    private String openType;
    /**
     * Chapter index the book opened at, captured in onCreate before any jump. A cloud position
     * equal to it, or to the current chapter, is not offered.
     */
    private int initialChapterIndex;
    /**
     * Source trace from KEY_BOOK_TRACE. It is passed on to the menu, page controller, banner
     * controller, detail view and recommend page.
     */
    private String trace;

    /**
     * True for an active VIP or while a listen unlock earned by video is still running.
     * resumePendingActions uses it to close the VIP listen dialog.
     */
    private boolean hasVipAccess() {
        return AppPrefs.isUserVipActive(this) || isListenUnlocked();
    }

    /**
     * AppPrefs stores the unlock end as epoch milliseconds. A 20-minute reward finished at time T
     * stores T + 1,200,000, and listening stays unlocked until the clock passes that value.
     */
    private boolean isListenUnlocked() {
        long unlockEndTime = AppPrefs.getTtsRewardVideoViewTime(this);
        return System.currentTimeMillis() < unlockEndTime;
    }

    /**
     * Called from onResume, in this order: re-query VIP after the listen dialog's VIP page,
     * re-query for the VIP listen dialog, resume speech after its reward video, then open
     * SpeechActivity after the listen dialog's reward video. An exception stops the remaining
     * steps but is printed and swallowed, so onResume continues.
     */
    private void resumePendingActions() {
        try {
            if (pendingVipRefresh) {
                pendingVipRefresh = false;
                refreshVipInfo();
            }
            if (pendingSpeechVipRefresh) {
                pendingSpeechVipRefresh = false;
                refreshSpeechVipInfo();
            }
            if (pendingSpeechResume) {
                pendingSpeechResume = false;
                SpeechSynthesizer.getSynthesizer().resumeSpeaking();
            }
            // The start flag is cleared only inside this branch. If speechDialog is null it stays
            // set and is retried on a later resume.
            if (pendingSpeechStart && speechDialog != null) {
                speechDialog.dismiss();
                SpeechActivity.start(this, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getBookName(), "ReadActivity", ttsConfig);
                if (readMenu != null) {
                    readMenu.closeAll();
                }
                pendingSpeechStart = false;
            }
            // Runs on every resume regardless of the flags: once VIP or a listen unlock is in
            // effect, the VIP listen dialog is closed.
            if (hasVipAccess() && vipSpeechDialog != null) {
                vipSpeechDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a purchase reported with from 1 and after a successful coin exchange. It hides
     * the banner close button, releases the banner, and has the controller recheck VIP state and
     * reload the current content.
     */
    private void refreshAfterPurchase() {
        closeButton.setVisibility(View.GONE);
        if (adBannerManager != null) adBannerManager.release();
        if (pageController != null) {
            pageController.refreshVipState();
            pageController.reloadContent();
        }
    }

    /**
     * Reflects View.isShown of the read menu, which is false if the menu or any of its ancestors
     * is not visible.
     */
    public boolean menuShowed() {
        return readMenu.isShown();
    }

    //是否需要显示的追书红包
    public static boolean showRedPacketDlg;

    public static boolean isReadBookClick;

    /**
     * Runs only for logged-in users; logged-out users get the guide and red packet from the
     * read-config response instead. The server position is offered when its chapter is non-zero,
     * differs from both the current and the opening chapter, and this book is not marked as
     * synced. Every other outcome, including request failure, a non-zero code or a parse error,
     * falls back to the guide (unless warmStart) plus the red-packet dialog, posted with
     * runOnUiThread.
     */
    private void loadCloudyProgress() {
        if (!AppPrefs.isLogin(this)) {//未登录
            return;
        }
        CloudyBookShelfApi.instance().getCloudyBookProgress(this, bookItem.getBookId(), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                runOnUiThread(() -> {
                    if (!"warmStart".equals(openType)) {
                        guideView.showGuide(!isFree && !isVipFree);
                    }
                    showRedPacketDialog();
                });
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    try {
                        CloudyBookProgress progress = PageJumpUtil.fromJson(response.getData(), CloudyBookProgress.class);
                        // Example: the book opened at chapter 10 and the user is now on 12. A
                        // server chapter of 15 qualifies, while 10, 12 or 0 drops to the fallback.
                        if (progress != null && progress.getChapterId() != 0 && (progress.getChapterId() != bookItem.getChapterIndex() && progress.getChapterId() != initialChapterIndex )) {
                            if (!AppPrefs.isProgressSynced(ReadActivity.this,bookItem.getBookId())) {
                                runOnUiThread(() -> {
                                    // Guide step 4 is stored before either dialog opens. onResume
                                    // reacts to step 4 by running GuideUtil.checkStep with step 3.
                                    AppPrefs.setReadGuideStep(ReadActivity.this, 4);
                                    cloudyProgress = progress;
                                    // When ads are closed app-wide or this book's coins cannot be
                                    // received, isCanShowRedPacketDialog would refuse, so the
                                    // progress dialog opens at once. Otherwise the red packet
                                    // comes first, and its cancel callback opens the progress
                                    // dialog with the position stored above.
                                    if (EvveZaApplication.isAdClosed || !CoinRewardManager.getInstance().canReceive(bookItem.getBookId())) {
                                        showCloudyProgressDialog();
                                    } else {
                                        showRedPacketDialog();
                                    }
                                });
                            } else {
                                runOnUiThread(() -> {
                                    if (!"warmStart".equals(openType)) {
                                        guideView.showGuide(!isFree && !isVipFree);
                                    }
                                    showRedPacketDialog();
                                });
                            }
                        } else {
                            runOnUiThread(() -> {
                                if (!"warmStart".equals(openType)) {
                                    guideView.showGuide(!isFree && !isVipFree);
                                }
                                showRedPacketDialog();
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            if (!"warmStart".equals(openType)) {
                                guideView.showGuide(!isFree && !isVipFree);
                            }
                            showRedPacketDialog();
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        if (!"warmStart".equals(openType)) {
                            guideView.showGuide(!isFree && !isVipFree);
                        }
                        showRedPacketDialog();
                    });
                }
            }
        });
    }

    /**
     新用户退出弹窗
     */
    private NewUserExitCfgList newUserExitCfgList;
    /**
     * Entry chosen for the current exit popup. It is reassigned from pickNewUserExitBean on each
     * Back press and on each recommended-book event.
     */
    private NewUserExitCfg.ListBeanX.ListBean exitAdBean;

    /**
     * Picks the exit popup entry for this Back press, or null. Windows are minute ranges since the
     * last resume, matched exclusively: 7 minutes is 420,000 ms, which fits a 5 to 10 window
     * because 300,000 < 420,000 < 600,000. A per-day JSON record in AppPrefs counts showings per
     * config id against the config's counts. Whenever an entry is returned the record is saved
     * first, so choosing an entry counts as a showing. Any exception, such as unreadable JSON,
     * yields null.
     */
    private NewUserExitCfg.ListBeanX.ListBean pickNewUserExitBean() {
        try {
            if (!newUserPopEnabled) {
                return null;
            }
            long timeLength = System.currentTimeMillis() - resumeTime;
            String record = AppPrefs.getNewUserExitRecord(this);
            List<NewUserExitCfg.ListBeanX> windows = newUserExitCfg.getList();
            if (windows == null) {
                return null;
            }
            boolean add;
            // A stored record is reused only if it parsed, has entries and is dated today.
            // Otherwise add is set and a fresh record replaces it below, which resets all counts
            // at the first match of a new day.
            if (record != null && record.length() > 0) {
                newUserExitCfgList = new Gson().fromJson(record, NewUserExitCfgList.class);
                if (newUserExitCfgList != null && newUserExitCfgList.getConfigBeanList() != null && newUserExitCfgList.getConfigBeanList().size() > 0 && newUserExitCfgList.getSimpleDate().equals(LogUtil.getToday())) {
                    List<NewUserExitCfgList.ConfigBean> list = newUserExitCfgList.getConfigBeanList();
                    boolean modify = false;
                    for (int i = 0; i < list.size(); i++) {
                        NewUserExitCfgList.ConfigBean configBean = list.get(i);
                        // The record already has this config id. If its count is under the cap,
                        // the first window with entries that contains the elapsed time is used.
                        // modify is set whether or not a window matched, so an exhausted or
                        // unmatched id never reaches the insert branch and the method ends with
                        // null.
                        if (configBean.getId() == newUserExitCfg.getId()) {
                            if (configBean.getAlreadyShowCount() < newUserExitCfg.getCounts()) {
                                for (int j = 0; j < windows.size(); j++) {
                                    NewUserExitCfg.ListBeanX window = windows.get(j);
                                    if (window != null && window.getList() != null && window.getList().size() > 0
                                            && timeLength > window.getStartMin() * 60 * 1000 && timeLength < window.getEndMin() * 60 * 1000) {
                                        //说明找到对应时间段了，直接返回配置
                                        newUserExitCfgList.getConfigBeanList().get(i).setAlreadyShowCount(configBean.getAlreadyShowCount() + 1);
                                        AppPrefs.setNewUserExitRecord(ReadActivity.this, new Gson().toJson(newUserExitCfgList));
                                        // The index is read after the increment. When configBean
                                        // is the element just updated, a count of 1 becomes 2 and
                                        // picks index (2 - 1) % 3 = 1 of a three-entry window,
                                        // following the get(0) of the first showing, so the
                                        // entries rotate.
                                        return window.getList().get((configBean.getAlreadyShowCount() - 1) % window.getList().size());
                                    }
                                }
                            }
                            modify = true;
                        }
                    }
                    // Today's record lacks this id. The id is appended with count 1 when a window
                    // fits and counts is positive, and that window's first entry is returned.
                    if (!modify) {
                        for (int i = 0; i < windows.size(); i++) {
                            NewUserExitCfg.ListBeanX window = windows.get(i);
                            if (timeLength > window.getStartMin() * 60 * 1000 && timeLength < window.getEndMin() * 60 * 1000 && newUserExitCfg.getCounts() > 0) {
                                //插入配置
                                newUserExitCfgList.setSimpleDate(LogUtil.getToday());
                                newUserExitCfgList.addConfigData(newUserExitCfg.getId(), 1);
                                AppPrefs.setNewUserExitRecord(ReadActivity.this, new Gson().toJson(newUserExitCfgList));
                                return window.getList().get(0);
                            }
                        }
                    }
                    // Reaching this point means today's record was handled above without a pick,
                    // so no new record is written.
                    add = false;
                } else {
                    add = true;
                }
            } else {
                add = true;
            }
            // No usable record exists for today. When a window fits, a new record holding only
            // this config id at count 1 is saved, and the first entry of that window is returned.
            if (add) {
                for (int i = 0; i < windows.size(); i++) {
                    NewUserExitCfg.ListBeanX window = windows.get(i);
                    if (window != null && timeLength > window.getStartMin() * 60 * 1000 && timeLength < window.getEndMin() * 60 * 1000) {
                        //插入配置
                        newUserExitCfgList = new NewUserExitCfgList();
                        newUserExitCfgList.setSimpleDate(LogUtil.getToday());
                        newUserExitCfgList.addConfigData(newUserExitCfg.getId(), 1);
                        AppPrefs.setNewUserExitRecord(ReadActivity.this, new Gson().toJson(newUserExitCfgList));
                        return window.getList().get(0);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Runs for successful login results from onEventResult. It marks the coins view as bound,
     * drops ads and refreshes VIP and menu state for a VIP account, and refreshes the controller's
     * user state. It then re-requests the exit-popup config, replacing newUserExitCfg and the
     * enable flag when the answer arrives.
     */
    public void loginSuccess() {
        if (coinsView != null) {
            coinsView.setIsUserBind(true);
        }
        if (AppPrefs.isUserVipActive(this)) {
            if (adBannerManager != null) {
                adBannerManager.release();
            }
            if (pageController != null) {
                pageController.refreshVipState();
            }
            if (readMenu != null) {
                readMenu.refreshUserState();
            }
        }
        if (pageController != null) {
            pageController.refreshUserState();
        }
        //更新新用户退出弹窗配置
        ReadApi.instance().getNewUserPopConfig(ReadActivity.this, bookItem.getBookId(), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                newUserPopEnabled = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    newUserPopEnabled = false;
                } else {
                    newUserExitCfg = PageJumpUtil.fromJson(response.getData(), new TypeToken<NewUserExitCfg>() {
                    }.getType());
                    if (newUserExitCfg == null || newUserExitCfg.getList() == null) {
                        newUserPopEnabled = false;
                    } else {
                        newUserPopEnabled = true;
                    }
                }
            }
        });
    }

    /**
     * Counterpart of loginSuccess for result code 106. Only the coins view binding and the
     * controller's user state are refreshed.
     */
    public void logoutSuccess() {
        if (coinsView != null) {
            coinsView.setIsUserBind(false);
        }
        if (pageController != null) {
            pageController.refreshUserState();
        }
    }

    /**
     * A result with request code 23 re-queries the VIP state, whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,@Nullable Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == 23) {
            refreshVipInfo();
        }
    }

    /**
     * Queries VIP status for this book. For an active VIP the banner is released and content
     * reloaded on the UI thread. The fee flags are then updated from the reply, and if the listen
     * dialog is still open for a user who is now VIP, it is closed and SpeechActivity opens. A
     * non-zero code or an unparsable reply changes nothing.
     */
    private void refreshVipInfo() {
        UserApi.instance().getUserVipInfo(this, bookItem.getBookId(), (code, obj) -> {
            if (code != 0) {
                return;
            }
            try {
                VipInfo vipInfo = PageJumpUtil.fromJson(obj, new TypeToken<VipInfo>() {
                }.getType());
                if (vipInfo == null) return;
                if (AppPrefs.isUserVipActive(this)) {
                    runOnUiThread(() -> {
                        if (adBannerManager != null) adBannerManager.release();
                        if (pageController != null) {
                            pageController.refreshVipState();
                            pageController.reloadContent();
                        }
                    });
                }
                isFree = vipInfo.getBookIsFee() == 0;
                isVipFree = vipInfo.getBookVipFree() == 1;
                if (!isFree && !isVipFree) {
                    readMenu.refreshFeeState();
                }
                if (AppPrefs.isUserVipActive(this) && speechDialog != null && speechDialog.isShowing()) {
                    speechDialog.dismiss();
                    runOnUiThread(() -> {
                        SpeechActivity.start(this, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getBookName(), "ReadActivity", ttsConfig);
                        if (readMenu != null) readMenu.closeAll();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same query as refreshVipInfo, used after the VIP listen dialog's purchase page. Instead of
     * opening SpeechActivity, it closes that dialog and resumes the paused speech synthesizer.
     */
    private void refreshSpeechVipInfo() {
        UserApi.instance().getUserVipInfo(this, bookItem.getBookId(), (code, obj) -> {
            if (code != 0) return;
            try {
                VipInfo vipInfo = PageJumpUtil.fromJson(obj, new TypeToken<VipInfo>() {
                }.getType());
                if (vipInfo == null) return;
                isFree = vipInfo.getBookIsFee() == 0;
                isVipFree = vipInfo.getBookVipFree() == 1;
                if (!isFree && !isVipFree) {
                    readMenu.refreshFeeState();
                }
                if (AppPrefs.isUserVipActive(this) && vipSpeechDialog != null && vipSpeechDialog.isShowing()) {
                    vipSpeechDialog.dismiss();
                    SpeechSynthesizer.getSynthesizer().resumeSpeaking();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public ChapterInfo getChapterInfoFromList(int chapterIndex, int orderIndex) {
        return catalogView.getChapterInfo(chapterIndex, orderIndex);
    }

    /**
     * Any failure, such as a released controller, reports the page as unmarked.
     */
    @Override
    public boolean isMark() {
        boolean result;
        try {
            result = pageController.isMarked();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Fractional progress is truncated, so 37.8 becomes 37; any failure reports 0.
     */
    @Override
    public int getReadProgress() {
        int progress;
        try {
            progress = (int) pageController.getProgress();
        } catch (Exception e) {
            e.printStackTrace();
            progress = 0;
        }
        return progress;
    }

    @Override
    public void closeDetail(String trace) {}

    private void loadBook(String openFrom)  {
        pageView.post(() -> {
            if (bookItem.getAuthor() != null && bookItem.getCopyrightName() != null) {
                if (pageController != null) {
                    pageController.loadBook(bookItem, openFrom);
                    initChapterTabs();
                    bindDLBookService();
                    catalogView.scrollToChapter(bookItem.getChapterIndex(), false);
                    readTimer.start();
                }
            } else {
                ShelfApi.instance().getBookDetail(this, bookItem.getBookId(), bookItem.getChapterIndex(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        runOnUiThread(() -> {
                            if (pageController != null) {
                                pageController.loadBook(bookItem, openFrom);
                                initChapterTabs();
                                bindDLBookService();
                                catalogView.scrollToChapter(bookItem.getChapterIndex(), false);
                                readTimer.start();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        });
    }

    /**
     * Builds the drawer as a two-page pager, with the catalog at 0 and bookmarks at 1. Both pages
     * share one CatalogListener, so a pick from either moves the page controller. An offscreen
     * limit equal to the page count keeps both pages alive. The current page's tab is drawn bold
     * at 16sp and the other normal at 15sp.
     */
    final void initChapterTabs() {
        chapterPager = findViewById(R.id.chapter_view_pager);

        TextView tvChapter = findViewById(R.id.chapter_tab);
        TextView tvMark = findViewById(R.id.mark_tab);
        tvChapter.setOnClickListener(v -> chapterPager.setCurrentItem(0));
        tvMark.setOnClickListener(v -> chapterPager.setCurrentItem(1));

        TextView title = findViewById(R.id.catalog_title);
        title.setText(bookItem.getBookName());

        CatalogView.CatalogListener catalogListener = new CatalogView.CatalogListener() {
            @Override
            public boolean isFinished() {
                return bookItem.isFinished();
            }

            @Override
            public void gotoChapter(int chapterId) {
                // Offline readers without VIP are stopped here according to isCanFlipChapter. The
                // drawer closes only if the controller accepted the chapter.
                if (!isCanFlipChapter(bookItem.getBookId(), chapterId)) {
                    Toast.makeText(ReadActivity.this, "只有会员才可以离线看书",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pageController.isFullScreenAdShowing()) {
                    fullScreenAdView.hide();
                }
                boolean gotoResult = pageController.gotoChapter(chapterId);
                if (gotoResult) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }

            @Override
            public void gotoMark(int markId) {
                if (pageController.isFullScreenAdShowing()) {
                    fullScreenAdView.hide();
                }
                drawerLayout.closeDrawer(Gravity.START);
                pageController.gotoMark(markId);
            }

            @Override
            public int getDLCurrentChapterId() {
                if (downloadBinder != null) {
                    return downloadBinder.getDownloadedChapterId(bookItem.getBookId());
                }
                return 0;
            }

            @Override
            public MarkEngine getMarkEngine() {
                return pageController.getMarkEngine();
            }
        };
        catalogView.setCatalogListener(catalogListener);
        markView.setCatalogListener(catalogListener);

        ArrayList<View> views = new ArrayList<>();
        views.add(catalogView);
        views.add(markView);
        ChapterPagerAdapter adapter = new ChapterPagerAdapter(views);
        chapterPager.setAdapter(adapter);
        chapterPager.setOffscreenPageLimit(views.size());

        chapterPager.setCurrentItem(0);
        tvChapter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvChapter.setTextSize(16);
        chapterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Styles are chosen from getCurrentItem on every scroll tick, so they follow both
                // swipes and the tab clicks above.
                if (chapterPager.getCurrentItem() == 0) {
                    tvChapter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvChapter.setTextSize(16);
                    tvMark.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvMark.setTextSize(15);
                }
                else {
                    tvMark.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvMark.setTextSize(16);
                    tvChapter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvChapter.setTextSize(15);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called on each page touch, so the auto-off countdown restarts from the user's last
     * interaction.
     */
    private void resetScreenCloseTimer() {
        int time = AppPrefs.getReadSettingInfo(this).getCloseScreenTime();
        setScreenCloseTime(time);
    }

    /**
     * 屏幕关闭时间设置
     */
    private void setScreenCloseTime(int time) {
        // Maps the saved choice to a duration: 0 leaves it to the system, 1 is five minutes, 2
        // fifteen, 3 thirty, 4 stays on, and other values act as 0. If the system sleep delay
        // already covers the duration, the screen lock is released and the system times out alone.
        // Otherwise the screen is held and a deadline is set for the difference. Example: choice 1
        // with a 60,000 ms system delay gives 300,000 - 60,000 = 240,000 ms, after which the lock
        // is released and the system's own minute completes the five.
        long delay = ScreenUtils.getSleepDuration();
        long closeMills = 0;
        switch (time) {
            case 0:
                closeMills = 0;
                break;
            case 1://300秒
                closeMills = 5 * 60 * 1000;
                break;
            case 2://900秒
                closeMills = 15 * 60 * 1000;
                break;
            case 3://1800秒
                closeMills = 30 * 60 * 1000;
                break;
            case 4://屏幕常亮
                LogUtil.keepScreenOn(this);
                closeScreenDeadline = 0;
                return;
        }
        if (delay >= closeMills) {
            LogUtil.releaseScreenLock(this);
            closeScreenDeadline = 0;
        } else {
            closeScreenDeadline = System.currentTimeMillis() + (closeMills - delay);
            LogUtil.keepScreenOn(this);
        }
    }

    /**
     * Created in onCreate by startAutoCloseTimer and cancelled in onDestroy.
     */
    Timer timer;
    /**
     * Epoch milliseconds at which the screen lock is released; 0 means no deadline is pending.
     */
    private long closeScreenDeadline;

    /**
     * Polls the deadline every 3 s, starting after 1 s, on the Timer's background thread, so the
     * release can come up to about 3 s after the deadline. It clears the deadline so the release
     * runs once.
     */
    private void startAutoCloseTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (closeScreenDeadline > 0) {
                    if (System.currentTimeMillis() > closeScreenDeadline) {
                        LogUtil.releaseScreenLock(ReadActivity.this);
                        closeScreenDeadline = 0;
                    }
                }
            }
        };
        timer.schedule(timerTask, 1000, 3000);
    }

    /**
     * A from value of 1 takes only the refreshAfterPurchase path. Every other value puts the book
     * on the shelf, tells the controller, and posts a shelf change carrying the current chapter;
     * from 3 also releases the banner first. In both cases the book stops counting as temporary.
     */
    @Override
    public void buySucceed(int from) {
        isTmpBook = false;
        if (from == 1) {
            refreshAfterPurchase();
        } else {
            if (from == 3) {
                if (adBannerManager != null) {
                    adBannerManager.release();
                }
            }

            EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
            pageController.onBuySucceed();
            EventBus.getDefault().post(new BookShelfChangeEvent("buySucceed", pageController.getCurrentChapterId(), bookItem.getBookId()));
        }
    }

    @Override
    public void clickListenButton() {
        clickTtsButton();
    }

    /**
     * Requires a network. VIP users and users inside a listen unlock go straight to
     * SpeechActivity; others get the unlock dialog, which offers a VIP page or a reward video.
     * Minutes default to 20 and the page address to a built-in one, unless ttsConfig supplies
     * positive minutes or a non-empty jump address.
     */
    public void clickTtsButton() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(ReadActivity.this, "无网络，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        AdFailureHandler.reportListen(ReadActivity.this, bookItem.getBookId(), bookItem.getBookType(), 1, "click", "", bookItem.getSource());
        boolean isVip = AppPrefs.isUserVipActive(this);
        boolean listenUnlocked = isListenUnlocked();
        if (!isVip && !listenUnlocked) {
            String url = "https://reader2.reader.example/h5/ucenter/privilegeAd?YYFullScreen=1";
            int minute = 20;
            if (ttsConfig != null) {
                if (ttsConfig.getUnlockMinute() > 0) {
                    minute = ttsConfig.getUnlockMinute();
                }
                if (!ttsConfig.getVipJumpUrl().isEmpty()) {
                    url = ttsConfig.getVipJumpUrl();
                    // Addresses without "http" are treated as paths on the reader host. The trace
                    // and book id are appended with "?" or "&", depending on whether a query
                    // already exists, so "/vip" for book 42 becomes the host plus
                    // "/vip?trace=tts&book_id=42".
                    if (!url.contains("http")) {//判断是否包含相对路径
                        url = "https://reader2.reader.example" + ttsConfig.getVipJumpUrl();
                    }
                    if (url.contains("?")) {
                        url += "&trace=tts" + "&book_id=" + bookItem.getBookId();
                    } else {
                        url += "?trace=tts" + "&book_id=" + bookItem.getBookId();
                    }
                }
            }
            // Copied into finals because url and minute are reassigned above, and the anonymous
            // callbacks may only capture effectively final locals.
            final String finalUrl = url;
            final int minutes = minute;
            speechDialog = SpeechDialog.show(this, bookItem, minute, new SpeechDialog.Listener() {
                @Override
                public void clickOpenVipButton() {
                    // Marks a VIP re-query for when this activity resumes after the web page.
                    pendingVipRefresh = true;
                    WebViewActivity.showAndSetStatusBarColor(ReadActivity.this, finalUrl, "privilegeAd", "", "3B3B3B");
                }

                @Override
                public void clickRewardVideo(SpeechDialog dialog) {
                    // The loader is kept in a field while it loads. On completion the unlock ends
                    // minutes × 60,000 ms from now (20 minutes gives 1,200,000), and
                    // pendingSpeechStart makes the next onResume open SpeechActivity. The reward
                    // count and a listen report are recorded as well.
                    rewardAdLoader = new RewardVideoLoader(22);
                    rewardAdLoader.setListener(new RewardVideoListener() {
                        @Override
                        public void onVideoCompleted(Context context, AdContent adContent) {
                            long availableTime = minutes * 60 * 1000 + System.currentTimeMillis();
                            AppPrefs.setTtsRewardVideoViewTime(context, availableTime);
                            pendingSpeechStart = true;
                            AppPrefs.recordTtsRewardVideoCount(ReadActivity.this);
                            AdFailureHandler.reportListen(ReadActivity.this, bookItem.getBookId(), bookItem.getBookType(), 15, "show", "" + minutes, bookItem.getSource());
                        }

                        @Override
                        public void onVideoSkipped(Context context, AdContent adContent) {
                        }

                        @Override
                        public void adClosed(AdContent adContent) {
                        }

                        @Override
                        public void adConfLoaded(AdContentList adContentList) {
                        }
                    });
                    String extra = LogUtil.buildListenAdExtra(ReadActivity.this, bookItem.getBookId(), bookItem.getChapterIndex());
                    rewardAdLoader.load("", "看视频解锁听书时长", bookItem.getBookId(), bookItem.getChapterIndex(), extra);
                }

                @Override
                public void onClose() {
                }
            });

        } else {
            SpeechActivity.start(this, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getBookName(), "ReadActivity", ttsConfig);
            if (readMenu != null) {
                readMenu.closeAll();
            }
        }
    }

    /**
     * Positions the floating view at the difference between the given status bar height and the
     * system's, so 100 px against 72 px gives 28. A zero height only updates its move state. A
     * reportListen "show" event is sent each time.
     */
    @Override
    public void shown(int statusBarHeight) {
        if (statusBarHeight > 0) {
            setFloatingViewPosition(false, statusBarHeight - com.blankj.utilcode.util.BarUtils.getStatusBarHeight());
        } else {
            setFloatingViewMoveState(false, false);
        }
        AdFailureHandler.reportListen(this, bookItem.getBookId(), bookItem.getBookType(), 1, "show", "", bookItem.getSource());
    }

    @Override
    public void onShowOptionMenu(int statusBarHeight) {
        // On "vivo"-branded devices the BarUtils.getStatusBarHeight() value is subtracted as well; elsewhere the full
        // height is used.
        if (statusBarHeight > 0) {
            String deviceManufacturer = Build.BRAND;
            if ((!TextUtils.isEmpty(deviceManufacturer) && deviceManufacturer.equals("vivo")) || deviceManufacturer.equals("VIVO")) {
                setFloatingViewPosition(false, statusBarHeight - com.blankj.utilcode.util.BarUtils.getStatusBarHeight());
            } else {
                setFloatingViewPosition(false, statusBarHeight);
            }
        } else {
            setFloatingViewMoveState(false, true);
        }

        // After positioning, the bar text turns dark for normal reading, while full-screen reading
        // reapplies the hidden bars.
        if (!fullScreen) {
            setStatusBarTextColor(2);
        } else {
            setFullScreenBar();
        }
    }

    /**
     * Opens the menu if it is closed, and closes the cover and detail overlays when they are
     * showing.
     */
    public void showMenu() {
        if (readMenu != null && !readMenu.isShown()) {
            readMenu.toggle();
        }
        if (coverView != null && coverView.isShowing()) {
            coverView.close();
        }
        if (bookDetailView != null && bookDetailView.isShowing()) {
            bookDetailView.close();
        }
    }

    public void hideMenu() {
        if (readMenu != null && readMenu.isShown()) {
            readMenu.toggle();
        }
    }

    /**
     * Restores the bar style that matches the full-screen preference once the extra options close.
     */
    @Override
    public void closeMoreOption() {
        moreOptionShowing = false;
        if (fullScreen) {
            setFullScreenBar();
        } else {
            setLightStatusBar();
        }
    }

    @Override
    public void hideAdBannerRootContainer() {
        adBannerRoot.setVisibility(View.GONE);
    }

    /**
     * The banner starts on every call, but its show event is tracked only on the first call per
     * activity instance, through adBannerStarted.
     */
    @Override
    public void startAdBanner() {
        if (adBannerManager != null) {
            adBannerManager.start();
        }
        if (!adBannerStarted) {
            SourceTracer.getInstance().trackEvent("12-23-1", "show", new HashMap<>());
            adBannerStarted = true;
        }
    }

    private boolean adBannerStarted = false;

    @Override
    public void showAdBannerRootContainer() {
        adBannerRoot.setVisibility(View.VISIBLE);
    }

    /**
     * A count of 0 means none has been learned yet, so the shelf copy is left alone.
     */
    @Override
    public void refreshChapterCount() {
        if (latestChapterCount > 0) {
            BookShelfManager.getInstance().updateChapterCount(bookItem.getBookId(), latestChapterCount);
        }
    }

    /**
     * Stores the new preference, so later menu closes, drawer opens and option panels restore the
     * matching bar style.
     */
    @Override
    public void changeFullScreenReadState(boolean fullscreen) {
        fullScreen = fullscreen;
        if (fullscreen) {
            // 设置全屏状态
            setFullScreenBar();
        } else {
            // 设置常规状态
            setLightStatusBar();
        }
    }

    public boolean isNight() {
        return readMenu.isNightMode();
    }

    /**
     * Opens the end-of-book recommendation page for this book, in night style when the menu is in
     * night mode, with the temporary flag and book id passed as extras.
     */
    @Override
    public void goRecommend() {
        SourceTracer.getInstance().trackEvent("12-6-1", "show", SourceTracer.getInstance().buildExtras(bookItem.getBookId(), "12", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("is_tmp_book", isTmpBook);
        map.put("book_id", bookItem.getBookId());
        WebViewActivity.show(this,
                LogUtil.format("https://h5.reader.example/endpage?YYFullScreen=1&book_id=%d", bookItem.getBookId()),
                "recommend_end_page", "", isNight(), trace, map);
    }

    /**
     * Simulates a tap through dispatchTouchEvent, so the page view's tap zones decide the
     * direction. Next taps at four fifths of the width and previous at one fifth, both at y 10; on
     * a 1080 px page that is x 864 or 216. The events are recycled after dispatch.
     */
    public void sendFlipPageEvent(boolean gotoNext) {
        float beginX = pageView.getWidth() / 5;

        float endX = gotoNext ? (pageView.getWidth() * 4 / 5) : beginX;

        MotionEvent event1 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_DOWN, endX, 10, 0);
        dispatchTouchEvent(event1);

        MotionEvent event2 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, endX, 10, 0);
        dispatchTouchEvent(event2);

        event1.recycle();
        event2.recycle();
    }

    /**
     * Remembered so day-mode skins can restore the original navigation bar colour after night mode
     * painted it black.
     */
    private void initNavBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            originalNavBarColor = getWindow().getNavigationBarColor();
        }
    }

    /**
     * Called from onResume. After a red-packet video completes, one toast reports twice the
     * manager's coin amount, and the flag is cleared so the toast shows once.
     */
    private void showRewardToast() {
        if (videoCompleted) {
            videoCompleted = false;
            runOnUiThread(() -> {
                ToastHelper.show(this, "观看成功，" + (CoinRewardManager.getInstance().getCoins() * 2) + "金币已到账", Toast.LENGTH_LONG);
            });
        }
    }

    /**
     * Loads the red-packet reward video. Completion marks this book's coins as received and sets
     * videoCompleted for the toast on the next resume.
     */
    private void showRedPacketReward() {
        RewardVideoLoader loader = new RewardVideoLoader(44);
        videoCompleted = false;
        loader.setListener(new RewardVideoListener() {
            @Override
            public void onVideoCompleted(Context context, AdContent adContent) {
                videoCompleted = true;
                CoinRewardManager.getInstance().markReceived(bookItem.getBookId());
            }

            @Override
            public void adClosed(AdContent adContent) {
            }

            @Override
            public void adConfLoaded(AdContentList adContentList) {
            }

            @Override
            public void onVideoSkipped(Context context, AdContent adContent) {
            }
        });
        String extra = LogUtil.buildRedPacketAdExtra(bookItem.getBookId(), bookItem.getChapterIndex(), CoinRewardManager.getInstance().getTaskId());
        loader.load("", "图书红包领取", bookItem.getBookId(), bookItem.getChapterIndex(), extra);
    }

    /**
     * All three conditions must hold: ads are not closed app-wide, the guide is hidden with GONE
     * (INVISIBLE does not count), and this book's coins are still receivable.
     */
    public boolean isCanShowRedPacketDialog() {
        return (!EvveZaApplication.isAdClosed) && guideView.getVisibility() == View.GONE && CoinRewardManager.getInstance().canReceive(bookItem.getBookId());
    }

    /**
     * Also skipped once a red packet has been shown: redPacketShowing is set here and not cleared
     * in this class, so the dialog appears at most once per instance, and only while the activity
     * is running. Cancel leads on to the cloud-progress dialog; reward starts the video.
     */
    private void showRedPacketDialog() {
        if (!isCanShowRedPacketDialog()) {
            return;
        }
        if (redPacketShowing) {
            return;
        }
        if (!isRunning) {
            return;
        }
        redPacketShowing = true;
        showRedPacketDlg = true;
        RedPacketDialog dialog = RedPacketDialog.newInstance();
        dialog.setListener(new RedPacketDialog.Listener() {
            @Override
            public void onCancel() {
                showRedPacketDlg = false;
                showCloudyProgressDialog();
            }

            @Override
            public void onReward() {
                SourceTracer.getInstance().trackEvent("12-7-3", "click", SourceTracer.getInstance().buildExtras(bookItem.getBookId(), "", ""));
                showRedPacketDlg = false;
                showRedPacketReward();
            }
        });
        dialog.show(getSupportFragmentManager(), RedPacketDialog.TAG);
        SourceTracer.getInstance().trackEvent("12-7-3", "show", SourceTracer.getInstance().buildExtras(bookItem.getBookId(), "", ""));
    }

    private int originalNavBarColor;

    private boolean videoCompleted = false;

    /**
     * No-op below API 21, where the call does not exist.
     */
    private void setNavBarColor(int navColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(navColor);
        }
    }

    /**
     * 显示云进度弹框
     */
    private void showCloudyProgressDialog() {
        // Needs a pending cloud position and an application guide step of at least 4. The position
        // is read into locals and cleared before showing, so a later call, such as one from a
        // red-packet cancel, does nothing. Cover and detail overlays are hidden while the dialog
        // is up and brought back on jump or cancel.
        if (cloudyProgress == null) {
            return;
        }
        if (EvveZaApplication.getInstance().guideStep < 4) {
            return;
        }
        String chapterName = cloudyProgress.getChapterName();
        int chapterId = cloudyProgress.getChapterId();
        int offset = cloudyProgress.getOffset();
        cloudyProgress = null;
        if (coverView != null && coverView.isShowing()) {
            coverView.hideForDialog();
        }
        if (bookDetailView != null && bookDetailView.isShowing()) {
            bookDetailView.hideForDialog();
        }

        cloudyProgressDlg = CloudyProgressDialog.show(this, chapterName, new CloudyProgressDialog.Listener() {
            @Override
            public void onJump() {
                pageController.gotoChapterOffset(chapterId, offset);
                cloudyProgressDlg = null;
                if (coverView != null && coverView.isShowing()) {
                    coverView.showAfterDialog();
                }
                if (bookDetailView != null && bookDetailView.isShowing()) {
                    bookDetailView.showAfterDialog();
                }
            }

            @Override
            public void onCancel() {
                cloudyProgressDlg = null;
                if (coverView != null && coverView.isShowing()) {
                    coverView.showAfterDialog();
                }
                if (bookDetailView != null && bookDetailView.isShowing()) {
                    bookDetailView.showAfterDialog();
                }
            }

        });
    }

    public CloudyProgressDialog getCloudyProgressDlg() {
        return cloudyProgressDlg;
    }

    /**
     * Reloads when new chapter content is reported for this book. The position is taken from the
     * event with offset type 1, and loadBook runs without an open source. Events for other books,
     * or before the book is known, are ignored, and a destroyed activity returns before the toast
     * or any change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterVersionChange(ChapterVersionEvent event) {
        if (event == null || bookItem == null || event.getBookId() != bookItem.getBookId()) {
            return;
        }
        try {
            if (isDestroyed()) {
                return;
            }
            ToastHelper.show(getApplicationContext(), "章节内容有更新, 已为您重新加载内容", Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookItem.setChapterIndex(event.getChapterIndex());
        bookItem.setOffsetType(1);
        bookItem.setDisplayOffset(event.getOffset());

        loadBook(null);
    }

    /**
     * 设置状态栏+导航栏颜色
     */
    public static void setStatusNavBarColor(Activity activity, int statusColor, int navColor) {
        // From API 21 the window drops the translucent flags, lays content out behind both bars
        // and paints them with the given colours. On API 19 and 20 only translucent bars are set
        // and the colours are ignored. onCreate passes transparent for both.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            window.setNavigationBarColor(navColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 显示隐藏去广告弹框
     *
     * @param data 广告数据
     * @param posId 广告位
     */
    private void showRemoveAdBanner(Object data, String posId) {
        // Anything but an AdContent is ignored. Price and days come from the first-exchange terms
        // while convertStatus is 0, otherwise from the normal terms; first terms of 100 coins for
        // 1 day and normal terms of 300 for 3 give 100 and 1 before the first exchange. The dialog
        // opens only if a removal action is available, the exchange price is positive, or the ad
        // offers a dislike button. Otherwise BuyVipEvent opens the recharge page.
        if (data == null || !(data instanceof AdContent)) {
            return;
        }

        AdContent adContent = (AdContent) data;

        int addBuyPrice = 0, addBuyTime = 0;
        if (coinVipCfg != null) {
            addBuyPrice = coinVipCfg.firstAmount;
            addBuyTime = coinVipCfg.firstDay;
            if (coinVipCfg.convertStatus != 0) {
                addBuyPrice = coinVipCfg.normalAmount;
                addBuyTime = coinVipCfg.normalDay;
            }
        }
        boolean exchangeVip = addBuyPrice > 0;
        boolean hasDislikeButton = adContent.showDislike == 1;
        boolean removeAdSuccess = AdManager2.getInstance().checkActionAdContentState() && AdManager2.getInstance().canShowFreeAd();
        boolean isRemoveAdOpen = removeAdSuccess || exchangeVip || hasDislikeButton;

        if (!isRemoveAdOpen) {
            EventBus.getDefault().post(new BuyVipEvent(true));
            return;
        }

        // Both callers pass "reader_banner", which passes this contains test.
        if ("reader_banner".contains(posId)) {
            showRemoveAdDialog(data, addBuyPrice, addBuyTime);
        }
    }

    /**
     * 显示去广告弹框
     * @param data 广告数据
     * @param addBuyPrice 加购价格
     * @param addBuyTime 加购时长
     */
    private void showRemoveAdDialog(Object data, int addBuyPrice, int addBuyTime) {
        // The popup is built once with removeDialogListener and reused for later shows.
        SourceTracer.getInstance().trackEvent("12-23-1", "click", new HashMap<>());
        // 创建去广告弹框
        if (removeAdPopup == null) {
            removeAdPopup = RemovePopupHelper.create(this, removeDialogListener);
        }
        // 展示去广告弹框
        RemovePopupHelper.show(removeAdPopup, addBuyPrice, addBuyTime, data, this);
    }

    /**
     * Coin-for-VIP exchange terms from the read config, also handed to the controller. A
     * convertStatus of 0 selects the first-exchange amount and days; a successful exchange sets it
     * to 1, so the normal terms apply afterwards.
     */
    public CoinVipCfgBean coinVipCfg;

    /**
     * Shared by the remove-ad popup, the banner close button and the page controller. Flags 15 and
     * 42 remove an ad site from the controller for the ad's dislike time. With flag 5 the popup is
     * dismissed before acting, and dislikes also close the banner.
     */
    public AdRemoveCoverView.RemoveCoverListener removeDialogListener = new AdRemoveCoverView.RemoveCoverListener() {
        @Override
        public void showRemovePopWindow(int scene, AdContent content, View v) {
            showRemoveAdBanner(content, "reader_banner");
        }

        @Override
        public void clickUnInterested(int btnFlag, Object target) {
            if (btnFlag == 15 || btnFlag == 42) {
                if (pageController != null && target != null && target instanceof AdContent) {
                    AdContent adContent = (AdContent) target;
                    pageController.removeAdSite(adContent.getSiteId(), adContent.dislikeTime);
                }
            }

            // Flag 5 closes the banner for the ad's dislike time, or for the default period when
            // that time is 0.
            if (btnFlag == 5) {
                RemovePopupHelper.dismiss(removeAdPopup, ReadActivity.this);
                if (adBannerManager != null) {
                    adBannerManager.closeBanner();
                }
                AdContent adContent = (AdContent) target;
                if (adContent.dislikeTime != 0) {
                    adBannerManager.closeForTime(adContent.dislikeTime);
                } else {
                    adBannerManager.closeForDefault();
                }
            }
        }

        // Flag 5 dismisses the popup; for every flag the controller is then asked to play the
        // reward video.
        @Override
        public void clickRewardVideo(int btnFlag, Object target) {
            if (btnFlag == 5) {
                RemovePopupHelper.dismiss(removeAdPopup, ReadActivity.this);
            }

            if (pageController != null) {
                pageController.playRewardVideo();
            }
        }

        // Posting BuyVipEvent(true) reaches onBuyVipEvent, which opens the recharge page.
        @Override
        public void clickOpenVipButton(int btnFlag, Object target) {
            if (btnFlag == 5) {
                RemovePopupHelper.dismiss(removeAdPopup, ReadActivity.this);
            }
            EventBus.getDefault().post(new BuyVipEvent(true));
        }

        // Uses the same term rule as showRemoveAdBanner; type 1 goes with the first-exchange terms
        // and 0 with the normal ones.
        @Override
        public void clickExchangeVip(int btnFlag, Object target) {
            if (btnFlag == 5) {
                RemovePopupHelper.dismiss(removeAdPopup, ReadActivity.this);
            }
            int exchangePrice = 0, exchangeTime = 0;
            if (coinVipCfg != null) {
                exchangePrice = coinVipCfg.firstAmount;
                exchangeTime = coinVipCfg.firstDay;
                if (coinVipCfg.convertStatus != 0) {
                    exchangePrice = coinVipCfg.normalAmount;
                    exchangeTime = coinVipCfg.normalDay;
                }
            }

            int exchangeType = coinVipCfg.convertStatus == 0 ? 1 : 0;
            exchangeCoinsForVip(exchangePrice, exchangeTime, exchangeType);
        }
    };

    /**
     * Runs the exchange through the welfare dialog manager. On success it sets convertStatus to 1
     * without waiting for the follow-up VIP query. When that query succeeds, it toasts and posts
     * ExchangeVipEvent(true), which onExchangeVipEvent turns into refreshAfterPurchase. Failures
     * and non-zero codes toast the reason.
     */
    private void exchangeCoinsForVip(int amount, int time, int type) {
        WelfareDialogManager.getInstance().exchangeVip(
                this,
                getSupportFragmentManager(),
                true,
                amount,
                time,
                coinVipCfg.id, type, "read",
                new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            if (bookItem == null) {
                                return;
                            }

                            UserApi.instance().getUserVipInfo(ReadActivity.this, 0, (code, obj) -> {
                                if (code != 0) {
                                    return;
                                }
                                runOnUiThread(() -> ToastHelper.show(ReadActivity.this, "兑换成功", Toast.LENGTH_SHORT));
                                EventBus.getDefault().post(new ExchangeVipEvent(true));
                            });
                            coinVipCfg.convertStatus = 1;
                        } else {
                            runOnUiThread(() -> ToastHelper.show(ReadActivity.this,
                                    "兑换失败，原因: " + response.getMsg(),
                                    Toast.LENGTH_SHORT));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(() -> ToastHelper.show(ReadActivity.this,
                                "兑换失败，请稍后重试",
                                Toast.LENGTH_SHORT));
                    }
                }
        );
    }

    /**
     * Exit popup for Back presses. Jump opens the entry's address. Add-to-shelf posts
     * BookshelfAddEvent, reports the position to the cloud shelf and records the id locally on
     * success, then clears the temporary flag. Exit deletes a temporary book from the shelf and
     * finishes.
     */
    private void showExitAdDialog(NewUserExitCfg.ListBeanX.ListBean bean) {
        exitAdDialog = ExitAdDialog.show(this, bean.getImageUrl(), !isTmpBook, newUserExitCfg.getId(), new ExitAdDialog.Listener() {
            @Override
            public void clickJump(int from, String text) {
                SourceTracer.getInstance().trackEvent("12-4-1", "click", SourceTracer.getInstance().buildExtras(from, text, ""));
                PageJumpUtil.openUrl(ReadActivity.this, bean.getJumpUrl(), "", text);
            }

            @Override
            public void clickAddBookToBookshelf() {
                SourceTracer.getInstance().trackEvent("12-4-2", "click", new HashMap<>());
                CloudyBookReportBean bookReportBean = new CloudyBookReportBean(bookItem);
                EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
                CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this, bookReportBean, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getDisplayOffset(), TimeUtils.millis2String(System.currentTimeMillis()), bookItem.getSource(), new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            AppPrefs.addCloudyShelfBook(ReadActivity.this, bookReportBean.getBookId());
                        }
                    }
                });
                isTmpBook = false;
            }

            @Override
            public void clickExitRead() {
                SourceTracer.getInstance().trackEvent("12-4-3", "click", new HashMap<>());
                if (isTmpBook) {
                    BookShelfManager.getInstance().deleteBook(bookItem.getBookId());
                    try {
                        EventBus.getDefault().post(new BookShelfChangeEvent("deleteBook", 0, bookItem.getBookId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }
        });
    }

    /**
     * Same popup for moving to a recommended book. Both add-to-shelf and exit continue to that
     * book through jumpToBook, and neither path finishes this activity.
     */
    private void showExitAdDialogWithBean(NewUserExitCfg.ListBeanX.ListBean bean, RecommendBook recommendBook) {
        exitAdDialog = ExitAdDialog.show(this, bean.getImageUrl(), !isTmpBook, newUserExitCfg.getId(), new ExitAdDialog.Listener() {
            @Override
            public void clickJump(int from, String text) {
                SourceTracer.getInstance().trackEvent("12-4-1", "click", SourceTracer.getInstance().buildExtras(from, text, ""));
                PageJumpUtil.openUrl(ReadActivity.this, bean.getJumpUrl(), "", text);
            }

            @Override
            public void clickAddBookToBookshelf() {
                SourceTracer.getInstance().trackEvent("12-4-2", "click", new HashMap<>());
                CloudyBookReportBean bookReportBean = new CloudyBookReportBean(bookItem);
                EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
                CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this, bookReportBean, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getDisplayOffset(), TimeUtils.millis2String(System.currentTimeMillis()), bookItem.getSource(), new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            AppPrefs.addCloudyShelfBook(ReadActivity.this, bookReportBean.getBookId());
                        }
                    }
                });
                isTmpBook = false;
                PageJumpUtil.jumpToBook(ReadActivity.this, recommendBook.bookId, 0, recommendBook.reportParams);
            }

            @Override
            public void clickExitRead() {
                SourceTracer.getInstance().trackEvent("12-4-3", "click", new HashMap<>());
                if (isTmpBook) {
                    BookShelfManager.getInstance().deleteBook(bookItem.getBookId());
                    try {
                        EventBus.getDefault().post(new BookShelfChangeEvent("deleteBook", 0, bookItem.getBookId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PageJumpUtil.jumpToBook(ReadActivity.this, recommendBook.bookId, 0, recommendBook.reportParams);
            }
        });
    }

    /**
     * Runs on the posting thread at priority 80, so it sees NavigateEvent before lower-priority
     * subscribers. For code 200 it cancels further delivery, which EventBus allows only in POSTING
     * mode, and hands the data to loginByWeChat.
     */
    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(NavigateEvent event) {
        if (event.code == 200) {
            EventBus.getDefault().cancelEventDelivery(event);
            loginByWeChat(event.code, event.data);
        }
    }

    /**
     * Any shelf add for this book, including those posted from this activity, ends its temporary
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(BookshelfAddEvent event) {
        if (event == null || bookItem == null) {
            return;
        }
        if (event.getBookId() == bookItem.getBookId()) {
            isTmpBook = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowReadRemoveAdDialogEvent(ShowReadRemoveAdDialogEvent event) {
        event.getData();
        throw null;
    }

    /**
     * Mirrors onBackPressed for a recommended-book request, ending in jumpToBook instead of
     * finish. The exit popup comes first, then an open drawer just closes, then the add-to-shelf
     * prompt for a temporary book. Cancel deletes the book before jumping; confirm posts the add
     * and reports to the cloud shelf without waiting for the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    public void startReadActivityEvent(RecommendBook book) {
        exitAdBean = pickNewUserExitBean();
        if (newUserPopEnabled && exitAdBean != null) {
            showExitAdDialogWithBean(exitAdBean, book);
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (isTmpBook) {
                    WelfareDialogManager.getInstance().showConfirm(getSupportFragmentManager(), "喜欢这本书就加入书架吧？",
                            "", "加入书架", 0,
                            new ConfirmDialog.Listener() {
                                @Override
                                public void onViewCreate() {
                                    SourceTracer.getInstance().trackEvent("12-22-1", "show", new HashMap<>());
                                }

                                @Override
                                public void onCancel() {
                                    SourceTracer.getInstance().trackEvent("12-22-3", "click", new HashMap<>());
                                    if (bookItem != null) {
                                        BookShelfManager.getInstance().deleteBook(bookItem.getBookId());
                                        try {
                                            EventBus.getDefault().post(new BookShelfChangeEvent("deleteBook", 0, bookItem.getBookId()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    PageJumpUtil.jumpToBook(ReadActivity.this, book.bookId, 0, book.reportParams);
                                }

                                @Override
                                public void onConfirm() {
                                    SourceTracer.getInstance().trackEvent("12-22-2", "click", new HashMap<>());
                                    if (bookItem != null) {
                                        EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
                                        CloudyBookReportBean bookReportBean = new CloudyBookReportBean(bookItem);
                                        CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this,
                                                bookReportBean, bookItem.getBookId(), bookItem.getChapterIndex(),
                                                bookItem.getDisplayOffset(), TimeUtils.millis2String(System.currentTimeMillis()),
                                                bookItem.getSource(), new ApiListener() {
                                                    @Override
                                                    public void onFailure(int code, String msg) {
                                                    }

                                                    @Override
                                                    public void onResponse(ApiResponse response) {
                                                        if (response.getCode() == 0) {
                                                            AppPrefs.addCloudyShelfBook(ReadActivity.this, bookReportBean.getBookId());
                                                        }
                                                    }
                                                });
                                    }

                                    PageJumpUtil.jumpToBook(ReadActivity.this, book.bookId, 0, book.reportParams);
                                }
                            });
                } else {
                    PageJumpUtil.jumpToBook(ReadActivity.this, book.bookId, 0, book.reportParams);
                }
            }

        }
    }

    /**
     * Checked in this order: the exit popup, then closing the drawer, then the add-to-shelf prompt
     * for a temporary book, then a plain finish. pickNewUserExitBean runs first and records a
     * showing whenever it returns an entry, so the popup wins even over closing an open drawer.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        exitAdBean = pickNewUserExitBean();
        if (newUserPopEnabled && exitAdBean != null) {
            showExitAdDialog(exitAdBean);
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (isTmpBook) {
                    WelfareDialogManager.getInstance().showConfirm(getSupportFragmentManager(), "喜欢这本书就加入书架吧？",
                            "", "加入书架", 0,
                            new ConfirmDialog.Listener() {
                                @Override
                                public void onViewCreate() {
                                    SourceTracer.getInstance().trackEvent("12-22-1", "show", new HashMap<>());
                                }

                                @Override
                                public void onCancel() {
                                    SourceTracer.getInstance().trackEvent("12-22-3", "click", new HashMap<>());
                                    if (bookItem != null) {
                                        BookShelfManager.getInstance().deleteBook(bookItem.getBookId());
                                        try {
                                            EventBus.getDefault().post(new BookShelfChangeEvent("deleteBook", 0, bookItem.getBookId()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    finish();
                                }

                                @Override
                                public void onConfirm() {
                                    SourceTracer.getInstance().trackEvent("12-22-2", "click", new HashMap<>());
                                    if (bookItem != null) {
                                        EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
                                        CloudyBookReportBean bookReportBean = new CloudyBookReportBean(bookItem);
                                        CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this,
                                                bookReportBean, bookItem.getBookId(), bookItem.getChapterIndex(),
                                                bookItem.getDisplayOffset(), TimeUtils.millis2String(System.currentTimeMillis()),
                                                bookItem.getSource(), new ApiListener() {
                                                    @Override
                                                    public void onFailure(int code, String msg) {
                                                    }

                                                    @Override
                                                    public void onResponse(ApiResponse response) {
                                                        if (response.getCode() == 0) {
                                                            AppPrefs.addCloudyShelfBook(ReadActivity.this, bookReportBean.getBookId());
                                                        }
                                                    }
                                                });
                                    }
                                    // Finishes without waiting for the cloud-shelf reply; the
                                    // shelf add event has already been posted.
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
            }

        }

    }

    @Override
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * For a temporary book the prompt decides first. Cancel deletes the book, finishes and opens
     * the detail page with the flag still true. Confirm adds the book, clears the flag and opens
     * the detail page with false while this screen stays. A book already on the shelf opens the
     * detail page directly.
     */
    @Override
    public void onClickBookDetail() {
        try {
            if (isTmpBook) {
                WelfareDialogManager.getInstance().showConfirm(getSupportFragmentManager(), "喜欢这本书就加入书架吧？",
                        "", "加入书架", 0,
                        new ConfirmDialog.Listener() {
                            @Override
                            public void onViewCreate() {
                                SourceTracer.getInstance().trackEvent("12-22-1", "show", new HashMap<>());
                            }

                            @Override
                            public void onCancel() {
                                SourceTracer.getInstance().trackEvent("12-22-3", "click", new HashMap<>());
                                if (bookItem != null) {
                                    BookShelfManager.getInstance().deleteBook(bookItem.getBookId());
                                    try {
                                        EventBus.getDefault().post(new BookShelfChangeEvent("deleteBook", 0, bookItem.getBookId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                    BookDetailActivity.startBookDetail(ReadActivity.this, bookItem.getBookId(), "12", isTmpBook);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                SourceTracer.getInstance().trackEvent("12-22-2", "click", new HashMap<>());
                                if (bookItem != null) {
                                    EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
                                    CloudyBookReportBean bookReportBean = new CloudyBookReportBean(bookItem);
                                    CloudyBookShelfApi.instance().updateCloudyShelf(ReadActivity.this,
                                            bookReportBean, bookItem.getBookId(), bookItem.getChapterIndex(),
                                            bookItem.getDisplayOffset(), TimeUtils.millis2String(System.currentTimeMillis()),
                                            bookItem.getSource(), new ApiListener() {
                                                @Override
                                                public void onFailure(int code, String msg) {
                                                }

                                                @Override
                                                public void onResponse(ApiResponse response) {
                                                    if (response.getCode() == 0) {
                                                        AppPrefs.addCloudyShelfBook(ReadActivity.this, bookReportBean.getBookId());
                                                    }
                                                }
                                            });
                                    isTmpBook = false;
                                    BookDetailActivity.startBookDetail(ReadActivity.this, bookItem.getBookId(), "12", isTmpBook);
                                }
                            }
                        });
            } else {
                BookDetailActivity.startBookDetail(this, bookItem.getBookId(), "12", isTmpBook);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the drawer on the catalog page at the current chapter, reapplying the full-screen bars
     * first when that mode is on. Until loadBook has run initChapterTabs the pager is null and the
     * drawer does not open. drawerClosed is cleared so onDrawerSlide does not scroll again.
     */
    @Override
    public void onClickChapter() {
        if (fullScreen) {
            setFullScreenBar();
        }
        drawerClosed = false;
        if (chapterPager != null) {
            chapterPager.setCurrentItem(0);
            catalogView.scrollToChapter(bookItem.getChapterIndex(), true);
            drawerLayout.openDrawer(Gravity.START);
        }
        setFloatingViewVisibility(View.GONE);
    }

    @Override
    public void onClickPreChapter() {
        pageController.preChapter();
    }

    @Override
    public void onClickNextChapter() {
        pageController.nextChapter();
    }

    @Override
    public void onClickLine(int line) {
        pageController.setLineSpace(line);
    }

    @Override
    public void onClickFont(int fontSize) {
        pageController.setFontSize(fontSize);
    }

    @Override
    public void onClickGoto(float percent) {
        pageController.gotoPercent(percent);
    }

    @Override
    public void onClickListenBook() {
        clickTtsButton();
    }

    /**
     * The new choice takes effect at once instead of on the next touch.
     */
    @Override
    public void onCloseScreenTime(int time) {
        setScreenCloseTime(time);
    }

    @Override
    public void isVoiceButtonEffect(boolean isOpen) {
        voiceButtonEffect = isOpen;
    }

    @Override
    public void closeMenu() {
        if (fullScreen) {
            setFullScreenBar();
        } else {
            setLightStatusBar();
        }
    }

    @Override
    public void showMoreOption() {
        setLightStatusBar();
        moreOptionShowing = true;
    }

    /**
     * Applies a skin to the controller, the drawer title and tabs, the drawer background (skin
     * drawable or plain colour), the banner, the catalog, the bookmarks and the coins view. Night
     * mode adds the mask, paints the navigation bar black and shows the drawer texts fully opaque.
     * Day mode removes the mask, restores the saved navigation colour and dims those texts to 0.7.
     */
    @Override
    public void onClickSkin(int bgColor, int textColor, int skin, boolean isSkinImage, int style) {
        pageController.setSkin(skin, bgColor, textColor, readMenu.isNightMode(), isSkinImage, style);
        ((TextView) findViewById(R.id.catalog_title)).setTextColor(textColor);
        ((TextView) findViewById(R.id.chapter_tab)).setTextColor(textColor);
        ((TextView) findViewById(R.id.mark_tab)).setTextColor(textColor);
        if (isSkinImage){
            findViewById(R.id.catalog_root).setBackgroundResource(R.drawable.skin);
        }else {
            findViewById(R.id.catalog_root).setBackgroundColor(bgColor);
        }


        if (readMenu.isNightMode()){
            findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
            setNavBarColor(Color.BLACK);
            ((TextView) findViewById(R.id.catalog_title)).setTextColor(textColor);
            ((TextView) findViewById(R.id.chapter_tab)).setTextColor(textColor);
            ((TextView) findViewById(R.id.mark_tab)).setTextColor(textColor);
            findViewById(R.id.catalog_title).setAlpha(1f);
            findViewById(R.id.chapter_tab).setAlpha(1f);
            findViewById(R.id.mark_tab).setAlpha(1f);

        }else {
            findViewById(R.id.webview_mask).setVisibility(View.GONE);
            setNavBarColor(originalNavBarColor);
            findViewById(R.id.catalog_title).setAlpha(0.7f);
            findViewById(R.id.chapter_tab).setAlpha(0.7f);
            findViewById(R.id.mark_tab).setAlpha(0.7f);
        }
        adBannerManager.setSkin(skin, textColor, textColor, readMenu.isNightMode(), isSkinImage);
        catalogView.setSkin(style, textColor, readMenu.isNightMode());
        markView.setSkin(textColor, readMenu.isNightMode());
        coinsView.setSkin(style, bgColor, textColor);
    }

    /**
     * Reading-task timer that feeds coin progress to the coins view. It is built in onCreate,
     * started by loadBook, nudged by page turns and onResume, paused in onPause and released in
     * onDestroy.
     */
    ReadTaskTimer readTimer;

    /**
     * Hides both the status and navigation bars over a transparent, full-screen layout.
     */
    private void setFullScreenBar() {
        ImmersionBar.with(this).reset().transparentBar().fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    /**
     * Keeps the status bar with dark text, adjusting automatically in dark mode, and hides only
     * the navigation bar.
     */
    private void setLightStatusBar() {
        ImmersionBar.with(this).reset().transparentBar().fullScreen(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(true).autoDarkModeEnable(true).init();
    }

    /**
     * Each time the window regains focus, for example after a dialog closes, the floating view is
     * hidden and the full-screen bar style is reapplied.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFloatingViewVisibility(View.GONE);
            setFullScreenBar();
        }
    }

    @Override
    public void onFlipPageMode(int flipPageMode) {
        pageController.setFlipMode(flipPageMode);
    }

    /**
     * Type 1 selects light text and 2 dark text with automatic dark mode; other values change
     * nothing.
     */
    public void setStatusBarTextColor(int type) {
        if (type == 1) {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else if (type == 2) {
            ImmersionBar.with(this).statusBarDarkFont(true).autoDarkModeEnable(true).init();
        }
    }

    public void releaseAdBanner() {
        if (adBannerManager != null ) {
            adBannerManager.release();
        }
    }

    public int isAutoBuy() {
        return autoBuy;
    }

    /**
     * The server call's result is ignored, so the local value changes even if the update fails.
     */
    public void setIsAutoBuy(int autoBuy) {
        this.autoBuy = autoBuy;
        BookApi.instance().updateAutoBuyState(this, AppPrefs.getUserId(this), bookItem.getBookId(), autoBuy, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onResponse(ApiResponse response) {
            }
        });
    }

    public void saveSuperUnlockRange(int startChapter, int endChapter) {
        if (pageController != null) {
            pageController.saveSuperUnlockRange(startChapter, endChapter);
        }
    }

    @Override
    public void refreshChapter(boolean isVipChapter, int chapterPrice, ChapterAdsCfg adsCfg) {
        adBannerManager.refreshChapter(isVipChapter, chapterPrice, adsCfg);
    }

    /**
     * Same reload as refreshAfterPurchase, without hiding the banner close button.
     */
    @Override
    public void onBuyVipSucceed() {
        if (adBannerManager != null) {
            adBannerManager.release();
        }
        if (pageController != null) {
            pageController.refreshVipState();
            pageController.reloadContent();
        }
    }

    /**
     * The book must resolve before any view wiring, because each later step reads bookItem; an
     * unknown or unparsable id finishes the activity and returns. Views and the controller are
     * wired next, followed by the config requests, the receiver and the drawer listener. Catalog
     * and bookmark views are created before loadBook, so its posted drawer setup can attach them.
     * Bar styling is applied last, after an 800 ms delay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is held on from the start; resetScreenCloseTimer below replaces this with the
        // saved auto-off choice.
        LogUtil.keepScreenOn(this);
        // 设置全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets content draw into the display cutout on API 28 and up.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setStatusNavBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT);

        setContentView(R.layout.activity_read);
        // activity_read 与 xs 的阅读页共用，xs 的顶栏和底栏不是本页的
        findViewById(R.id.llBookReadTop).setVisibility(View.GONE);
        findViewById(R.id.llBookReadBottom).setVisibility(View.GONE);
        // With no pending scheme URI, its recorded source is reset to empty.
        if (TextUtils.isEmpty(EvveZaApplication.mSchemeUri)) {
            EvveZaApplication.mSchemeUriSrc = "";
        }
        AdFailureHandler.reportReadOpen(this);
        readProgressDlg = new ProgressDlg(this);
        readProgressDlg.setOwnerActivity(this);
        initNavBarColor();
        String bookId = getIntent().getStringExtra(KEY_BOOK_ID);
        String from = getIntent().getStringExtra(KEY_FROM);
        trace = getIntent().getStringExtra(KEY_BOOK_TRACE);
        String bookFreeState = getIntent().getStringExtra(KEY_BOOK_FREE_STATE);
        String hideDetailStr = getIntent().getStringExtra(KEY_HIDE_DETAIL);
        String isTmp = getIntent().getStringExtra(KEY_BOOK_TMP);
        openType=getIntent().getStringExtra(KEY_OPEN_TYPE);
        // Only the literal "true" sets these flags, whereas onNewIntent treats any value other
        // than "false" as temporary.
        isTmpBook = !TextUtils.isEmpty(isTmp) && isTmp.equals("true");
        hideDetail = !TextUtils.isEmpty(hideDetailStr) && hideDetailStr.equals("true");
        // A missing or non-numeric id throws here and leaves bookItem null.
        try {
            bookItem = BookShelfManager.getInstance().getBook(Integer.parseInt(bookId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bookItem == null) {
            finish();
            return;
        }
        // The open event is tracked when the detail page is hidden, the saved offset is positive,
        // or the saved chapter index exceeds the book id by more than one.
        if (hideDetail || bookItem.getDisplayOffset() > 0 || bookItem.getChapterIndex() - bookItem.getBookId() > 1) {
            try {
                SourceTracer.getInstance().trackEvent("12-1-1", "show", SourceTracer.getInstance().buildExtras(Integer.parseInt(bookId), trace, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initialChapterIndex=bookItem.getChapterIndex();
        BookApi.instance().setFirstBook(ReadActivity.this, "" + bookId);
        // A saved flag starting with "1" sends a one-time report and is rewritten to "2", so the
        // report fires once per book.
        String flag = AppPrefs.getSavedString(this, "" + bookId);
        if (flag != null && flag.startsWith("1")) {
            AdFailureHandler.reportBook(this, "102", "reader", bookItem.getBookId(), "0");
            AppPrefs.setSavedString(this, "" + bookId, "2", "");
        }
        // Tips toast once per book, remembered under "had_show_tips" plus the id.
        if (bookItem.getTips() != null
                && bookItem.getTips().length() > 0
                && !PageJumpUtil.getBoolean(this, "had_show_tips" + bookId, false)) {
            Toast.makeText(this, bookItem.getTips(), Toast.LENGTH_LONG).show();
            PageJumpUtil.putBoolean(this, "had_show_tips" + bookId, true);
        }

        coverView = findViewById(R.id.book_cover);
        // The banner callbacks read the book, chapter and controller only when called.
        // pageController is assigned further down, so a call before then would find it null.
        adBannerManager = new AdBannerController();
        adBannerManager.init((ViewGroup) getWindow().getDecorView(), new AdBannerController.AdBannerCallback() {
            @Override
            public int AdBookId() {
                return bookItem.getBookId();
            }

            @Override
            public int AdChapterId() {
                return bookItem.getChapterIndex();
            }

            @Override
            public ChapterAdsCfg getChapterAdsCfg() {
                return pageController.getChapterAdsCfg();
            }

            @Override
            public boolean isVipChapter() {
                return pageController.isVipChapter();
            }

        });

        // Shared by the two ad views and the recommend view. Flip mode 4 counts as scroll
        // flipping, and with no controller, ads may flip and the ad config counts as empty.
        ScreenAdView.ScreenFlipListener configListener = new ScreenAdView.ScreenFlipListener() {

            @Override
            public boolean isScrollFlipMode() {
                return pageController != null && pageController.getFlipMode() == 4;
            }

            @Override
            public boolean isAdCanFlip() {
                return pageController == null || pageController.isAdCanFlip();
            }

            @Override
            public boolean isAdConfigEmpty() {
                return pageController == null || pageController.isAdConfigEmpty();
            }
        };

        adBannerRoot = findViewById(R.id.ad_read_page_banner_root_container);
        drawerLayout = findViewById(R.id.read_dl_slide);

        readMenu = findViewById(R.id.read_menu);
        readMenu.setTrace(trace);
        readMenu.setVisibility(View.GONE);

        guideView = findViewById(R.id.read_guide);
        // When the guide finishes and GuideUtil.checkStep passes for step 3, the red packet gets
        // its chance.
        guideView.setGuidViewListener(() -> {
            if (GuideUtil.checkStep(ReadActivity.this, 3)) {
                showRedPacketDialog();
            }
        });


        headerBg = findViewById(R.id.header_bg);
        tailBg = findViewById(R.id.tail_bg);
        coinsView = findViewById(R.id.coins_view);
        coinsView.setCoinsPrompt(findViewById(R.id.coins_prompt));
        pageView = findViewById(R.id.read_view);
        adContainer = findViewById(R.id.ad_container);
        screenAdOpen = findViewById(R.id.fl_ad_read_open_container);

        payingView = findViewById(R.id.chapter_paying);
        recomView = findViewById(R.id.chapter_end_recommend);
        fullScreenAdView = findViewById(R.id.chapter_full_screen);
        closeButton = findViewById(R.id.iv_close);
        bookDetailView = findViewById(R.id.book_detail);
        adContainer.setTouchEventListener(pageView);
        screenAdOpen.setTouchEventListener(pageView);
        payingView.setTouchEventListener(pageView);
        recomView.setTouchEventListener(pageView);
        recomView.setConfigListener(configListener);
        recomView.setBookId(bookItem.getBookId());

        // Pushes the coins view below the status bar by adding the status bar height to its top
        // margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coinsView.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + DisplayUtil.statusBarHeight;
        coinsView.setLayoutParams(layoutParams);
        // Timer callbacks drive the coins view. onConfigLoaded also gives the full-screen ad view
        // its coin cap, ignoring a null config.
        readTimer = new ReadTaskTimer(this, new ReadTaskTimer.ReadTaskCallback() {
            @Override
            public void onTick(int time, int processCoins) {
                coinsView.updateProgress(time, processCoins);
            }

            @Override
            public void onFinish() {
                coinsView.showFinish();
            }

            @Override
            public void onStart() {
                coinsView.showStart();
            }

            @Override
            public void onConfigLoaded(ReadTaskConf data) {
                if (null == data) {
                    return;
                }
                fullScreenAdView.setFullScreenMaxCoins(data.getFullScreenMaxCoins());
            }

            @Override
            public boolean isUserBind() {
                return coinsView.isUserBind();
            }
        });

        // Ad placements are preloaded by id before the controller is built.
        AdManager2.getInstance().preload(15);
        AdManager2.getInstance().preload(5);
        AdManager2.getInstance().preload(14);
        AdManager2.getInstance().preload(28);

        bookDetailView.setBook(bookItem, trace);
        bookDetailView.setDetailInterface(new BookDetailView.DetailInterface() {
            @Override
            public void clickBookDetailListenButton() {
                clickTtsButton();
            }

            @Override
            public void detailMoreClick(BookDetailFull bookDetailFull, int chapterCount, boolean isAuthor, boolean isMainPage) {
                // Ignored when the activity is not running. The fragment tag lookup keeps a second
                // detail dialog from stacking on an open one.
                if (!isRunning) {
                    return;
                }

                BaseDialog dialog = DetailDialog.newInstance("tag_book_detail", bookDetailFull.getBook().getIntro(), chapterCount, isAuthor, isMainPage);
                DetailDialog existingDialog = (DetailDialog) getSupportFragmentManager().findFragmentByTag("tag_book_detail");
                if (existingDialog == null) {
                    dialog.show(getSupportFragmentManager(), "tag_book_detail");
                }
            }

            public void loadBookDetailError() {

            }

            @Override
            public void rankClick(BookDetailFull bookDetailFull, String from) {
                PageJumpUtil.openUrl(ReadActivity.this, bookDetailFull.bookRank.jumpUrl, "", from);
            }
        });
        // The controller is built over the page view, cover, detail view, ad, paying, recommend,
        // coins and full-screen ad views; the remove-ad callback, detail flag and trace are set
        // right after.
        pageController = pageView.createController(bookItem,
                findViewById(R.id.read_container),
                findViewById(R.id.book_cover),
                bookDetailView,
                adContainer,
                screenAdOpen,
                payingView, recomView,
                null, coinsView, headerBg, tailBg, fullScreenAdView);
        pageController.setRemoveAdCallback(removeDialogListener);
        pageController.setHideDetail(hideDetail);
        pageController.setTrace(trace);
        adBannerManager.trace = trace;


        adContainer.setConfigListener(configListener);
        screenAdOpen.setConfigListener(configListener);

        // Each touch restarts the auto-off countdown. A touch that closes the menu returns false;
        // otherwise the result is true unless a full-screen ad is up. Centre taps toggle the menu
        // except during auto reading or a full-screen ad, and page turns count as reading activity
        // for the timer.
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                resetScreenCloseTimer();
                if (hideReadMenu()) {
                    return false;
                }
                return !pageController.isFullScreenAdShowing();
            }

            @Override
            public void center() {
                if (!pageController.isAutoReading() && !pageController.isFullScreenAdShowing()) {
                    toggleMenu();
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void prePage() {
                readTimer.onActive();
            }

            @Override
            public void nextPage() {
                readTimer.onActive();
            }
        });

        // Same exit-popup request as in loginSuccess. The popup stays disabled on failure, on a
        // non-zero code, or when the config has no window list.
        ReadApi.instance().getNewUserPopConfig(ReadActivity.this, bookItem.getBookId(), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                newUserPopEnabled = false;
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    newUserPopEnabled = false;
                } else {
                    newUserExitCfg = PageJumpUtil.fromJson(response.getData(), new TypeToken<NewUserExitCfg>() {
                    }.getType());
                    if (newUserExitCfg == null || newUserExitCfg.getList() == null) {
                        newUserPopEnabled = false;
                    } else {
                        newUserPopEnabled = true;
                    }
                }
            }
        });

        // Applies the per-book reading config. A first-time reader, with the application new-user
        // flag set and no page turns, is reported and the flag is cleared. The reply then sets the
        // page-turn count, exchange terms, auto-buy, fee flags and listen config, and passes the
        // WblAdCfg, chapter ads, unlock, flip and relocate settings on. A missing listen config or
        // closed ads forces guide step 4, hides the guide and turns off video unlocking on the
        // paying view.
        ReadApi.instance().getUserReadConfig(ReadActivity.this, bookItem.getBookId(), new ActionListener() {
            @Override
            public void onResponse(int code, Object data) {
                if (code != 0) {
                    return;
                }
                // The cast assumes the API returns a UserReadCfg for this request.
                UserReadCfg config = (UserReadCfg) data;
                if (EvveZaApplication.getInstance().isNewUser && config.getTurnPageCnt() == 0) {
                    AdFailureHandler.reportNewUserRead(ReadActivity.this, bookItem.getBookId(), bookItem.getBookName(), new ApiListener() {
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                        }
                    });
                    AppPrefs.updateActivePagingData(true, 0);
                    EvveZaApplication.getInstance().isNewUser = false;
                }
                setNewUserReportNum(config.getTurnPageCnt());
                coinVipCfg = config.getCoinVipCfg();
                if (pageController != null) {
                    pageController.setCoinVipCfg(coinVipCfg);
                }
                autoBuy = config.getIsAutoBuy();
                VipInfo vipInfo = config.getVipInfo();
                if (vipInfo != null) {
                    isFree = vipInfo.getBookIsFee() == 0;
                    isVipFree = vipInfo.getBookVipFree() == 1;
                    if (!isFree && !isVipFree) {
                        readMenu.refreshFeeState();
                    }
                    if (AppPrefs.isUserVipActive(ReadActivity.this) && speechDialog != null && speechDialog.isShowing()) {
                        speechDialog.dismiss();
                        runOnUiThread(() -> {
                            SpeechActivity.start(ReadActivity.this, bookItem.getBookId(), bookItem.getChapterIndex(), bookItem.getBookName(), "ReadActivity", ttsConfig);
                            if (readMenu != null) readMenu.closeAll();
                        });
                    }
                }

                ttsConfig = config.getTtsCfg();
                // With ads on, only logged-out users get the guide here, because
                // loadCloudyProgress returns early for them and handles logged-in users; the red
                // packet is tried either way.
                if (!config.isAdClosed()) {
                    runOnUiThread(() -> {
                        if (!AppPrefs.isLogin(ReadActivity.this) && !"warmStart".equals(openType)) {
                            guideView.showGuide(!isFree && !isVipFree);
                        }
                        showRedPacketDialog();
                    });
                }
                if (ttsConfig != null && !config.isAdClosed()) {
                    AppPrefs.setTtsConfig(ReadActivity.this, ttsConfig);
                    payingView.setIsCloseVideoUnlocking(false);
                } else {
                    runOnUiThread(()->{
                        AppPrefs.setReadGuideStep(ReadActivity.this,4);
                        guideView.hide();
                        showRedPacketDialog();
                    });

                    payingView.setIsCloseVideoUnlocking(true);
                }
                WblAdCfg wblAdCfg = config.getWblAdCfg();
                if (wblAdCfg != null) {
                    pageController.setWblAdCfg(wblAdCfg);
                }
                ChapterAdsCfg cfg = config.getChapterAdsCfg();
                if (cfg != null) {
                    pageController.setChapterAdsCfg(cfg);
                }
                SuperUnlockCfg superUnlockCfg = config.getSuperUnlockCfg();
                if (superUnlockCfg != null) {//超级解锁配置
                    // Set on the PageController class, not on this controller instance.
                    PageController.setSuperUnlockCfg(superUnlockCfg);
                }

                pageController.setFlipDuration(config.getFlipDuration());//翻页时长
                // Written to a static field of ChapterApi, so it applies beyond this book.
                ChapterApi.RelocateMode = config.getRelocateMode();
            }
        });
        // Battery changes and minute ticks feed the controller's battery and clock updates.
        // ACTION_BATTERY_CHANGED is sticky, so the current level arrives right after registering.
        // The receiver is unregistered in onDestroy.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentfilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeReceiver, intentfilter);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLayout.setFocusableInTouchMode(true);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerClosed = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerClosed = true;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (drawerClosed && chapterPager != null && catalogView != null) {
                    chapterPager.setCurrentItem(0);
                    catalogView.scrollToChapter(bookItem.getChapterIndex(), true);
                    drawerClosed = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Created before loadBook is posted, so initChapterTabs can place them in the drawer
        // pager.
        catalogView = new CatalogView(this, bookItem.getBookId(), bookItem.getChapterIndex());
        markView = new MarkView(this);
        // Fee state falls back to the book's own state when the extra is absent, and to 0 if it
        // does not parse.
        if (bookFreeState == null) {
            bookFreeState = "" + bookItem.getFeeState();
        }
        try {
            readMenu.setFeeState(Integer.parseInt(bookFreeState));
        } catch (Exception e) {
            e.printStackTrace();
            readMenu.setFeeState(0);
        }
        // The id already parsed successfully above, or the activity would have finished.
        ExposureManager.getInstance().fetchConfig(3, Integer.parseInt(bookId));
        loadBook(from);
        // The close button carries its ad content in a view tag, read at click time.
        closeButton.setOnClickListener(v -> showRemoveAdBanner(v.getTag(R.id.remove_ad_content), "reader_banner"));
        ReadStateNotifier.getInstance().register(this);
        loadCloudyProgress();

        startAutoCloseTimer();
        resetScreenCloseTimer();

        voiceButtonEffect = AppPrefs.isVoiceControlPaging();
        fullScreen = AppPrefs.isFullScreenRead();
        // Bar styling waits 800 ms, then applies the style that matches the full-screen
        // preference.
        if (!fullScreen) {
            new Handler().postDelayed(this::setLightStatusBar, 800);
        } else {
            new Handler().postDelayed(this::setFullScreenBar, 800);
        }
    }

    /**
     * Binds once. On connection it listens for this book's download changes, ignoring other books,
     * and pushes status, completeness and progress text into the menu; responses also toast their
     * message. The current state is pushed right after connecting, and BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    public void bindDLBookService() {
        if (serviceConnection != null) {
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DLBookService.DownloadTask) service;
                downloadBinder.addListener(ReadActivity.this, bookItem.getBookId(), new DLBookService.DownloadListener() {
                    @Override
                    public void onDownloadChange(int bookId, int chapterId, int chapterCount, int state) {
                        if (bookId != bookItem.getBookId()) {
                            return;
                        }
                        boolean cached = downloadBinder.isAllDownloaded(bookItem.getBookId(), bookItem.getChapterCount());
                        String info = downloadBinder.getDownloadText(bookItem.getBookId(), bookItem.getChapterCount());
                        readMenu.updateDownloadState(state, cached, info);
                    }

                    @Override
                    public void onDownloadResponse(int bookId, int chapterId, int chapterCount, int state, String msg) {
                        if (bookId != bookItem.getBookId()) {
                            return;
                        }
                        boolean cached = downloadBinder.isAllDownloaded(bookItem.getBookId(), bookItem.getChapterCount());
                        String info = downloadBinder.getDownloadText(bookItem.getBookId(), bookItem.getChapterCount());
                        readMenu.updateDownloadState(state, cached, info);
                        Toast.makeText(ReadActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                int state = downloadBinder.getStatus(bookItem.getBookId());
                boolean cached = downloadBinder.isAllDownloaded(bookItem.getBookId(), bookItem.getChapterCount());
                String info = downloadBinder.getDownloadText(bookItem.getBookId(), bookItem.getChapterCount());
                readMenu.updateDownloadState(state, cached, info);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, DLBookService.class);
        intent.putExtra("source", "ReadActivity");
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Needs the connected service and a network. Downloading counts as adding to the shelf, so the
     * temporary flag is cleared and BookshelfAddEvent is posted before the download starts.
     */
    @Override
    public void onClickDownloadBook() {
        if (downloadBinder == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(ReadActivity.this, "当前无网络", Toast.LENGTH_SHORT).show();
            return;
        }
        isTmpBook = false;
        EventBus.getDefault().post(new BookshelfAddEvent(bookItem.getBookId()));
        downloadBinder.download(bookItem.getBookId(), bookItem.getBookName(), bookItem.getChapterCount());
    }

    /**
     * Returns true when it closed the menu, which lets the touch handler swallow that tap.
     */
    public boolean hideReadMenu() {
        if (readMenu.isShown()) {
            readMenu.toggle();
            if (fullScreen) {
                setFullScreenBar();
            }
            return true;
        }
        return false;
    }

    public ProgressDlg readProgressDlg() {
        return readProgressDlg;
    }

    public int getLatestChapterCount() {
        return latestChapterCount;
    }

    public void setLatestChapterCount(int latestChapterCount) {
        this.latestChapterCount = latestChapterCount;
    }

    public long getJumpOnNewIntentTime() {
        return jumpOnNewIntentTime;
    }

    public void setJumpOnNewIntentTime(long jumpOnNewIntentTime) {
        this.jumpOnNewIntentTime = jumpOnNewIntentTime;
    }

    /**
     * Returns 0 before the download service connects.
     */
    public int getDownloadTaskStatus() {
        return downloadBinder == null ? 0 : downloadBinder.getStatus(bookItem.getBookId());
    }

    /**
     * With a network or an active VIP, any chapter is allowed. Offline readers without VIP get the
     * comparison with the service's downloaded chapter id, and with no service bound the move is
     * allowed.
     */
    @Override
    public boolean isCanFlipChapter(int bookId, int chapterId) {
        if (NetworkUtils.isConnected()) {
            return true;
        }

        if (AppPrefs.isUserVipActive(this)) {
            return true;
        }
        return downloadBinder == null || chapterId > downloadBinder.getDownloadedChapterId(bookId);
    }

    /**
     * Toggles the bookmark on the current page, closes the menu and reloads the bookmark list so
     * the drawer shows the change.
     */
    @Override
    public void onClickMark() {
        pageController.toggleMark();
        readMenu.toggle();
        markView.refreshMarks();
    }

    /**
     * Volume keys turn pages only when enabled, while not auto reading and with the menu hidden;
     * they are then consumed so the volume does not change. An open option panel consumes other
     * keys to close itself, and Back is swallowed while the guide is on screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!pageController.isAutoReading() && voiceButtonEffect) {
            if (readMenu == null || !readMenu.isShown()) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    //切换上一页
                    pageController.prePage();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    //切换下一页
                    pageController.nextPage();
                    return true;
                }
            }
        }
        if (moreOptionShowing) {
            if (readMenu != null) {
                readMenu.hideMoreOption();
                return true;
            }
        }
        if (guideView != null && guideView.isShown() && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A successful BuyVipEvent opens the recharge and VIP page in a web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyVipEvent(BuyVipEvent event) {
        if (event.isSuccess()) {
            ChapterApi.instance().startRechargeWebView(this, 1, "购买会员", "https://reader2.reader.example/h5/ucenter/privilegeAd?recharge_and_buy=1&YYFullScreen=1", ReadActivity.this);
        }
    }

    /**
     * Book downloads are offered only for free or VIP-free books.
     */
    public boolean isDLBookMenuCanShow() {
        return isFree || isVipFree;
    }

    /**
     * Reuses this instance for a new launch, recording the open time first. A different book id
     * relaunches the activity with the same extras and finishes this one. The same book, or an
     * empty or unparsable id, resets the controller and reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jumpOnNewIntentTime = System.currentTimeMillis();
        String bookId = intent.getStringExtra(KEY_BOOK_ID);
        String from = intent.getStringExtra(KEY_FROM);
        String trace = intent.getStringExtra(KEY_BOOK_TRACE);
        String isTmp = intent.getStringExtra(KEY_BOOK_TMP);
        String bookFreeState = intent.getStringExtra(KEY_BOOK_FREE_STATE);
        String hideDetailStr = intent.getStringExtra(KEY_HIDE_DETAIL);
        if (isTmp != null) {
            // Any value other than "false" marks the book as temporary; an absent extra keeps the
            // current flag.
            if (isTmp.equals("false")) {
                isTmpBook = false;
            } else {
                isTmpBook = true;
            }
        }
        if (bookItem == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(bookId)) {
            try {
                if (Integer.parseInt(bookId) != bookItem.getBookId()) {
                    Intent it = new Intent(this, ReadActivity.class);
                    it.putExtra(KEY_BOOK_ID, "" + bookId);
                    it.putExtra(KEY_FROM, from);
                    it.putExtra(KEY_BOOK_TMP, isTmp);
                    it.putExtra(KEY_BOOK_TRACE, trace);
                    it.putExtra(KEY_BOOK_FREE_STATE, bookFreeState);
                    it.putExtra(KEY_HIDE_DETAIL, hideDetailStr);
                    startActivity(it);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pageController.reset();
        loadBook(from);
    }

    /**
     * A forced deletion of this book shows a notice and closes its reading screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeleteBookEvent(ForceDeleteBookEvent event) {
        if (event == null || bookItem == null) {
            return;
        }
        if (event.getBookId() == bookItem.getBookId()) {
            Toast.makeText(this, "该书已下架", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Acts only once exchange terms have loaded: the first exchange is marked as used and the
     * reading state refreshes as it does after a purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeVipEvent(ExchangeVipEvent event) {
        if (event.isSuccess()) {
            if (coinVipCfg != null) {
                coinVipCfg.convertStatus = 1;
                refreshAfterPurchase();
            }
        }
    }

    /**
     * Keeps the reading position in step with the listening progress carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechBookShelfItemEvent(SpeechBookShelfItemEvent event) {
        BookShelfItem shelfItem = event.getBookShelfItem();
        pageController.syncListenProgress(shelfItem.getBookId(), shelfItem.getListenChapterIndex(), shelfItem.getListenOffset(), event.getListenStart(), event.getListenEnd());
    }

    /**
     * Shows the VIP listen dialog on a "requestPermission" action unless one is already showing.
     * The defaults here are 30 minutes and the built-in page, and ttsConfig overrides them as in
     * clickTtsButton. The reward video uses a local loader; completion sets the unlock end, closes
     * the dialog and sets pendingSpeechResume, so the next onResume resumes speaking. Exceptions
     * are printed and swallowed.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechGetPermissionEvent(SpeechPermissionEvent event) {
        try {
            if (event.getAction().equals("requestPermission")) {
                SpeechSynthesizer.getSynthesizer();
                int minute = 30;
                String url = "https://reader2.reader.example/h5/ucenter/privilegeAd?YYFullScreen=1";
                if (ttsConfig != null) {
                    if (ttsConfig.getUnlockMinute() > 0) {
                        minute = ttsConfig.getUnlockMinute();
                    }
                    if (!ttsConfig.getVipJumpUrl().isEmpty()) {
                        url = ttsConfig.getVipJumpUrl();
                        if (!url.contains("http")) {//判断是否包含相对路径
                            url = "https://reader2.reader.example" + ttsConfig.getVipJumpUrl();
                        }
                        if (url.contains("?")) {
                            url += "&trace=tts" + "&book_id=" + bookItem.getBookId();
                        } else {
                            url += "?trace=tts" + "&book_id=" + bookItem.getBookId();
                        }
                    }
                }
                if (vipSpeechDialog == null || !vipSpeechDialog.isShowing()) {
                    final String finalUrl = url;
                    final int finalMinute = minute;
                    vipSpeechDialog = VipSpeechDialog.show(this, bookItem, minute, new VipSpeechDialog.Listener() {
                        @Override
                        public void clickOpenVipButton() {
                            pendingSpeechVipRefresh = true;
                            WebViewActivity.showAndSetStatusBarColor(ReadActivity.this, finalUrl, "privilegeAd", "", "3B3B3B");
                        }

                        @Override
                        public void clickRewardVideo(VipSpeechDialog dialog) {
                            RewardVideoLoader rewardAdLoader = new RewardVideoLoader(22);
                            rewardAdLoader.setListener(new RewardVideoListener() {
                                @Override
                                public void onVideoCompleted(Context context, AdContent adContent) {
                                    long availableTime = finalMinute * 60 * 1000 + System.currentTimeMillis();
                                    AppPrefs.setTtsRewardVideoViewTime(context, availableTime);
                                    vipSpeechDialog.dismiss();
                                    pendingSpeechResume = true;
                                    AppPrefs.recordTtsRewardVideoCount(ReadActivity.this);
                                    AdFailureHandler.reportListen(ReadActivity.this, bookItem.getBookId(), bookItem.getBookType(), 15, "show", "" + finalMinute, bookItem.getSource());
                                }

                                @Override
                                public void onVideoSkipped(Context context, AdContent adContent) {
                                }

                                @Override
                                public void adClosed(AdContent adContent) {
                                }

                                @Override
                                public void adConfLoaded(AdContentList adContentList) {
                                }
                            });
                            String extra = LogUtil.buildListenAdExtra(ReadActivity.this, bookItem.getBookId(), bookItem.getChapterIndex());
                            rewardAdLoader.load("", "看视频解锁听书时长", bookItem.getBookId(), bookItem.getChapterIndex(), extra);
                        }

                        @Override
                        public void onClose() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also closes the cover and detail overlays. When the menu ends up shown, the bars go
     * transparent full screen, the menu refreshes when a navigation bar exists, and the latest
     * download state is pushed into it.
     */
    public void toggleMenu() {
        if (readMenu == null) {
            return;
        }
        readMenu.toggle();
        if (coverView != null && coverView.isShowing()) {
            coverView.close();
        }
        if (bookDetailView != null && bookDetailView.isShowing()) {
            bookDetailView.close();
        }
        if (readMenu.isShown()) {
            ImmersionBar.with(this).reset().transparentBar().fullScreen(true).init();
            // 判断虚拟导航栏是否存在
            boolean hasNavigationBar = NavBarUtil.hasNavBar(this);
            if (hasNavigationBar) {
                runOnUiThread(() -> {
                    readMenu.refreshMenu();
                });
            }
            if (downloadBinder != null) {
                int state = downloadBinder.getStatus(bookItem.getBookId());
                boolean cached = downloadBinder.isAllDownloaded(bookItem.getBookId(), bookItem.getChapterCount());
                String info = downloadBinder.getDownloadText(bookItem.getBookId(), bookItem.getChapterCount());
                readMenu.updateDownloadState(state, cached, info);
            }
        }
    }

    public void setNewUserReportNum(int newUserTurPageCount) {
        this.newUserReportNum = newUserTurPageCount;
    }

    public int getNewUserReportNum() {
        return newUserReportNum;
    }

    /**
     * Saves the exposure config and reading progress, and pauses the banner, controller and timer.
     * The guide is hidden, and if speech is playing the menu's panels are closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        ExposureManager.getInstance().saveConfig();
        adBannerManager.pause();
        pageController.pause();
        pageController.saveReadProgress();
        if (readTimer != null) {
            readTimer.pause();
        }
        if (guideView != null) {
            guideView.hide();
        }
        SpeechSynthesizer synth = SpeechSynthesizer.getSynthesizer();
        if (synth != null) {
            if (synth.isSpeaking()) {
                if (readMenu != null) {
                    readMenu.closeAll();
                }
            }
        }
    }

    /**
     * Guide step 4 triggers GuideUtil.checkStep for step 3, and pending actions run before the
     * book check. The reward toast, controller and banner resume (errors ignored), timer activity
     * and menu refresh follow. resumeTime restarts the elapsed time used by the exit popup.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppPrefs.getReadGuideStep(ReadActivity.this) == 4) {
            GuideUtil.checkStep(ReadActivity.this, 3);
        }
        resumePendingActions();
        if (bookItem == null) {
            return;
        }
        showRewardToast();
        //执行恢复需要的操作
        try {
            pageController.resume();
            adBannerManager.resume();
        } catch (Exception e) {
        }
        if (readTimer != null) {
            readTimer.onActive();
        }
        AppPrefs.getReadGuideStep(ReadActivity.this);
        if (readMenu != null) {
            readMenu.refreshState();
        }

        setFloatingViewVisibility(View.GONE);
        setFloatingViewMoveState(false, false);

        resumeTime = System.currentTimeMillis();
        UserPrefs.getInstance().checkDelayed(this, 50);
    }

    /**
     * The exposure config is saved before super.onDestroy. The receiver unregister and the service
     * unbind each sit in their own try block, so a failure in one does not skip the rest.
     * Cancelling the Timer stops the screen-deadline polling.
     */
    @Override
    protected void onDestroy() {
        ExposureManager.getInstance().saveConfig();
        super.onDestroy();
        if (bookDetailView != null) {
            bookDetailView.release();
        }
        if (adBannerManager != null) {
            adBannerManager.release();
        }
        if (pageController != null) {
            pageController.release();
            pageController = null;
        }
        if (readProgressDlg != null) {
            readProgressDlg.hide();
            readProgressDlg = null;
        }
        if (exitAdDialog != null) {
            exitAdDialog.dismiss();
            exitAdDialog = null;
        }
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (downloadBinder != null) {
                downloadBinder.removeListener(this);
            }
            unbindService(serviceConnection);
            serviceConnection = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (speechDialog != null) {
            speechDialog.dismiss();
        }
        if (readTimer != null) {
            readTimer.release();
        }
        ReadStateNotifier.getInstance().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Battery broadcasts pass the "level" extra, or 0 if absent, to the controller. Time ticks,
     * sent each minute, refresh its clock.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {// 监听电量变化.
                int level = intent.getIntExtra("level", 0);
                pageController.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                pageController.updateTime();
            }
        }
    };

    /**
     * Code 1001 and failed results are ignored. Codes 100, 102, 104 and 105 run loginSuccess and
     * 106 runs logoutSuccess. Every other successful result, including one that triggers neither,
     * then updates the guide to step 3; for example, a successful 102 logs in and then updates the
     * step.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(ResultEvent event) {
        int which = event.code;
        if (which != 1001 && event.success) {
            if (which != 102 && which != 100 && which != 104 && which != 105) {
                if (which == 106) {
                    logoutSuccess();
                }
            } else {
                loginSuccess();
            }
            GuideUtil.updateStep(ReadActivity.this, 3);
        }
    }

    public boolean isTmpBook() {
        return isTmpBook;
    }
}
