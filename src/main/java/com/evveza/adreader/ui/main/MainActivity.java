/*
 * Hosts the reader's main screen: a bottom bar of five tabs. Tab clicks, event-bus messages,
 * launch extras and deep links all go through selectTab, which calls switchTab to hide every
 * cached fragment and then show or create the one for the chosen tab in a single transaction. The
 * shelf fragment passes recommendation data back through listeners, and showRecommendDialog limits
 * the resulting pop-up per group per day using a JSON record kept in AppPrefs. A treasure-box flow
 * spans several callbacks: a reward video marks the box claimed, a matching SpeechEvent marks it
 * opened, and onResume shows the outcome once both are set. Lifecycle methods start and release
 * ads, the event-bus registration, the network listener and the splash zoom-out, while back
 * presses step from edit mode to the box, then to the shelf tab, and finally to an exit dialog.
 */
package com.evveza.adreader.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.weldevia.xs.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.DialogInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.common.dialog.Cash7SignInDialog;
import com.evveza.adreader.store.event.ResultEvent;
import com.evveza.adreader.common.event.NavigateEvent;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.core.ad.loader.FloatingIconAd;
import com.evveza.adreader.core.ad.loader.ResumeAdLoader;
import com.evveza.adreader.ad.config.RewardVideoListener;
import com.evveza.adreader.core.ad.loader.RewardVideoLoader;
import com.evveza.adreader.core.ad.loader.ScreenAdLoader;
import com.evveza.adreader.core.ad.loader.WindowAdLoader;
import com.evveza.adreader.core.ad.sdk.gdt.SplashZoomOutManager;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.core.book.DownloadManager;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.prefs.AdSession;
import com.evveza.adreader.core.common.AppInitializer;
import com.evveza.adreader.core.event.TabEvent;
import com.evveza.adreader.core.event.JsMessageEvent;
import com.evveza.adreader.core.event.LoginDialogEvent;
import com.evveza.adreader.core.event.SpeechEvent;
import com.evveza.adreader.core.event.SyncCloudyBookEvent;
import com.evveza.adreader.core.upgrade.UpgradeHelper;
import com.evveza.adreader.core.bi.BiReporter;
import com.evveza.adreader.core.bi.AdFailureHandler;
import com.evveza.adreader.core.bi.StatisticsManager;
import com.evveza.adreader.fragment.upgrade.UpgradeFragment;
import com.evveza.adreader.fragment.upgrade.UpgradeProgressFragment;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.main.bookclassify.BookClassifyFragment;
import com.evveza.adreader.ui.main.bookselected.BookSelectedFragment;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.channel.ChannelFragment;
import com.evveza.adreader.ui.main.rankList.BookRankListFragment;
import com.evveza.adreader.ui.main.usercenter.UserCenterFragment;
import com.evveza.adreader.ui.main.web.WebFragment;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.NotificationUtil;
import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.util.UserPrefs;
import com.evveza.adreader.util.GlobalData;
import com.evveza.adreader.util.LoginTipHelper;
import com.evveza.adreader.util.NetChangeReceiver;
import com.evveza.adreader.util.NetChangeListener;
import com.evveza.adreader.util.UserSex;
import com.evveza.adreader.util.ViewUtils;
import com.evveza.adreader.util.helper.ResumeTaskHelper;
import com.evveza.adreader.util.config.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.ToolBar;
import com.evveza.adreader.view.TreasureBoxView;
import com.evveza.adreader.view.dlg.AlertWindow;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.view.dlg.RecommendDialog;
import com.evveza.adreader.view.dlg.ShelfRecommendDialog;
import com.evveza.adreader.view.dlg.common.ConfirmDialogFragment;
import com.evveza.adreader.view.popad.PopAdManager;
import com.evveza.adreader.wxapi.WechatApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, TreasureBoxView.Listener, Cash7SignInDialog.Listener, RecommendDialog.Listener {
    private final int maxTabs = 3;
    /**
     * Position of the checked tab in the tool bar (0 to 4), written only by updateTabUi; it
     * decides whether the floating-icon container stays visible and whether setStatusBarTextColor
     * acts at all.
     */
    private int currentTabIndex = 0;
    /**
     * View id of the current tab, one of the main_tab ids. selectTab does not set it, so every
     * caller assigns it after switching; onClick relies on updating it last so that a second tap
     * on the same tab can be detected.
     */
    private int currentTabId = 0;
    public ViewGroup toolBarLayout;
    private ViewGroup adContainer;
    private ToolBar bookSelectedTab;
    private ToolBar bookStoreTab;
    private ToolBar welfareTab;
    private ToolBar shelfTab;
    private ToolBar userCenterTab;
    private BookShelfFragment shelfFragment;
    private BookStoreFragment storeFragment;
    private BookRankListFragment rankFragment;
    private BookClassifyFragment classifyFragment;
    private BookSelectedFragment selectedFragment;
    private UserCenterFragment userCenterFragment;
    private ChannelFragment welfareChannelFragment;
    private ChannelFragment selectedChannelFragment;
    private WebFragment welfareWebFragment;
    private WebFragment selectedWebFragment;
    /**
     * Book named in the launch extras or by a "read" launch intent; the shelf fragment receives
     * these three values when it is created, and clearBuiltinBook empties them once that book has
     * been handled.
     */
    private String builtinBookName = "";
    private String builtinBookId = "";
    private String builtinChapterId = "";
    /**
     * Book and chapter ids from the latest deep link; read by hasPendingBook and emptied by
     * readBookFromDeepLink once the book has been opened.
     */
    private String deepLinkBookId;
    /**
     * View returned by the splash zoom-out; kept so that the next zoom-out can remove the previous
     * one first.
     */
    private ViewGroup splashContainer;
    private String deepLinkChapterId;
    private String builtinSiteId = "";
    private RecommendDialog recommendDialog;
    /**
     * True while a recommend or shelf-recommend dialog is up; showRecommendDialog shows nothing
     * while it is set, and the dialog helpers' dismissRecommendDialog clear it.
     */
    private boolean isPopupShowing = false;
    private boolean isFirstRun;
    /**
     * 是否是新用户的首次启动
     */
    private boolean isNewUser;
    private boolean pendingFlag = false;
    /**
     * Makes sure the window ad is requested on the first focus gain only.
     */
    private boolean focusHandled;
    private ShelfRecommendDialog floatDialog;
    /**
     * Time of the first showRecommendDialog call made while an upgrade is pending, and 0 until
     * then. It is never reset, so the 1.5 second hold applies once per activity instance.
     */
    private long recommendDelayStart = 0;
    private final UpgradeHelper upgradeHelper = new UpgradeHelper();
    //tab浮层广告
    private FloatingIconAd floatingAd;
    /**
     * Key built for the treasure-box reward request; onSpeechEvent compares incoming event keys
     * with it to learn that this box's reward has been settled.
     */
    private String chestRequestId;
    private boolean needsFloatingRefresh = false;
    private TreasureBoxView treasureBox;
    private FrameLayout treasureBoxContainer;

    //宝箱开启状态标记
    private boolean chestClaimed = false;
    /**
     * Set by onSpeechEvent; together with chestClaimed it lets showChestResult report the outcome,
     * which chestSuccess and chestRewardMessage carry.
     */
    private boolean chestOpened = false;
    private boolean chestSuccess = false;
    private String chestRewardMessage;
    /**
     * 首次 onResume 时只加载一次
     */
    private boolean startupDialogShown;
    /**
     * Read in onResume: while it is true, the user center is asked to reload user info once the
     * fragment is attached, and the flag is then cleared.
     */
    private boolean needRefreshUserInfo;
    //广告帮助类
    public ScreenAdLoader adHelper;

    /**
     * Ends the process with status 0 through System.exit; only the exit confirmation calls it.
     */
    private static void killProcess() {
        System.exit(0);
    }

    /**
     * Loads a reward video for the treasure box. Of the listener callbacks, only onVideoCompleted
     * acts: it marks the box claimed and removes the box view. A fresh request key is built from
     * the chest task id for each load, and onSpeechEvent matches the reward result against that
     * key.
     */
    private void showTreasureBoxAd() {
        RewardVideoLoader adLoader = new RewardVideoLoader(45);
        adLoader.setListener(new RewardVideoListener() {
            @Override
            public void adConfLoaded(AdContentList adContentList) {

            }

            @Override
            public void adClosed(AdContent adContent) {

            }

            @Override
            public void onVideoError(AdContent adContent) {

            }

            @Override
            public void onVideoShow(Context activity, AdContent adContent) {

            }

            @Override
            public void onVideoCompleted(Context activity, AdContent adContent) {
                //标记宝箱已领取
                chestClaimed = true;
                // Clearing the container removes the box view so it can no longer be tapped;
                // showChestResult later reports the reward once the matching SpeechEvent has also
                // arrived.
                if (treasureBoxContainer != null) {
                    treasureBoxContainer.removeAllViews();
                    treasureBoxContainer.setVisibility(View.GONE);
                }
                treasureBox = null;
            }

            @Override
            public void onVideoSkipped(Context activity, AdContent adContent) {

            }
        });
        // The flag is reset before loading so that showChestResult fires only after this video
        // completes. The key combines two zeros with the chest task id through
        // LogUtil.buildRewardKey and is also handed to the loader.
        chestClaimed = false;
        chestRequestId = LogUtil.buildRewardKey(0, 0, EvveZaApplication.getInstance().chestTaskBean.id);
        adLoader.load("", "书城宝箱", 0, 0, chestRequestId);
    }

    /**
     * 停止浮层广告加载
     */
    private void stopFloatingAd() {
        if (floatingAd != null) floatingAd.release();
    }

    /**
     * Reads today's popup counts: it parses the stored JSON, drops each entry whose date is not
     * today, and writes the pruned record back. It returns null when nothing is stored, so callers
     * must accept null. For example, entries dated yesterday and today leave only today's entry
     * saved.
     */
    private DialogInfo loadDialogInfo() {
        // 获取今天的dialog记录，其他的移除
        String dialogInfoStr = AppPrefs.getDialogRecord(MainActivity.this);
        DialogInfo dialogInfo = null;
        if (dialogInfoStr != null && dialogInfoStr.length() > 0) {
            dialogInfo = new Gson().fromJson(dialogInfoStr, DialogInfo.class);
            String todayStr = LogUtil.getToday();
            if (dialogInfo != null && dialogInfo.getDialogList() != null) {
                for (Iterator<DialogInfo.DialogListBean> iterator = dialogInfo.getDialogList().iterator(); iterator.hasNext(); ) {
                    DialogInfo.DialogListBean bean = iterator.next();
                    if (!todayStr.equals(bean.getDate())) {
                        iterator.remove();
                    }
                }
                AppPrefs.setDialogRecord(MainActivity.this, new Gson().toJson(dialogInfo));
            }
        }
        return dialogInfo;
    }

    /**
     * 显示书架页面
     *
     * @param transaction 事物
     * @param resId       视图ID
     */
    private void showShelfFragment(FragmentTransaction transaction, int resId) {
        // Adds the shelf fragment on first use with the builtin book fields and wires its dialog
        // helper and shelf listener to this activity. Later calls only show the existing instance,
        // so the builtin values reach the fragment only once.
        if (shelfFragment == null) {
            shelfFragment = BookShelfFragment.newInstance(builtinBookName, builtinBookId, builtinChapterId);
            transaction.add(resId, shelfFragment, BookShelfFragment.class.getName());
            shelfFragment.setDialogHelper(new MainDialogHelper() {
                @Override
                public void checkLoginDialog() {
                    // The login prompt depends on the current tab. On the shelf it needs
                    // AppPrefs.shouldShowLoginDialog and uses type 1. On tabs 1 to 3 it always
                    // tries type 2. The user center tab gets none. A login dialog that does appear
                    // replaces any open recommend dialog.
                    if (currentTabId == R.id.main_tab_0) {
                        if (AppPrefs.shouldShowLoginDialog()) {
                            if (LoginTipHelper.showLoginDialog(MainActivity.this, 1)) {
                                if (recommendDialog != null) recommendDialog.dismiss();
                            }
                        }
                    } else if (currentTabId == R.id.main_tab_1 || currentTabId == R.id.main_tab_2 || currentTabId == R.id.main_tab_3) {
                        if (LoginTipHelper.showLoginDialog(MainActivity.this, 2)) {
                            if (recommendDialog != null) recommendDialog.dismiss();
                        }
                    }

                }

                @Override
                public void dismissRecommendDialog() {
                    try {
                        // Dismiss failures are logged and do not reach the fragment; the popup
                        // flag is cleared only when no exception occurred.
                        if(recommendDialog != null) recommendDialog.dismiss();
                        isPopupShowing = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void clearBuiltinBook() {
                    // Called by the shelf once the builtin book has been used, after which
                    // hasPendingBook depends only on the deep-link ids.
                    builtinBookName = "";
                    builtinBookId = "";
                    builtinChapterId = "";
                }

                @Override
                public boolean hasPendingBook() {
                    // Operator precedence groups this as (all three builtin fields set) or (both
                    // deep-link ids set). For example, a deep link with a book and a chapter
                    // counts even when the builtin fields are empty.
                    return !TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)
                            || !TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId);
                }
            });
            shelfFragment.setShelfListener(new BookShelfFragment.ShelfListener() {
                @Override
                public void onRecommendClick(BookShelfRecommend.ShelfGroup.RecommendBookItem item) {
                    // Marks a popup as showing so that showRecommendDialog stays quiet while the
                    // shelf recommendation dialog is open.
                    isPopupShowing = true;
                    floatDialog = ShelfRecommendDialog.show(MainActivity.this, item,
                            clickedItem -> openJumpUrl(clickedItem));
                }

                @Override
                public void onRecommendLoaded(BookShelfRecommend bookShelfRecommend, String tab) {
                    // Recommendation data loaded by the shelf is offered at once, for the tab code
                    // the shelf passes.
                    showRecommendDialog(bookShelfRecommend, tab);
                }

                @Override
                public void onToolBarVisibilityChanged(int status) {
                    // The shelf fragment sets the bottom bar's visibility directly, using a View
                    // visibility constant.
                    toolBarLayout.setVisibility(status);
                }
            });
        } else {
            transaction.show(shelfFragment);
        }
    }

    /**
     * 打开推荐更多
     *
     */
    private void openJumpUrl(BookShelfRecommend.ShelfGroup.RecommendBookItem item) {
        // Opens the item's jump URL and reports a click with code 105 and position "0".
        PageJumpUtil.openUrl(MainActivity.this, item.getJumpUrl(), "", "");
        AdFailureHandler.reportBook(MainActivity.this, "105", "click", item.getBookId(), "0");
    }

    /**
     * 显示书城页面
     *
     * @param transaction 事物
     * @param resId       视图ID
     */
    private void showStoreFragment(FragmentTransaction transaction, int resId) {
        // Same create-once pattern as the shelf. The store's dialog helper can close the recommend
        // dialog and check for pending books, but it has no login or builtin-book behaviour.
        if (storeFragment == null) {
            storeFragment = BookStoreFragment.newInstance();
            storeFragment.setDialogHelper(new MainDialogHelper() {

                @Override
                public void checkLoginDialog() {

                }

                @Override
                public void dismissRecommendDialog() {
                    try {
                        if(recommendDialog != null) recommendDialog.dismiss();
                        isPopupShowing = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void clearBuiltinBook() {

                }

                @Override
                public boolean hasPendingBook() {
                    return !TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)
                            || !TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId);
                }
            });
            transaction.add(resId, storeFragment, BookStoreFragment.class.getName());
        } else {
            transaction.show(storeFragment);
        }
    }

    /**
     * The channel id is used only when the fragment is first created; later calls show the
     * existing fragment even if a different id is passed. Both channel fragments share the
     * class-name tag, so this activity tracks them through its own fields.
     */
    private void showWelfareChannel(FragmentTransaction transaction, int resId, String channelId) {
        if (welfareChannelFragment == null) {
            welfareChannelFragment = ChannelFragment.newInstance(channelId);
            transaction.add(resId, welfareChannelFragment, ChannelFragment.class.getName());
        } else {
            transaction.show(welfareChannelFragment);
        }
    }

    /**
     * A second channel fragment for tab 3, cached separately from the welfare one so that each tab
     * keeps its own page.
     */
    private void showSelectedChannel(FragmentTransaction transaction, int resId, String channelId) {
        if (selectedChannelFragment == null) {
            selectedChannelFragment = ChannelFragment.newInstance(channelId);
            transaction.add(resId, selectedChannelFragment, ChannelFragment.class.getName());
        } else {
            transaction.show(selectedChannelFragment);
        }
    }

    /**
     * Removes the previous zoom-out view before a new one is started, and forgets it.
     */
    private void removeSplashView() {
        if (splashContainer != null) {
            ViewUtils.removeView(splashContainer);
            splashContainer = null;
        }
    }

    /**
     * 显示分类页面
     *
     * @param transaction 事物
     * @param resId       视图ID
     */
    private void showClassifyFragment(FragmentTransaction transaction, int resId, String women, String man) {
        // The two category strings are forwarded only when the fragment is created; on tab 3 a
        // classify link passes its suffix as the first of them.
        if (classifyFragment == null) {
            classifyFragment = BookClassifyFragment.newInstance(women, man, false);
            classifyFragment.setDialogHelper(new MainDialogHelper() {
                @Override
                public void checkLoginDialog() {

                }

                @Override
                public void dismissRecommendDialog() {
                    try {
                        if(recommendDialog != null) recommendDialog.dismiss();
                        isPopupShowing = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void clearBuiltinBook() {

                }

                @Override
                public boolean hasPendingBook() {
                    return !TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)
                            || !TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId);
                }
            });
            transaction.add(resId, classifyFragment, BookClassifyFragment.class.getName());
        } else {
            transaction.show(classifyFragment);
        }
    }

    /**
     * 切换
     *
     * @param view 视图
     */
    private synchronized void selectTab(View view) {
        // Central tab switch for clicks, events and launch intents. It swaps the fragment, puts
        // the status bar into light mode, updates the check state and tries to show the recommend
        // popup with the tab's position code: "1" for the shelf and for tab 2, "2" for the store,
        // "3" and "4" for the last two. It is synchronized on the activity and does not set
        // currentTabId, so callers must.
        switchTab(view.getId());
        BarUtils.setStatusBarLightMode(this, true);
        // Each branch except the store tab also closes the store's history-read view.
        if (view.getId() == R.id.main_tab_0) {
            if (storeFragment != null) storeFragment.hideHistoryRead();
            updateTabUi(0);
            if (shelfFragment != null) showRecommendDialog(shelfFragment.recommend, "1");

        } else if (view.getId() == R.id.main_tab_1) {
            updateTabUi(1);
            if (shelfFragment != null) showRecommendDialog(shelfFragment.recommend, "2");
        } else if (view.getId() == R.id.main_tab_2) {
            if (storeFragment != null) {
                storeFragment.hideHistoryRead();
                showRecommendDialog(shelfFragment.recommend, "1");
            }
            updateTabUi(2);
            EvveZaApplication.isBenefitButtonClicked = true;
            welfareTab.setNoticeVisiblity(View.GONE);
            AppPrefs.markTaskRedSpot(MainActivity.this);
            EvveZaApplication.mIsShowWelfareInfo = false;
        } else if (view.getId() == R.id.main_tab_3) {
            if (storeFragment != null) storeFragment.hideHistoryRead();
            updateTabUi(3);
            if (shelfFragment != null) showRecommendDialog(shelfFragment.recommend, "3");
        } else if (view.getId() == R.id.main_tab_4) {
            if (storeFragment != null) storeFragment.hideHistoryRead();
            updateTabUi(4);
            if (shelfFragment != null) showRecommendDialog(shelfFragment.recommend, "4");
            // Opening the user center saves the current personTabDot value and moves a "new" dot
            // state to "read", so that updateRedDot then finds neither condition and hides the
            // dot.
            AppPrefs.setPersonTabDot(MainActivity.this, EvveZaApplication.personTabDot);
            if (GlobalData.dotNew.equals(AppPrefs.getUserTabDotState(MainActivity.this))) {
                AppPrefs.setUserTabDotState(MainActivity.this, GlobalData.dotRead);
            }
            updateRedDot();
        }
    }

    /**
     * Shows at most one recommend popup for the given tab position code. Example with an upgrade
     * pending: the first call only stamps the time, a call 800 ms later returns, and one 2000 ms
     * later continues. After that it stops if an upgrade fragment is present, another popup is up,
     * the data has no pop groups, the stored login count is "1", a login dialog is showing, or the
     * shelf fragment is missing.
     */
    private void showRecommendDialog(BookShelfRecommend recommend, String tab) {

        //需要升级时，首次调用只记录时间，1.5秒内不弹出
        if (EvveZaApplication.isNeedUpgrade) {
            if (recommendDelayStart <= 0) {
                recommendDelayStart = System.currentTimeMillis();
                return;
            }
            if (System.currentTimeMillis() - recommendDelayStart < 1500) {
                return;
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(UpgradeFragment.TAG_UPGRADE);
        Fragment fragmentProgress = getSupportFragmentManager().findFragmentByTag(UpgradeProgressFragment.TAG_UPGRADE_PROGRESS);

        if (fragment == null && fragmentProgress == null && !isPopupShowing) {
            if (recommend != null && recommend.getPopGroups() != null && recommend.getPopGroups().size() > 0) {
                // onCreate stores "1" on the very first launch and "n" on the next, so no popup
                // appears during the first session.
                String loginCount = AppPrefs.getLoginCount(MainActivity.this);
                if ("1".equals(loginCount)) {
                    return;
                }
                if (LoginTipHelper.isLoginDialogShowing) {
                    return;
                }
                DialogInfo dialogInfo = loadDialogInfo();
                List<BookShelfRecommend.PopGroup> popGroups = recommend.getPopGroups();
                if (shelfFragment == null) {
                    return;
                }
                // Takes the first group, in list order, whose count for today is below its
                // popCount and whose popPosition contains the tab code. Example: with popCount 2
                // and one showing recorded today, 1 < 2, so the dialog shows and the count becomes
                // 2; the next call skips this group. A matching group with an empty book list ends
                // the search without trying later groups.
                for (int i = 0; i < popGroups.size(); i++) {
                    int count = getDialogCount(dialogInfo, popGroups.get(i).getId());
                    if (count < popGroups.get(i).getPopCount() && popGroups.get(i).getPopPosition().contains(tab)) {
                        if (popGroups.get(i).getList() == null || popGroups.get(i).getList().size() == 0)
                            return;
                        // The showing is recorded and the group saved before the dialog is
                        // created, so it counts even if RecommendDialog.show returns null.
                        recordDialogShown(dialogInfo, popGroups.get(i).getId());
                        AppPrefs.saveCurrentPopGroup(MainActivity.this, popGroups.get(i));
                        recommendDialog = RecommendDialog.show(this, popGroups.get(i), 0, this);
                        if (recommendDialog != null) {
                            isPopupShowing = true;
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Increments today's count for the group id, or appends a new entry dated today with count 1,
     * and then saves the whole record. A null record starts a new one. The counts assume
     * loadDialogInfo has already removed other days.
     */
    public void recordDialogShown(DialogInfo dialogInfo, int id) {
        if (dialogInfo == null) {
            dialogInfo = new DialogInfo();
        }
        if (dialogInfo.getDialogList() == null) {
            dialogInfo.setDialogList(new ArrayList<>());
        }
        boolean isAdd = false;
        for (int i = 0; i < dialogInfo.getDialogList().size(); i++) {
            if (dialogInfo.getDialogList().get(i).getId() == id) {
                dialogInfo.getDialogList().get(i).setCount(dialogInfo.getDialogList().get(i).getCount() + 1);
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            DialogInfo.DialogListBean dialogListBean = new DialogInfo.DialogListBean();
            dialogListBean.setId(id);
            dialogListBean.setCount(1);
            dialogListBean.setDate(LogUtil.getToday());
            dialogInfo.getDialogList().add(dialogListBean);
        }
        AppPrefs.setDialogRecord(MainActivity.this, new Gson().toJson(dialogInfo));
    }

    /**
     * Builds the exit title from the running package name, with three packages getting their own
     * wording and every other package the default. It then shows a confirmation dialog that tracks
     * show, confirm and cancel with one parameter map of type "1".
     */
    private void confirmExit() {
        String title = "确定退出示例阅读？";
        String name = PageJumpUtil.getAppPackage(this);
        if (name.equals("com.evveza.jisu")) {
            title = "确定退出示例阅读极速版？";
        }
        if (name.equals("com.evveza.adreaderwp")) {
            title = "确定退出免费示例阅读？";
        }
        if (name.equals("com.yymfxsdqcpa")) {
            title = "确定退出示例阅读大全？";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        Map<String, String> other = SourceTracer.getInstance().buildParamsWithMap(0, "", map);
        ConfirmDialogFragment.newInstance().show(getSupportFragmentManager(), title, "", getResources().getString(R.string.tip_confirm_exit), 0, new ConfirmDialog.Listener() {
            @Override
            public void onViewCreate() {
                SourceTracer.getInstance().trackEvent("30-3-1", "show", other);
            }

            @Override
            public void onConfirm() {
                SourceTracer.getInstance().trackEvent("30-3-2", "click", other);
                // Turns off the speech floating view and stops the speech service before the
                // app-wide exit; a failure here is logged and does not block exiting.
                try {
                    AppPrefs.setTtsShowFloatView(MainActivity.this, false);
                    Intent intent = new Intent(MainActivity.this, SpeechService.class);
                    stopService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EvveZaApplication.getInstance().exitApp();
                killProcess();
                finish();
            }

            @Override
            public void onCancel() {
                SourceTracer.getInstance().trackEvent("30-3-3", "click", other);

            }
        });
    }

    /**
     * Builds one transaction that hides every cached fragment and then adds or shows the target.
     * Tabs 2 and 3 are configured through jumpUrl: app links choose a native page, http and https
     * URLs load a web fragment, and any other value is treated as a relative path on the fixed web
     * base.
     */
    @SuppressLint("NonConstantResourceId")
    private void switchTab(int resID) {
        String pageCode = "30-2-1";
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        switch (resID) {
            case R.id.main_tab_0:
                pageCode = "30-2-1";
                showShelfFragment(transaction, R.id.fragment_container);
                SourceTracer.getInstance().trackEvent(pageCode, "show", new HashMap<>());
                break;
            case R.id.main_tab_1:
                showStoreFragment(transaction, R.id.fragment_container);
                break;
            case R.id.main_tab_2: {
                int jumpid = 0;
                String jumpUrl = "evveza://tabV3/rank";
                // The remote welfare config replaces the default rank link only when its jumpUrl
                // is not empty; jumpid is sent with the tracking event.
                if (EvveZaApplication.getInstance().welfareTabConfig != null && !TextUtils.isEmpty(EvveZaApplication.getInstance().welfareTabConfig.jumpUrl)) {
                    jumpUrl = EvveZaApplication.getInstance().welfareTabConfig.jumpUrl;
                    jumpid =  EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId;
                }
                if (jumpUrl.startsWith("evveza://")) {
                    // The exact-match checks come before the contains checks, so a bare rank link
                    // opens the default ranking while a longer one is parsed for ids.
                    if (jumpUrl.equals("evveza://tabV3/rank")) {
                        showRankFragment(transaction, R.id.fragment_container, 0, 0, "");
                    } else if (jumpUrl.equals("evveza://tabV3/classify")) {
                        showClassifyFragment(transaction, R.id.fragment_container, "", "");
                    } else if (jumpUrl.contains("evveza://tabV2/bookStore/single/chan")) {
                        // Skips the 36-character channel prefix plus one more character. For
                        // example, the prefix followed by "/8" yields "8". Only a numeric
                        // remainder opens a channel.
                        String toBookStoreChannelName = jumpUrl.substring(37);
                        if (PageJumpUtil.isNumeric(toBookStoreChannelName)) {
                            showWelfareChannel(transaction, R.id.fragment_container, toBookStoreChannelName);
                            SourceTracer.getInstance().trackEvent("30-2-6", "show", SourceTracer.getInstance().buildExtras(jumpid, "", ""));
                        }
                    }else if (jumpUrl.contains("evveza://tabV3/rank")) {
                        try{
                            // Skips the 19-character rank prefix plus one separator, then splits
                            // the rest on "/". For example, the prefix followed by "/3/7" gives
                            // classify id 3 and rank id 7. Only the first part is checked for
                            // digits; a parse failure on the second is caught and logged below.
                            String[] ids = jumpUrl.substring(20).split("/");
                            if(ids.length >= 2){
                                if (TextUtils.isDigitsOnly(ids[0])) {
                                    showRankFragment(transaction, R.id.fragment_container, Integer.parseInt(ids[0]), Integer.parseInt(ids[1]), "");
                                }
                            }


                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
                        showWelfareWeb(transaction, R.id.fragment_container, jumpUrl);
                    } else {
                        // A relative path is prefixed with the web base and gets the full-screen
                        // flag once. For example, "/p" ends in "/p?YYFullScreen=1", while "/p?x=1"
                        // ends in "/p?x=1&YYFullScreen=1".
                        jumpUrl = "https://web.novel.example" + jumpUrl;
                        if (!jumpUrl.contains("YYFullScreen=1")) {
                            if (jumpUrl.contains("?") && !jumpUrl.endsWith("?")) {
                                jumpUrl += "&YYFullScreen=1";
                            } else {
                                jumpUrl += "?YYFullScreen=1";
                            }
                        }
                        showWelfareWeb(transaction, R.id.fragment_container, jumpUrl);
                    }
                    SourceTracer.getInstance().trackEvent("30-2-7", "show", SourceTracer.getInstance().buildExtras(jumpid, "", ""));
                }
            }
            break;
            case R.id.main_tab_3: {
                int jumpid = 0;
                // Same resolution as the welfare tab, but it defaults to the classify page and
                // caches its own channel and web fragments, so the two configurable tabs never
                // share a fragment instance.
                String jumpUrl = "evveza://tabV3/classify";
                if (EvveZaApplication.getInstance().bookSelectedTabConfig != null && !TextUtils.isEmpty(EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrl)) {
                    jumpUrl = EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrl;
                    jumpid =  EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId;
                }
                if (jumpUrl.startsWith("evveza://")) {
                    if (jumpUrl.equals("evveza://tabV3/rank")) {
                        showRankFragment(transaction, R.id.fragment_container, 0, 0, "");
                    } else if (jumpUrl.equals("evveza://tabV3/classify")) {
                        showClassifyFragment(transaction, R.id.fragment_container, "", "");
                    } else if (jumpUrl.contains("evveza://tabV2/bookStore/single/chan")) {
                        String toBookStoreChannelName = jumpUrl.substring(37);
                        if (PageJumpUtil.isNumeric(toBookStoreChannelName)) {
                            showSelectedChannel(transaction, R.id.fragment_container, toBookStoreChannelName);
                            SourceTracer.getInstance().trackEvent("30-2-6", "show", SourceTracer.getInstance().buildExtras(jumpid, "", ""));
                        }
                    }else if (jumpUrl.contains("evveza://tabV3/classify")) {
                        // Skips the 23-character classify prefix plus one separator and passes the
                        // remainder as the first classify argument; the exact classify link was
                        // handled above with empty arguments.
                        showClassifyFragment(transaction, R.id.fragment_container, jumpUrl.substring(24), "");
                    }
                } else {
                    if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
                        showSelectedWeb(transaction, R.id.fragment_container, jumpUrl);
                    } else {
                        jumpUrl = "https://web.novel.example" + jumpUrl;
                        if (!jumpUrl.contains("YYFullScreen=1")) {
                            if (jumpUrl.contains("?") && !jumpUrl.endsWith("?")) {
                                jumpUrl += "&YYFullScreen=1";
                            } else {
                                jumpUrl += "?YYFullScreen=1";
                            }
                        }
                        showSelectedWeb(transaction, R.id.fragment_container, jumpUrl);
                    }
                    SourceTracer.getInstance().trackEvent("30-2-7", "show", SourceTracer.getInstance().buildExtras(jumpid, "", ""));
                }
            }
            break;
            case R.id.main_tab_4:
                pageCode = "30-2-5";
                showUserCenterFragment(transaction, R.id.fragment_container);
                SourceTracer.getInstance().trackEvent(pageCode, "show", new HashMap<>());
                break;
            default:
        }
        // commitAllowingStateLoss lets a switch run from event callbacks, or after the activity's
        // state has been saved, without throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction 事物
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Every cached fragment must be listed here; a fragment left out would stay visible under
        // the newly shown page.
        if (shelfFragment != null) {
            transaction.hide(shelfFragment);
        }
        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
        if (rankFragment != null) {
            transaction.hide(rankFragment);
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
        if (selectedFragment != null) {
            transaction.hide(selectedFragment);
        }
        if (userCenterFragment != null) {
            transaction.hide(userCenterFragment);
        }
        if (welfareChannelFragment != null) {
            transaction.hide(welfareChannelFragment);
        }
        if (selectedChannelFragment != null) {
            transaction.hide(selectedChannelFragment);
        }
        if (welfareWebFragment != null) {
            transaction.hide(welfareWebFragment);
        }

        if (selectedWebFragment != null) {
            transaction.hide(selectedWebFragment);
        }
    }

    /**
     * Linear search of today's record for the group id; returns 0 for a null record, a missing or
     * empty list, or an id not seen yet.
     */
    private int getDialogCount(DialogInfo dialogInfo, int id) {
        if (dialogInfo != null
                && dialogInfo.getDialogList() != null
                && dialogInfo.getDialogList().size() > 0) {
            for (int i = 0; i < dialogInfo.getDialogList().size(); i++) {
                if (dialogInfo.getDialogList().get(i).getId() == id) {
                    return dialogInfo.getDialogList().get(i).getCount();
                }
            }
        }
        return 0;
    }

    /**
     * Asks the ad SDK for its open-or-install dialog. A return of 0 falls back to the plain exit
     * confirmation when exiting; a return of 1 records and tracks that the dialog was shown; other
     * values do nothing. The dialog's callback later tracks confirm or cancel and finishes the
     * activity when exiting.
     */
    private void showExitAd(boolean isExit) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("cp", "guangdiantong");
        Map<String, String> other = SourceTracer.getInstance().buildParamsWithMap(0, "", map);
        int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(code -> reportExitAdResult(other, isExit, code));
        if (result == 0) {
            if (isExit) confirmExit();
        } else if (result == 1) {
            AppPrefs.recordExitAdShown(MainActivity.this);
            SourceTracer.getInstance().trackEvent("30-3-1", "show", other);
        }
    }

    /**
     * 处理Deep Link
     *
     * @param extras 参数
     */
    private void handleDeepLink(Bundle extras) {
        // Reads the deep-link path, URI and ids. The ids default to "" so that hasPendingBook
        // stays false when they are absent.
        if (extras == null) {
            return;
        }
        String path = extras.getString("intent_deep_link_path", "");
        String uri = extras.getString("intent_deep_link_uri", "");
        deepLinkBookId = extras.getString("intent_deep_link_book_id", "");
        deepLinkChapterId = extras.getString("intent_deep_link_chapter_id", "");
        // The splash zoom-out runs here or in onResume, whichever comes first; clearing the flag
        // stops the other one from repeating it.
        if (SplashZoomOutManager.getInstance().zoomOutPending) {
            SplashZoomOutManager.getInstance().zoomOutPending = false;

            removeSplashView();

            SplashZoomOutManager splashHelper = SplashZoomOutManager.getInstance();
            SplashAD splashAD = splashHelper.getSplashAD();

            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            splashContainer = splashHelper.startZoomOut(decorView, (ViewGroup) findViewById(android.R.id.content),
                    new SplashZoomOutManager.ZoomOutCallback() {
                        @Override
                        public void onAnimationEnd() {
                            splashAD.zoomOutAnimationFinish();
                        }

                        @Override
                        public void onAnimationStart(int type) {
                        }
                    });
        }
        switch (path) {
            case "path_read":
                if (!TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId)) {
                    if (!EvveZaApplication.mIsAutoOpenBook) {
                        EvveZaApplication.mIsAutoOpenBook = true;
                    }
                    // For "path_read" with both ids, the book is put on the shelf through
                    // ShelfApi, and onBookIntoShelf opens it on the UI thread only when data came
                    // back.
                    ShelfApi.instance().getBookIntoBookShelf(this, deepLinkBookId, deepLinkChapterId, (code, data) -> onBookIntoShelf(code, data));
                }
                break;
            case "path_bookStore": {
                // A throwaway View carries the tab id into selectTab, which only reads getId; the
                // same approach is used wherever a tab is selected in code.
                View tabView = new View(this);
                tabView.setId(R.id.main_tab_1);
                selectTab(tabView);
                currentTabId = tabView.getId();
            }
            break;
            case "path_web":
                if (!TextUtils.isEmpty(uri)) WebViewActivity.show(this, uri, "unknown", "");
                break;
            case "path_bookshelf": {
                View tabView = new View(this);
                tabView.setId(R.id.main_tab_0);
                selectTab(tabView);
                currentTabId = tabView.getId();
            }
            break;
            default:
        }

    }

    /**
     * 展示用户中心
     *
     * @param transaction 事物
     * @param resId       视图ID
     */
    private void showUserCenterFragment(FragmentTransaction transaction, int resId) {
        if (userCenterFragment == null) {
            userCenterFragment = UserCenterFragment.newInstance();
            transaction.add(resId, userCenterFragment, UserCenterFragment.class.getName());
        } else {
            transaction.show(userCenterFragment);
        }
    }

    /**
     * 展示排行
     *
     * @param transaction 事物
     * @param resId       视图ID
     */
    private void showRankFragment(FragmentTransaction transaction, int resId, int classifyId, int rankId, String tabName) {
        // Same create-once pattern; the classify and rank ids apply only to the first creation, so
        // a later link with different ids shows the existing list unchanged.
        if (rankFragment == null) {
            rankFragment = BookRankListFragment.newInstance(false, classifyId, rankId, tabName);
            rankFragment.setDialogHelper(new MainDialogHelper() {
                @Override
                public void checkLoginDialog() {

                }

                @Override
                public void dismissRecommendDialog() {
                    try {
                        if(recommendDialog != null) recommendDialog.dismiss();
                        isPopupShowing = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void clearBuiltinBook() {

                }

                @Override
                public boolean hasPendingBook() {
                    return !TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)
                            || !TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId);
                }
            });
            transaction.add(resId, rankFragment, BookRankListFragment.class.getName());
        } else {
            transaction.show(rankFragment);
        }
    }

    /**
     * Runs from onResume and reports the reward only after the video has completed and the reward
     * event has matched. It hides the box, shows a toast with either the chest task's coin count
     * or the event message (with a default failure text), and saves the chest task. It leaves
     * chestClaimed true and chestOpened false, so another toast needs a new matching event.
     */
    private void showChestResult() {
        if (chestClaimed && chestOpened) {
            chestClaimed = false;
            chestOpened = false;
            //标记宝箱已领取
            chestClaimed = true;
            if (treasureBoxContainer != null) {
                treasureBoxContainer.removeAllViews();
                treasureBoxContainer.setVisibility(View.GONE);
            }
            treasureBox = null;

            AppBasicInfo.ChestTaskBean bean = EvveZaApplication.getInstance().chestTaskBean;
            String message;
            if (chestSuccess) {
                message = "成功打开宝箱，获得" + bean.coins + "金币";
            } else {
                message = !TextUtils.isEmpty(chestRewardMessage) ? chestRewardMessage : "奖励领取失败";
            }
            chestSuccess = false;
            ToastHelper.show(this, message, Toast.LENGTH_LONG);
            AppPrefs.saveChestTask(MainActivity.this, bean);
        }
    }

    /**
     * Opens shelf index 0 with the popup's category as the source; onReadBook calls it right after
     * adding the book and refreshing the shelf.
     */
    private void readBookFromDialog(String source) {
        shelfFragment.openBook(0, "read_book_from_dialog", source);
    }


    /**
     * 展示用户福利html
     *
     * @param transaction 事物
     * @param resId       视图ID
     */
    private void showWelfareWeb(FragmentTransaction transaction, int resId, String url) {
        // The URL is used only when the fragment is first created; a later change to the config
        // does not reload the page here.
        if (welfareWebFragment == null) {
            welfareWebFragment = WebFragment.newInstance(url);
            transaction.add(resId, welfareWebFragment, WebFragment.class.getName());
        } else {
            transaction.show(welfareWebFragment);
        }
    }

    private void showSelectedWeb(FragmentTransaction transaction, int resId, String url) {
        if (selectedWebFragment == null) {
            selectedWebFragment = WebFragment.newInstance(url);
            transaction.add(resId, selectedWebFragment, WebFragment.class.getName());
        } else {
            transaction.show(selectedWebFragment);
        }
    }

    /**
     * Opens shelf index 0, tagged as a push launch, with a trace built from the builtin book id.
     */
    private void readBookFromPush() {
        if (shelfFragment != null) {
            String sourceEvent =
                    SourceTracer.getInstance().buildTrace("18", "18-1-1", builtinBookId + "");
            shelfFragment.openBook(0, "read_book_from_push", sourceEvent);
        }
    }

    /**
     * Runs on every resume and asks each existing tab view to report its impression.
     */
    private void hideTabNotices() {
        if (shelfTab != null) {
            shelfTab.reportShow();
        }
        if (bookStoreTab != null) {
            bookStoreTab.reportShow();
        }
        if (userCenterTab != null) {
            userCenterTab.reportShow();
        }
        if (welfareTab != null) {
            welfareTab.reportShow();
        }
        if (bookSelectedTab != null) {
            bookSelectedTab.reportShow();
        }
    }

    /**
     * 更新个人中心tab小红点
     */
    private void updateRedDot() {
        // Hides the dot first, then shows it if the stored tab state is still "new" or the stored
        // person dot differs from the application's current value.
        userCenterTab.setRedDotVisibility(View.GONE);
        if (GlobalData.dotNew.equals(AppPrefs.getUserTabDotState(MainActivity.this))) {
            userCenterTab.setRedDotVisibility(View.VISIBLE);
        }
        if (!EvveZaApplication.personTabDot.equals(AppPrefs.getPersonTabDot(MainActivity.this))) {
            userCenterTab.setRedDotVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted to the UI thread with runOnUiThread because it touches the shelf fragment; the
     * callback's code and data are not examined.
     */
    private void onBookDetailAdded(int code, Object data) {
        runOnUiThread(() -> readBookFromPush());
    }

    /**
     * 初始化用户默认数据
     */
    private void initUserDefaults() {
        // Seeds both dot states to "new" when they have never been stored, so a fresh install
        // shows the user-center dot.
        if (AppPrefs.getUserTabDotState(MainActivity.this) == null) {
            AppPrefs.setUserTabDotState(MainActivity.this, GlobalData.dotNew);
        }
        if (AppPrefs.getGuideState(MainActivity.this) == null) {
            AppPrefs.setGuideState(MainActivity.this, GlobalData.dotNew);
        }
    }

    /**
     * Clears the deep-link ids before opening, so hasPendingBook turns false and the same link is
     * not handled again.
     */
    private void readBookFromDeepLink() {
        if (shelfFragment != null) {
            String sourceEvent =
                    SourceTracer.getInstance().buildTrace("19", "19-1-1", deepLinkBookId + "");
            deepLinkBookId = "";
            deepLinkChapterId = "";
            shelfFragment.openBook(0, "read_book_from_deep_link", sourceEvent);
        }
    }

    private void onBookIntoShelf(int code, Object data) {
        if (data != null) {
            runOnUiThread(() -> readBookFromDeepLink());
        }
    }

    /**
     * Both classify selectors go to tab 3, whose page depends on the book-selected config rather
     * than on which event asked.
     */
    private void selectBookClassifyTab() {
        View tabView = new View(this);
        tabView.setId(R.id.main_tab_3);
        selectTab(tabView);
        currentTabId = tabView.getId();
    }

    private void selectClassifyV3Tab() {
        View tabView = new View(this);
        tabView.setId(R.id.main_tab_3);
        selectTab(tabView);
        currentTabId = tabView.getId();
    }

    /**
     * The rank event selects tab 2, whose page comes from the welfare config.
     */
    private void selectRankTab() {
        View tabView = new View(this);
        tabView.setId(R.id.main_tab_2);
        selectTab(tabView);
        currentTabId = tabView.getId();
    }

    private void selectChannelTab(TabEvent event) {
        // Switches to the store only when it is not already current, then, if the store fragment
        // exists, passes it the event's source tag and channel.
        if(currentTabId != R.id.main_tab_1) {//先切换
            View tabView = new View(this);
            tabView.setId(R.id.main_tab_1);
            selectTab(tabView);
            currentTabId = tabView.getId();
        }
        if(storeFragment != null) {//切换分类
            storeFragment.setReference(event.getSourceTag());
            storeFragment.switchChannel(event.getChannelId());
        }
    }

    private void selectShelfTab() {
        View tabView = new View(MainActivity.this);
        tabView.setId(R.id.main_tab_0);
        selectTab(tabView);
        currentTabId = tabView.getId();
    }

    private void selectStoreTab(TabEvent event) {
        View tabView = new View(MainActivity.this);
        tabView.setId(R.id.main_tab_1);
        selectTab(tabView);
        currentTabId = tabView.getId();
        if (storeFragment != null) storeFragment.setReference(event.getSourceTag());
    }

    /**
     * Assumes the tool bar's children are ToolBar views in tab order, so child i matches position
     * i. Position 2 keeps the floating-icon container visible; every other position empties it and
     * hides it.
     */
    private void updateTabUi(int position) {
        currentTabIndex = position;
        if (position == 2) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        //设置选中项
        for (int i = 0; i < toolBarLayout.getChildCount(); i++) {
            View child = toolBarLayout.getChildAt(i);
            if (position == i) {
                ((ToolBar) child).setChecked(true);
            } else {
                ((ToolBar) child).setChecked(false);
            }
        }
    }

    private void selectWelfareTab(TabEvent event) {
        View tabView = new View(MainActivity.this);
        tabView.setId(R.id.main_tab_2);
        selectTab(tabView);
        currentTabId = tabView.getId();
        // The event's source tag is given to selectedFragment when that fragment exists.
        if (selectedFragment != null) selectedFragment.setSourceTag(event.getSourceTag());
    }

    private void selectUserCenterTab() {
        View tabView = new View(MainActivity.this);
        tabView.setId(R.id.main_tab_4);
        selectTab(tabView);
        currentTabId = tabView.getId();
    }

    private void initNotchHeight() {
        // The notch height is measured once and cached in GlobalData, where 0 means not measured
        // yet.
        if (GlobalData.notchHeight == 0) {
            GlobalData.notchHeight = ImmersionBar.getNotchHeight(this);
        }
    }

    /**
     * Posted from onCreate with a 100 ms delay; config init failures are logged so that they
     * cannot crash startup.
     */
    private void delayedInit() {
        try {
            AppConfigManager.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a JS message reports a night-mode change; it updates the mask and the floating
     * view together.
     */
    private void applyNightMode() {
        refreshNightMask();
        setFloatingViewNightMode();
    }

    /**
     * Code 1 tracks the confirm event and any other code tracks the cancel event; when the dialog
     * came from a back press, the activity then finishes.
     */
    private void reportExitAdResult(Map<String, String> other, boolean isExit, int code) {
        if (code == 1) {
            SourceTracer.getInstance().trackEvent("30-3-2", "click", other);
        } else {
            SourceTracer.getInstance().trackEvent("30-3-3", "click", other);
        }
        if (isExit) {
            finish();
        }
    }

    /**
     * The listener is added before the receiver is registered, so the first connectivity broadcast
     * reaches it. On reconnect the user's IP is fetched again and the tracer is notified.
     * onDestroy unregisters the receiver.
     */
    void registerNetReceiver() {
        NetChangeReceiver.addListener(new NetChangeListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType netState) {
                UserApi.instance().getUserIp(MainActivity.this);
                SourceTracer.getInstance().onNetworkConnected();
            }
        });
        NetChangeReceiver.registerReceiver(this);
    }

    /**
     * Reports the read, builds a BookInfo from the recommendation, adds it to the shelf with its
     * first chapter, then refreshes the shelf and opens the book. A non-numeric first chapter id
     * such as "abc" throws before addBook, so nothing is added or opened.
     */
    @Override
    public void onReadBook(BookShelfRecommend.PopGroup.RecommendBook recommendBook, int pos, String category) {
        AdFailureHandler.reportBook(this, "104", "reader", recommendBook.getBookId(), pos + "");
        BookInfo book = new BookInfo();
        book.setName(recommendBook.getBookName());
        book.setSiteBookID(recommendBook.getBookId());
        book.setImageUrl(recommendBook.getBookCover());
        book.setCopyrightName(recommendBook.getCopyrightName());
        book.setAuthor(recommendBook.getAuthor());
        book.setSource(recommendBook.getSource());
        book.setTips(recommendBook.getTips());
        try {
            int firstChapterId = Integer.parseInt(recommendBook.getFirstChapterId());
            BookShelfManager.getInstance().addBook(book, firstChapterId, true, true, true);
            shelfFragment.refresh();
            runOnUiThread(() -> readBookFromDialog(category));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as onReadBook without opening the book; it also reports with the "reader" action.
     */
    @Override
    public void onAddBook(BookShelfRecommend.PopGroup.RecommendBook recommendBook, int pos, String category) {
        AdFailureHandler.reportBook(this, "104", "reader", recommendBook.getBookId(), pos + "");
        BookInfo book = new BookInfo();
        book.setName(recommendBook.getBookName());
        book.setSiteBookID(recommendBook.getBookId());
        book.setImageUrl(recommendBook.getBookCover());
        book.setCopyrightName(recommendBook.getCopyrightName());
        book.setAuthor(recommendBook.getAuthor());
        book.setSource(recommendBook.getSource());
        book.setTips(recommendBook.getTips());
        try {
            int firstChapterId = Integer.parseInt(recommendBook.getFirstChapterId());
            BookShelfManager.getInstance().addBook(book, firstChapterId, true, true, true);
            shelfFragment.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Book clicks and "more" clicks both open the jump URL with the id as the fourth argument and
     * report a "click" with the position.
     */
    @Override
    public void onBookClick(BookShelfRecommend.PopGroup.RecommendBook recommendBook, int pos, String id) {
        PageJumpUtil.openUrl(this, recommendBook.getJumpUrl(), "", id);
        AdFailureHandler.reportBook(this, "104", "click", recommendBook.getBookId(), pos + "");
    }

    @Override
    public void onMoreClick(BookShelfRecommend.PopGroup.RecommendBook recommendBook, int pos, String id) {
        PageJumpUtil.openUrl(this, recommendBook.getJumpUrl(), "", id);
        AdFailureHandler.reportBook(this, "104", "click", recommendBook.getBookId(), pos + "");
    }

    /**
     * 处理启动页的传递
     */
    public void handleLaunchIntent(String intentType, String intentJson) {
        // Handles the "t" and "s" extras. "web" opens the URL; "tab" maps 1 to 4 to those tabs and
        // any other number to the shelf; "read" expects "book:chapter", for example "123:45". Bad
        // input, such as a non-numeric tab or a value without ":", throws and is caught below, and
        // nothing further happens.
        try {
            if (intentType == null || intentJson == null || intentJson.length() <= 0)
                return;
            switch (intentType) {
                //web------
                case "web":
                    SourceTracer.getInstance().trackEvent("18-1-2", "click", SourceTracer.getInstance().buildExtras(0, "18-1-2", ""));
                    WebViewActivity.show(this, intentJson, "unknown", "");
                    break;
                //tab切换-----------
                case "tab":
                    SourceTracer.getInstance().trackEvent("18-1-3", "click", SourceTracer.getInstance().buildExtras(0, "18-1-3", ""));
                    int position = Integer.parseInt(intentJson);
                    View tabView = new View(MainActivity.this);
                    tabView.setId(R.id.main_tab_0);
                    if (position == 1) {
                        tabView.setId(R.id.main_tab_1);
                    } else if (position == 2) {
                        tabView.setId(R.id.main_tab_2);
                    } else if (position == 3) {
                        tabView.setId(R.id.main_tab_3);
                    } else if (position == 4) {
                        tabView.setId(R.id.main_tab_4);
                    }
                    // Goes through onClick rather than selectTab, so tab-click statistics are
                    // reported and currentTabId is updated.
                    onClick(tabView);
                    break;
                //阅读-----------
                case "read":
                    SourceTracer.getInstance().trackEvent("18-1-1", "click", SourceTracer.getInstance().buildExtras(0, "18-1-1", ""));
                    String[] bookAndChapter = intentJson.split(":");
                    builtinBookId = bookAndChapter[0];
                    builtinChapterId = bookAndChapter[1];
                    if (builtinBookId != null && builtinChapterId != null) {
                        ShelfApi.instance().getBookDetailAddToBookShelf(this, builtinBookId, builtinChapterId, (code, data) -> onBookDetailAdded(code, data));
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpenBox() {
        showTreasureBoxAd();
    }

    /**
     * Creates a fresh box view on each call, replaces any previous one in the container, and
     * tracks its display.
     */
    public void showTreasureBox() {
        treasureBoxContainer = findViewById(R.id.treasure_box_container);
        treasureBox = new TreasureBoxView(this);
        treasureBoxContainer.removeAllViews();
        treasureBoxContainer.addView(treasureBox);
        treasureBoxContainer.setVisibility(View.VISIBLE);
        SourceTracer.getInstance().trackEvent("33-12-4", "show", new HashMap<>());
    }

    public void selectHomeTab() {
        View tabView = new View(this);
        tabView.setId(R.id.main_tab_0);
        selectTab(tabView);
        currentTabId = tabView.getId();
    }

    /**
     * Called from onCreate while isNewUser still holds its launch value. It shows the bar and
     * checks for upgrades only for returning users who have chosen a sex. Through application
     * flags it sends the activation, home-active and login reports at most once per process.
     * Finally it marks the app as started.
     */
    void onShownReport() {
        toolBarLayout.setVisibility(View.VISIBLE);
        setFloatingViewVisibility(View.VISIBLE);
        if (!isNewUser && AppPrefs.hasChosenSex(MainActivity.this)) {
            upgradeHelper.checkUpgrade(this, false);
        }
        if (isNewUser && !EvveZaApplication.isReportActivateBiEvent) {
            BiReporter.reportActivate(MainActivity.this, builtinSiteId, builtinBookId, builtinBookName);
            EvveZaApplication.isReportActivateBiEvent = true;
        }
        if (!EvveZaApplication.isReportLogin2BiEvent) {
            EvveZaApplication.isReportLogin2BiEvent = true;
            BiReporter.reportHomeActive(MainActivity.this, builtinSiteId, builtinBookId, builtinBookName);
        }
        if (!EvveZaApplication.isReportLoginBiEvent) {
            EvveZaApplication.isReportLoginBiEvent = true;
            BiReporter.reportLogin(MainActivity.this, builtinSiteId, builtinBookId, builtinBookName);
        }

        if (AlertWindow.instance != null) {
            AlertWindow.instance.refresh();
        }
        AdFailureHandler.reportPage(this, "home", "show", 0, "");
        AppPrefs.markAppNotFirstStart(MainActivity.this);
    }

    /**
     * Dismissing the dialog clears both pending flags, so a later login does not act on them.
     */
    @Override
    public void dismiss() {
        GlobalData.pendingBookWelfare = false;
        GlobalData.pendingCash = false;
    }

    /**
     * Opens the action URL and records what a following login should do: a book-welfare link sets
     * pendingBookWelfare, a URL containing "cash" sets pendingCash, and any other URL closes the
     * sign-in dialog now. onEventResult consumes these flags after login.
     */
    @Override
    public void onActionClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            PageJumpUtil.openUrl(this, url, null, "30-6-2");
            if (url.contains("evveza://login/bookWelfare")) {
                GlobalData.pendingBookWelfare = true;
            } else if (url.contains("cash")) {
                GlobalData.pendingCash = true;
            } else {
                Cash7SignInDialog cash7Sign = (Cash7SignInDialog) getSupportFragmentManager().findFragmentByTag("cash7SignIn");
                if (cash7Sign != null && cash7Sign.isVisible()) {
                    cash7Sign.close();
                }
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("type", LoginTipHelper.dialogConfig.buttonType + "");
            SourceTracer.getInstance().trackEvent("30-6-2", "click", SourceTracer.getInstance().buildParamsWithMap(0, "", map));
        }
    }

    /**
     * The read settings decide the night mask and the navigation-bar colour; if the lookup fails,
     * the error is logged and the current state is kept.
     */
    public void refreshNightMask() {
        try {
            ReadSettingInfo readInfo = AppPrefs.getReadSettingInfo(MainActivity.this);
            if (readInfo != null && readInfo.isNight()) {
                findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
                PageJumpUtil.setNavigationBarColor(R.color.readMenu, this);
            } else {
                findViewById(R.id.main_mask).setVisibility(View.GONE);
                PageJumpUtil.setNavigationBarColor(R.color.color_white, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is passed to the upgrade helper.
        if (requestCode == 101) {
            upgradeHelper.handleResult(this);
        }
    }

    /**
     * Each back press takes one step: leave shelf edit mode, close a visible treasure box, return
     * to the shelf tab, and only then offer to exit, using the exit ad when prefs enable it.
     */
    @Override
    public void onBackPressed() {
        if (EvveZaApplication.isEditMenuShow) {
            if (shelfFragment != null) {
                shelfFragment.exitEditMode();
            }
            return;
        }

        if (treasureBoxContainer != null) {
            // Only a visible box with content is closed; an empty container falls through to the
            // next step.
            if (treasureBoxContainer.getVisibility() == View.VISIBLE && treasureBoxContainer.getChildCount() > 0) {
                treasureBoxContainer.removeAllViews();
                treasureBoxContainer.setVisibility(View.GONE);
                return;
            }
        }

        if (currentTabId != R.id.main_tab_0) {
            selectHomeTab();
            return;
        }

        if (AppPrefs.isExitAdEnabled(MainActivity.this)) {
            showExitAd(true);
        } else confirmExit();
    }

    /**
     * Delivered on a background thread, so every tab switch is posted to the UI thread before it
     * touches fragments and views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBookStoreMessageEvent(TabEvent event) {
        if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_SHELF) {
            runOnUiThread(() -> selectShelfTab());
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_STORE) {
            runOnUiThread(() -> selectStoreTab(event));
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_WELFARE) {
            runOnUiThread(() -> selectWelfareTab(event));
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_CLASSIFY) {
            runOnUiThread(() -> selectBookClassifyTab());
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_USER_CENTER) {
            runOnUiThread(() -> selectUserCenterTab());
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_V3_BOOK_CLASSIFY) {
            runOnUiThread(() -> selectClassifyV3Tab());
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_V3_BOOK_RANK) {
            runOnUiThread(() -> selectRankTab());
        }else if (event.getType() == TabEvent.Type.EVENT_BOOK_STORE_CHANNEL) {
            runOnUiThread(() -> selectChannelTab(event));
        }
    }

    /**
     * Priority 1 delivers this event here ahead of lower-priority subscribers. Code 1003 refreshes
     * the selected and user-center fragments if they are attached, 200 passes the data to
     * loginByWeChat, and 10 calls userLoginEvent.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(NavigateEvent event) {
        if (event.code == 1003) {
            if (selectedFragment != null && selectedFragment.isAdded()) selectedFragment.refresh();
            if (userCenterFragment != null && userCenterFragment.isAdded())
                userCenterFragment.refreshView();
        } else if (event.code == 200) {
            loginByWeChat(event.code, event.data);
        } else if (event.code == 10) {
            userLoginEvent();
        }
    }

    /**
     * selectTab runs first, and currentTabId is updated last, so the comparisons below still see
     * the previous tab and a second tap on the store or selected tab refreshes it.
     */
    @Override
    public void onClick(View v) {
        selectTab(v);
        if (v.getId() == R.id.main_tab_0) {
            if (shelfTab != null) {
                shelfTab.reportClick();
            }
            StatisticsManager.report(this, "6500");
        } else if (v.getId() == R.id.main_tab_1) {
            if (bookStoreTab != null) {
                bookStoreTab.reportClick();
            }
            StatisticsManager.report(this, "6300");
            if (currentTabId == v.getId()) {
                if (storeFragment != null) {
                    storeFragment.refreshCurrentPage();
                }
            }
        } else if (v.getId() == R.id.main_tab_2) {
            if (welfareTab != null) {
                welfareTab.reportClick();
            }
            StatisticsManager.report(this, "6900");
            EvveZaApplication.isBenefitButtonClicked = true;
        } else if (v.getId() == R.id.main_tab_3) {
            if (bookSelectedTab != null) {
                bookSelectedTab.reportClick();
            }
            StatisticsManager.report(this, "6400");
            if (currentTabId == v.getId()) {
                if (selectedFragment != null && selectedFragment.isAdded()) {
                    selectedFragment.refresh();
                }
            }
        } else if (v.getId() == R.id.main_tab_4) {
            if (userCenterTab != null) {
                userCenterTab.reportClick();
            }
            StatisticsManager.report(this, "6600");
        }
        currentTabId = v.getId();
    }

    /**
     * requestWindowFeature must come before setContentView. The launch extras are read before the
     * layout so that the shelf fragment gets them when it is created.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            builtinBookName = extras.getString("intent_builtin_book_name", "");
            builtinBookId = extras.getString("intent_builtin_book_id", "");
            builtinChapterId = extras.getString("intent_builtin_chapter_id", "");
            builtinSiteId = extras.getString("intent_builtin_site_id", "");
        }
        setContentView(R.layout.activity_main);
        SourceTracer.getInstance().init();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Clears FLAG_FULLSCREEN on the window so the status bar is shown.
        layoutParams.flags = layoutParams.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(layoutParams);

        AdManager2.getInstance().onActivityAdResume(this, 15, 95);

        AdManager2.getInstance().init(this);
        NotificationUtil.clearNotification(0, this);
        EvveZaApplication.setBadgeNum(0);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
        AppInitializer.init(this);
        WechatApi.getInstance().registerApp(this);
        adHelper = new ScreenAdLoader(this);
        toolBarLayout = findViewById(R.id.tool_bar);
        // activity_main 与 xs 的首页共用，xs 的标签栏不是本页的
        findViewById(R.id.bottom).setVisibility(View.GONE);
        adContainer = findViewById(R.id.ad_container_floating_icon);
        bookSelectedTab = findViewById(R.id.main_tab_3);
        bookSelectedTab.setOnClickListener(this);
        bookStoreTab = findViewById(R.id.main_tab_1);
        bookStoreTab.setTraceInfo("30-1-2", 0, "20", new HashMap<>());
        bookStoreTab.setOnClickListener(this);
        welfareTab = findViewById(R.id.main_tab_2);
        welfareTab.setOnClickListener(this);
        // With a null welfare config the tab stays visible with the default icon and trace code; a
        // config with status 1 uses the remote images, and any other status hides the tab.
        if (EvveZaApplication.getInstance().welfareTabConfig != null) {
            if (EvveZaApplication.getInstance().welfareTabConfig.status == 1) {
                welfareTab.setTraceInfo("30-1-6", EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId, "20", new HashMap<>());
                welfareTab.setVisibility(View.VISIBLE);
                welfareTab.setImages(EvveZaApplication.getInstance().welfareTabConfig.imageUrl,
                        EvveZaApplication.getInstance().welfareTabConfig.focusImageUrl,
                        EvveZaApplication.getInstance().welfareTabConfig.description,
                        R.drawable.tool_bar_book_welfare_sel);
            } else {
                welfareTab.setVisibility(View.GONE);
            }
        } else {
            welfareTab.setTraceInfo("30-1-9", 0, "20", new HashMap<>());
            welfareTab.setImg(R.drawable.tool_bar_book_welfare_sel);
        }
        if (EvveZaApplication.getInstance().bookSelectedTabConfig != null) {
            if (EvveZaApplication.getInstance().bookSelectedTabConfig.status == 1) {
                bookSelectedTab.setTraceInfo("30-1-7", EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId, "20", new HashMap<>());
                bookSelectedTab.setVisibility(View.VISIBLE);
                bookSelectedTab.setImages(EvveZaApplication.getInstance().bookSelectedTabConfig.imageUrl,
                        EvveZaApplication.getInstance().bookSelectedTabConfig.focusImageUrl,
                        EvveZaApplication.getInstance().bookSelectedTabConfig.description,
                        R.drawable.tool_bar_book_select_sel);
            } else {
                bookSelectedTab.setVisibility(View.GONE);
            }
        } else {
            bookSelectedTab.setTraceInfo("30-1-8", 0, "20", new HashMap<>());
            bookSelectedTab.setImg(R.drawable.tool_bar_book_select_sel);
        }
        shelfTab = findViewById(R.id.main_tab_0);
        shelfTab.setTraceInfo("30-1-1", 0, "20", new HashMap<>());
        shelfTab.setOnClickListener(this);
        userCenterTab = findViewById(R.id.main_tab_4);
        userCenterTab.setTraceInfo("30-1-5", 0, "20", new HashMap<>());
        userCenterTab.setOnClickListener(this);
        updateRedDot();
        // After the user handles an upgrade, the default dots are seeded and redrawn; cancelling
        // lets the held-back shelf recommendation popup try again for tab code "1".
        upgradeHelper.setCallback(new UpgradeHelper.UpgradeCallback() {
            @Override
            public void onHandleUpgrade() {
                initUserDefaults();
                updateRedDot();
            }

            @Override
            public void onCancelUpgrade() {
                try {
                    if(shelfFragment != null && shelfFragment.recommend != null){
                        showRecommendDialog(shelfFragment.recommend, "1");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // A launch with a complete builtin book and no chosen sex records the sex as unknown.
        if (!AppPrefs.hasChosenSex(MainActivity.this)) {
            if (!TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)) {
                AppPrefs.setSexTypeName(MainActivity.this, UserSex.UNKNOWN.getName());
            }
        }
        // isFirstRun keeps the launch value for the ad check below, while isNewUser is cleared
        // once onShownReport and the tab choice are done.
        isFirstRun = AppPrefs.isAppFirstStart(MainActivity.this);
        isNewUser = isFirstRun;
        AppPrefs.recordLaunch(MainActivity.this);
        if (isNewUser) {// 如果是新用户增加
            AppPrefs.setLaunchCount(MainActivity.this, 0);
            AppPrefs.setAppFirstStartTime(MainActivity.this);
        }
        // The shelf is selected first; checkTabIndex can then move to another tab: 2 to the store,
        // 5 to the user center, 6 to tab 2 and 7 to tab 3. Any other value stays on the shelf.
        selectHomeTab();
        onShownReport();
        if (EvveZaApplication.getInstance().welfareTabConfig != null && EvveZaApplication.getInstance().welfareTabConfig.status != 1) {
            welfareTab.setVisibility(View.GONE);
        }
        if (EvveZaApplication.getInstance().bookSelectedTabConfig != null && EvveZaApplication.getInstance().bookSelectedTabConfig.status != 1) {
            bookSelectedTab.setVisibility(View.GONE);
        }

        View tabView = new View(this);
        switch (EvveZaApplication.checkTabIndex) {
            case 2:
                currentTabId = R.id.main_tab_1;
                tabView.setId(R.id.main_tab_1);
                selectTab(tabView);
                break;
            case 5:
                currentTabId = R.id.main_tab_4;
                tabView.setId(R.id.main_tab_4);
                selectTab(tabView);
                break;
            case 6:
                currentTabId = R.id.main_tab_2;
                tabView.setId(R.id.main_tab_2);
                selectTab(tabView);
                break;
            case 7:
                currentTabId = R.id.main_tab_3;
                tabView.setId(R.id.main_tab_3);
                selectTab(tabView);
                break;
            default:
                break;
        }
        isNewUser = false;
        // The login count goes from null to "1", then to "n", and stays there; showRecommendDialog
        // reads it.
        String loginCount = AppPrefs.getLoginCount(MainActivity.this);
        if (loginCount == null) {
            AppPrefs.setLoginCount(MainActivity.this, "1");
        } else if (loginCount.equals("1")) {
            AppPrefs.setLoginCount(MainActivity.this, "n");
        }
        DownloadService.startIfNeeded(this);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerNetReceiver();
        // onCreate already runs on the UI thread, so runOnUiThread executes this at once.
        runOnUiThread(() -> initNotchHeight());
        handleDeepLink(extras);
        welfareTab.postDelayed(() -> delayedInit(), 100);
        // The launch screen ad is skipped on the first run or when it has already been shown;
        // otherwise it appears after 400 ms.
        if (!isFirstRun && !adHelper.shown) {
            UserPrefs.getInstance().showAd(this, adHelper, 400L);
        }
        AdSession.getInstance().start();
        // isNewUser was cleared above, so the "t" and "s" launch extras are handled on every
        // creation.
        if (!isNewUser) {
            try {
                if (!getIntent().hasExtra("t")) {
                } else {
                    handleLaunchIntent(getIntent().getStringExtra("t"), getIntent().getStringExtra("s"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Releases dialogs, ad and download managers and saves reading time before calling super; the
     * event-bus registration and the network receiver are removed last.
     */
    @Override
    protected void onDestroy() {
        if (AlertWindow.instance != null) {
            AlertWindow.instance.closeView();
        }
        AdManager2.getInstance().reset();
        PopAdManager.getInstance().release();
        DownloadManager.getInstance().release();
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
        if (floatDialog != null) {
            floatDialog.dismiss();
        }
        if (adHelper != null) adHelper.release();
        ((EvveZaApplication) getApplicationContext()).saveReadSeconds();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetChangeReceiver.unregisterReceiver(this);
    }

    /**
     * Only successful events are handled here; failures and unknown codes go to the parent class.
     * After a login success, the check type passed on is 2 on the store tab, 1 on the shelf and 0
     * elsewhere. A pending book welfare then opens the benefit page with auto sign-in, and a
     * pending cash request closes the sign-in dialog.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(ResultEvent event) {
        if (event.success) {
            switch (event.code) {
                case 100:
                case 102:
                case 104:
                case 105:
                    if (userCenterFragment != null && userCenterFragment.isAdded()) {
                        userCenterFragment.onLoginSuccess();
                    }
                    int checkType = currentTabId == R.id.main_tab_1 ? 2 : currentTabId == R.id.main_tab_0 ? 1 : 0;
                    LoginTipHelper.onLoginFinished(this, checkType);
                    if (GlobalData.pendingBookWelfare) {
                        GlobalData.autoCash7SignIn = true;
                        Cash7SignInDialog cash7Sign = (Cash7SignInDialog) getSupportFragmentManager().findFragmentByTag("cash7SignIn");
                        if (cash7Sign != null && cash7Sign.isVisible()) {
                            cash7Sign.close();
                        }
                        PageJumpUtil.openUrl(MainActivity.this, "https://m.novel.example/benefit?YYFullScreen=1&autoCash7SignIn=1", null, null);
                        SourceTracer.getInstance().trackEvent("30-6-4", "show", new HashMap<>());
                    }
                    if (GlobalData.pendingCash) {
                        Cash7SignInDialog cash7Sign = (Cash7SignInDialog) getSupportFragmentManager().findFragmentByTag("cash7SignIn");
                        if (cash7Sign != null && cash7Sign.isVisible()) {
                            cash7Sign.close();
                        }
                    }
                    break;
                case 101:
                case 103:
                    if (userCenterFragment != null && userCenterFragment.isAdded()) {
                        userCenterFragment.onLoginClosed();
                    }
                    if (GlobalData.pendingCash) {
                        Cash7SignInDialog cash7Sign = (Cash7SignInDialog) getSupportFragmentManager().findFragmentByTag("cash7SignIn");
                        if (cash7Sign != null && cash7Sign.isVisible()) {
                            cash7Sign.close();
                        }
                    }
                    break;
                case 106:
                case 1103:
                    if (userCenterFragment != null && userCenterFragment.isAdded()) {
                        userCenterFragment.onBindFinished();
                    }
                    break;
                default:
                    super.onEventResult(event);
                    break;
            }
        } else {
            super.onEventResult(event);
        }
    }

    /**
     * Delivered in the background, so the night-mode refresh is posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onJSMessageEvent(JsMessageEvent event) {
        try {
            if (event.getType() == JsMessageEvent.Type.UPDATE_NIGHT_MODE) {
                runOnUiThread(() -> applyNightMode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the popups and replaces the stored intent, so getIntent returns the new one for the
     * "t" and "s" check. It then handles the deep link and launch extras as onCreate does; the
     * builtin book extras are not read again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
        if (floatDialog != null) {
            floatDialog.dismiss();
        }
        setIntent(intent);
        NotificationUtil.clearNotification(0, this);
        setFloatingViewVisibility(View.GONE);
        EvveZaApplication.setBadgeNum(0);
        handleDeepLink(intent.getExtras());
        try {
            if (!getIntent().hasExtra("t")) {
            } else {
                handleLaunchIntent(getIntent().getStringExtra("t"), getIntent().getStringExtra("s"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The floating-icon ad is released while the activity is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopFloatingAd();
    }

    /**
     * Each resume refreshes the shelf and the night mask, reports tab impressions, shows any
     * pending chest result, and runs the splash zoom-out if it is pending and handleDeepLink has
     * not already done so. Queued resume tasks run after 1200 ms, and the resume ad loads only on
     * this instance's first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshUserInfo) {
            if (userCenterFragment != null && userCenterFragment.isAdded()) {
                userCenterFragment.refreshUserInfo();
                // The flag clears only once the fragment is attached; otherwise the refresh waits
                // for a later resume.
                needRefreshUserInfo = false;
            }
        }
        AdManager2.getInstance().refreshToutiaoActivity(this);
        ImmersionBar.with(this).fullScreen(false).init();
        refreshNightMask();
        if (shelfFragment != null) shelfFragment.refresh();
        if (needsFloatingRefresh) {
            setFloatingViewVisibility(View.GONE);
            needsFloatingRefresh = false;
        }
        UserPrefs.getInstance().checkDelayed(this, 50);
        hideTabNotices();
        showChestResult();
        if (SplashZoomOutManager.getInstance().zoomOutPending) {
            SplashZoomOutManager.getInstance().zoomOutPending = false;

            removeSplashView();
            SplashZoomOutManager splashHelper = SplashZoomOutManager.getInstance();
            SplashAD splashAD = splashHelper.getSplashAD();

            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            splashContainer = splashHelper.startZoomOut(decorView, (ViewGroup) findViewById(android.R.id.content),
                    new SplashZoomOutManager.ZoomOutCallback() {
                        @Override
                        public void onAnimationEnd() {
                            splashAD.zoomOutAnimationFinish();
                        }

                        @Override
                        public void onAnimationStart(int type) {

                        }
                    });
        }
        // A pending resume task is scheduled for 1200 ms and its flag is cleared, so the next
        // resume does not schedule it again.
        if (ResumeTaskHelper.getInstance().isPending()) {
            ResumeTaskHelper.getInstance().runDelayed(1200);
            ResumeTaskHelper.getInstance().setPending(false);
        }
        if (!startupDialogShown) {
            startupDialogShown = true;
            new ResumeAdLoader(this).load();
        }
    }

    /**
     * Nothing is written because super is not called, so the framework saves no fragment or view
     * state; after recreation the fragment fields start as null and the tabs are built again.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Matches the event key against the treasure-box request and ignores other events; the outcome
     * is shown only on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeechEvent(SpeechEvent event) {
        try {
            if (TextUtils.isEmpty(chestRequestId)) return;

            if (chestRequestId.equals(event.getKey())) {
                chestOpened = true;
                chestSuccess = event.isSuccess();
                chestRewardMessage = event.getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful sync is forwarded to the shelf, and only when the shelf fragment exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncCloudyBookMessageEvent(SyncCloudyBookEvent event) {
        if (event.isSuccess()) {
            if (shelfFragment != null) shelfFragment.onSyncCloudyBook(event);
        }
    }

    /**
     * The first focus gain loads the window ad, whose listener always allows showing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!focusHandled && hasFocus) {
            if (!isNewUser) {
                WindowAdLoader windowAdLoader = new WindowAdLoader(this, new AlertWindow.Listener() {
                    @Override
                    public void show() {

                    }

                    @Override
                    public void hide() {

                    }

                    @Override
                    public boolean isShowAllowed() {
                        return true;
                    }
                });
                windowAdLoader.load();
            }
            focusHandled = true;
        }
    }

    /**
     * Only the tab at position 2 lets its page change the status-bar text: type 1 turns light mode
     * off, type 2 turns it on, and other values change nothing.
     */
    public void setStatusBarTextColor(int type) {
        if (currentTabIndex == 2) {
            if (type == 1) {
                BarUtils.setStatusBarLightMode(this, false);
            } else if (type == 2) {
                BarUtils.setStatusBarLightMode(this, true);
            }
        }
    }

    /**
     * Releases any previous icon ad and clears the container, then loads a new FloatingIconAd into
     * it.
     */
    public void showFloatingIconAd() {
        stopFloatingAd();
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        floatingAd = new FloatingIconAd(31);
        floatingAd.setContainer(adContainer);
        floatingAd.load();
    }

    public boolean isCanShowSignDialog() {
        return true;
    }

    public void notifyAdLoading() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBenefitLoginDialogEvent(LoginDialogEvent event) {

    }
}
