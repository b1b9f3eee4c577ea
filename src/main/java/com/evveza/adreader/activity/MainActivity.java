/*
 * Runs the main screen of the reader app: a bottom tab bar whose content sits in one shared
 * fragment container. Taps, push payloads, deep links and EventBus events all go through
 * selectTab. selectTab calls switchTab, which hides every fragment created so far and shows, or
 * lazily adds, the one for the chosen tab; selectTab then updates the checked tab, the status bar
 * mode and the floating ad slot. currentTabId (a view id) and currentTab (an index from 0 to 4)
 * record the selection, and back handling, login prompts and login results depend on them.
 * onCreate wires the tabs, records first-launch state, selects the shelf and then any configured
 * start tab, registers for events and network changes, and replays deep-link and push extras;
 * onDestroy undoes these registrations and releases shared managers.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.core.event.JsMessageEvent;
import com.evveza.adreader.core.event.SyncCloudyBookEvent;
import com.evveza.adreader.core.event.TabEvent;
import com.evveza.adreader.core.event.LoginDialogEvent;
import com.evveza.adreader.core.ad.loader.FloatingIconAd;
import com.evveza.adreader.core.ad.loader.WindowAdLoader;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.core.bi.BiReporter;
import com.evveza.adreader.core.bi.AdFailureHandler;
import com.evveza.adreader.core.bi.StatisticsManager;
import com.evveza.adreader.core.upgrade.UpgradeHelper;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.core.common.AppInitializer;
import com.evveza.adreader.prefs.AdSession;
import com.evveza.adreader.core.book.DownloadManager;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.common.event.NavigateEvent;
import com.evveza.adreader.store.event.ResultEvent;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.DialogInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.fragment.BookSelectedFragment;
import com.evveza.adreader.fragment.BookShelfFragment;
import com.evveza.adreader.fragment.BookStoreFragment;
import com.evveza.adreader.fragment.BookStoreSinglePageFragment;
import com.evveza.adreader.fragment.BookWelfareFragment;
import com.evveza.adreader.fragment.DrainageListener;
import com.evveza.adreader.fragment.PersonalFragment;
import com.evveza.adreader.fragment.WebViewFragment;
import com.evveza.adreader.fragment.upgrade.UpgradeFragment;
import com.evveza.adreader.fragment.upgrade.UpgradeProgressFragment;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.NetChangeReceiver;
import com.evveza.adreader.util.NetChangeListener;
import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.LoginTipHelper;
import com.evveza.adreader.util.NotificationUtil;
import com.evveza.adreader.util.GlobalData;
import com.evveza.adreader.util.UserPrefs;
import com.evveza.adreader.util.UserSex;
import com.evveza.adreader.util.config.AppConfigManager;
import com.evveza.adreader.view.ToolBar;
import com.evveza.adreader.view.dlg.AlertWindow;
import com.evveza.adreader.view.dlg.RecommendDialog;
import com.evveza.adreader.view.dlg.manager.WelfareDialogManager;
import com.evveza.adreader.view.dlg.ConfirmActions;
import com.evveza.adreader.view.dlg.NewUserDialog;
import com.evveza.adreader.view.floating.FloatingViewManager;
import com.evveza.adreader.wxapi.WechatApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set on the first window focus, so the window ad logic in onWindowFocusChanged runs at most
     * once per activity instance.
     */
    private boolean focusHandled;
    /**
     * The tab bar's children are cast to ToolBar in setTabIndex, and child i is treated as tab
     * index i. The shelf fragment can also hide or show the bar through its InteractionListener.
     */
    public ViewGroup mTabBar;
    /**
     * Built-in book details read from the launch intent extras, or set from a "read" push payload;
     * an empty string means there is none. They are handed to the shelf fragment when it is
     * created and to the BI reports, and openBuiltinBook clears the name, id and chapter once the
     * book has been used.
     */
    private String builtinBookName = "";
    private String builtinBookId = "";
    private String builtinChapterId = "";
    private String builtinSiteId = "";
    /**
     * Holds the real first-start value only while onCreate sets up the tabs and calls onMainReady;
     * onCreate clears it afterwards. firstLaunch keeps a copy for onWindowFocusChanged.
     */
    private boolean isFirstStart;
    private boolean firstLaunch;
    /**
     * Becomes true once a recommendation or new-user dialog has been created, and
     * showRecommendDialog returns early while it is true. This class only ever sets it to true, so
     * there is at most one such popup per activity instance.
     */
    private boolean popupShown = false;
    private RecommendDialog recommendDialog;
    private NewUserDialog newUserDialog;
    private final UpgradeHelper upgradeHelper = new UpgradeHelper();
    /**
     * Each tab fragment is created on its first selection and after that only hidden or shown;
     * null means the tab has not been opened yet in this activity.
     */
    private BookShelfFragment bookShelfFragment;
    private BookStoreFragment bookStoreFragment;
    private BookWelfareFragment welfareFragment;
    private WebViewFragment welfareWebFragment;
    private BookSelectedFragment selectedFragment;
    private BookStoreSinglePageFragment bookStorePageFragment;
    private BookStoreSinglePageFragment bookStoreChannelFragment;
    private PersonalFragment personalFragment;
    private WebViewFragment webViewFragment;
    /**
     * Index of the selected tab as setTabIndex uses it: 0 shelf, 1 store, 2 welfare, 3 select, 4
     * personal. Index 2 is the only one that keeps the floating ad container visible.
     */
    private int currentTab = 0;
    private ToolBar welfareTab;
    private ToolBar selectTab;
    private ToolBar personalTab;
    /**
     * View id of the selected tab. switchTab writes it before any fragment is shown, and onClick,
     * the back button, the login prompt listener and login results all branch on it.
     */
    private int currentTabId = 0;
    /**
     * Deep-link book and chapter ids. While both are non-empty, the openBook callbacks report a
     * pending book; handleDeepLink clears them just before it opens that book.
     */
    private String deepLinkBookId;
    private String deepLinkChapterId;
    private boolean needHideFloating = false;

    /**
     * Holds the view of floatingIconAd. setTabIndex clears and hides it on every tab except
     * welfare.
     */
    private ViewGroup floatingAdContainer;
    private FloatingIconAd floatingIconAd;

    @SuppressLint("NonConstantResourceId")
    private void switchTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        currentTabId = tabId;
        if (tabId != R.id.tool_bar_persional) {
            switch (tabId) {
                case R.id.tool_bar_bookshelf:
                    showBookShelf(transaction, R.id.fragment_container);
                    SourceTracer.getInstance().trackEvent("30-2-1", "show", new HashMap<>());
                break;
                case R.id.tool_bar_book_store:
                    showBookStore(transaction, R.id.fragment_container);
                    SourceTracer.getInstance().trackEvent("30-2-2", "show", new HashMap<>());
                    break;
                case R.id.tool_bar_book_welfare: {
                    String jumpUrl;
                    int jumpUrlId;
                    if (EvveZaApplication.getInstance().welfareTabConfig != null) {
                        jumpUrl = EvveZaApplication.getInstance().welfareTabConfig.jumpUrl;
                        jumpUrlId = EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId;
                    } else {
                        jumpUrl = "evveza://tabV2/bookWelfare";
                        jumpUrlId = 0;
                    }
                    // In-app routes leave the switch through the break inside this branch, so they
                    // never send the 30-2-7 event that the two web branches fall through to.
                    if (jumpUrl.startsWith("evveza://")) {
                        if (jumpUrl.equals("evveza://tabV2/bookWelfare")) {
                            showWelfare(transaction, R.id.fragment_container);
                            SourceTracer.getInstance().trackEvent("30-2-3", "show", new HashMap<>());
                        } else if (jumpUrl.equals("evveza://tabV2/bookClassify")) {
                            showBookSelected(transaction, R.id.fragment_container, "", "");
                            SourceTracer.getInstance().trackEvent("30-2-4", "show", new HashMap<>());
                        } else if (jumpUrl.contains("evveza://tabV2/bookStore/single/chan")) {
                            String channel = jumpUrl.substring(37);
                            if (PageJumpUtil.isNumeric(channel)) {
                                showBookStorePage(transaction, R.id.fragment_container, channel);
                                SourceTracer.getInstance().trackEvent("30-2-6", "show", SourceTracer.getInstance().buildExtras(jumpUrlId, "", ""));
                            }

                        } else if (jumpUrl.contains("evveza://tabV2/classify")) {
                            try {
                                String sub = jumpUrl.substring(24);
                                String[] ss = sub.split("/");
                                showBookSelected(transaction, R.id.fragment_container, ss[0], ss[1]);
                                SourceTracer.getInstance().trackEvent("30-2-4", "show", SourceTracer.getInstance().buildExtras(jumpUrlId, "", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    } else if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
                        showWelfareWeb(transaction, R.id.fragment_container, jumpUrl);
                    } else {
                        // A relative path is appended to the H5 host and forced to full screen:
                        // "/task" becomes host + "/task?YYFullScreen=1", and "/task?x=1" becomes
                        // host + "/task?x=1&YYFullScreen=1". A URL that already contains the flag
                        // is left unchanged.
                        String host = "https://h5.reader.example";
                        String url = host + jumpUrl;
                        if (!url.contains("YYFullScreen=1")) {
                            if (url.contains("?") && !url.endsWith("?")) {
                                url = url + "&" + "YYFullScreen=1";
                            } else {
                                url = url + "?" + "YYFullScreen=1";
                            }
                        }
                        showWelfareWeb(transaction, R.id.fragment_container, url);
                    }
                    SourceTracer.getInstance().trackEvent("30-2-7", "show", SourceTracer.getInstance().buildExtras(jumpUrlId, "", ""));
                    break;
                }
                // Routes the same way as the welfare tab, but the default route is the classify
                // page, channel routes go to bookStoreChannelFragment and web content goes to
                // webViewFragment. The two tabs therefore keep separate channel and web fragments
                // while sharing the welfare and classify fragments.
                case R.id.tool_bar_book_select: {
                    String jumpUrl;
                    int jumpUrlId;
                    if (EvveZaApplication.getInstance().bookSelectedTabConfig != null) {
                        jumpUrl = EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrl;
                        jumpUrlId = EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId;
                    } else {
                        jumpUrl = "evveza://tabV2/bookClassify";
                        jumpUrlId = 0;
                    }
                    if (jumpUrl.startsWith("evveza://")) {
                        if (jumpUrl.equals("evveza://tabV2/bookWelfare")) {
                            showWelfare(transaction, R.id.fragment_container);
                            SourceTracer.getInstance().trackEvent("30-2-3", "show", new HashMap<>());
                        } else if (jumpUrl.equals("evveza://tabV2/bookClassify")) {
                            showBookSelected(transaction, R.id.fragment_container, "", "");
                            SourceTracer.getInstance().trackEvent("30-2-4", "show", new HashMap<>());
                        } else if (jumpUrl.contains("evveza://tabV2/bookStore/single/chan")) {
                            String channel = jumpUrl.substring(37);
                            if (PageJumpUtil.isNumeric(channel)) {
                                showBookStoreChannel(transaction, R.id.fragment_container, channel);
                                SourceTracer.getInstance().trackEvent("30-2-6", "show", SourceTracer.getInstance().buildExtras(jumpUrlId, "", ""));
                            }
                        } else if (jumpUrl.contains("evveza://tabV2/classify")) {
                            try {
                                String sub = jumpUrl.substring(24);
                                String[] ss = sub.split("/");
                                showBookSelected(transaction, R.id.fragment_container, ss[0], ss[1]);
                                SourceTracer.getInstance().trackEvent("30-2-4", "show", SourceTracer.getInstance().buildExtras(jumpUrlId, "", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    } else if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
                        showWebView(transaction, R.id.fragment_container, jumpUrl);
                    } else {
                        String host = "https://h5.reader.example";
                        String url = host + jumpUrl;
                        if (!url.contains("YYFullScreen=1")) {
                            if (url.contains("?") && !url.endsWith("?")) {
                                url = url + "&" + "YYFullScreen=1";
                            } else {
                                url = url + "?" + "YYFullScreen=1";
                            }
                        }
                        showWebView(transaction, R.id.fragment_container, url);
                    }
                    SourceTracer.getInstance().trackEvent("30-2-7", "show", SourceTracer.getInstance().buildExtras(jumpUrlId, "", ""));
                    break;
                }
            }
        } else {
            // The personal tab has no configurable content and always shows the personal fragment.
            showPersonal(transaction, R.id.fragment_container);
            SourceTracer.getInstance().trackEvent("30-2-5", "show", new HashMap<>());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same lazy pattern as every show helper below: the first call creates the fragment and adds
     * it to the container, and later calls only show the existing instance.
     */
    private void showPersonal(FragmentTransaction transaction, int containerId) {
        if (personalFragment == null) {
            personalFragment = PersonalFragment.newInstance();
            transaction.add(containerId, personalFragment, PersonalFragment.class.getName());
        } else {
            transaction.show(personalFragment);
        }
    }

    /**
     * url is used only when the fragment is first created. Later calls show the existing page even
     * if the tab config would now produce another URL.
     */
    private void showWelfareWeb(FragmentTransaction transaction, int containerId, String url) {
        if (welfareWebFragment == null) {
            welfareWebFragment = WebViewFragment.newInstance(url);
            transaction.add(containerId, welfareWebFragment, WebViewFragment.class.getName());
        } else {
            transaction.show(welfareWebFragment);
        }
    }

    /**
     * Both web fragments are added with the WebViewFragment class name as their tag, so this class
     * finds them again through its fields, not by tag lookup.
     */
    private void showWebView(FragmentTransaction transaction, int containerId, String url) {
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(url);
            transaction.add(containerId, webViewFragment, WebViewFragment.class.getName());
        } else {
            transaction.show(webViewFragment);
        }
    }

    /**
     * Stores "new" for the user-tab dot and the guide state when neither has been stored before.
     * The upgrade callback runs this and then refreshes the personal dot, so the dot appears after
     * an upgrade is handled.
     */
    private void initRedDotFlags() {
        if (AppPrefs.getUserTabDotState(this) == null) {
            AppPrefs.setUserTabDotState(this, GlobalData.dotNew);
        }
        if (AppPrefs.getGuideState(this) == null) {
            AppPrefs.setGuideState(this, GlobalData.dotNew);
        }
    }

    /**
     * The dot shows if either the stored user-tab state is still "new" or the stored person-tab
     * value differs from the application's current value. Selecting the personal tab makes both
     * conditions false.
     */
    private void updatePersonalRedDot() {
        personalTab.setRedDotVisibility(View.GONE);
        if (GlobalData.dotNew.equals(AppPrefs.getUserTabDotState(this))) {
            personalTab.setRedDotVisibility(View.VISIBLE);
        }
        if (!EvveZaApplication.personTabDot.equals(AppPrefs.getPersonTabDot(this))) {
            personalTab.setRedDotVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the welfare index 2 keeps the floating ad container and asks the attached welfare
     * fragment to load its ad. Any other index removes the loaded icon ad's views and hides the
     * container.
     */
    private void setTabIndex(int index) {
        currentTab = index;
        if (index == 2) {
            floatingAdContainer.setVisibility(View.VISIBLE);
            if (welfareFragment != null &&  welfareFragment.isAdded()) {
                welfareFragment.notifyAdLoading();
            }
        } else {
            floatingAdContainer.removeAllViews();
            floatingAdContainer.setVisibility(View.GONE);
        }

        // Marks child i as checked when i equals index. This relies on the tab bar listing its
        // tabs in index order and on every child being a ToolBar, otherwise the cast fails.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View childAt = mTabBar.getChildAt(i);
            if (index == i) {
                ((ToolBar) childAt).setChecked(true);
            } else {
                ((ToolBar) childAt).setChecked(false);
            }
        }
    }

    /**
     * Switches fragments first, resets the status bar to dark text, then for each tab hides the
     * store's reading-history view, sets the checked index and may offer the recommendation
     * dialog. The tab position passed to showRecommendDialog is "1" for shelf, "2" for store, "3"
     * for select and "4" for personal; the welfare tab never offers the dialog. Synchronized
     * because taps, event handlers and deep links all call it.
     */
    private synchronized void selectTab(View view) {
        switchTab(view.getId());
        BarUtils.setStatusBarLightMode(this, true);
        if (view.getId() == R.id.tool_bar_bookshelf) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }
            setTabIndex(0);
            if (bookShelfFragment != null) {
                showRecommendDialog(bookShelfFragment.bookShelfRecommend, "1");
            }
        } else if (view.getId() == R.id.tool_bar_book_store) {
            setTabIndex(1);
            if (bookShelfFragment != null) {
                showRecommendDialog(bookShelfFragment.bookShelfRecommend, "2");
            }
        } else if (view.getId() == R.id.tool_bar_book_welfare) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }
            // Selecting the welfare tab switches to light status bar icons, hides the notice
            // badge, records the task red spot as seen and clears mIsShowWelfareInfo, so onResume
            // will not show the welfare notice again.
            setTabIndex(2);
            EvveZaApplication.isBenefitButtonClicked = true;
            FloatingViewManager.getInstance().markClicked("benefit");
            BarUtils.setStatusBarLightMode(MainActivity.this, false);
            welfareTab.setNoticeVisiblity(View.GONE);
            AppPrefs.markTaskRedSpot(this);
            EvveZaApplication.mIsShowWelfareInfo = false;
        } else if (view.getId() == R.id.tool_bar_book_select) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }
            setTabIndex(3);
            if (bookShelfFragment != null) {
                showRecommendDialog(bookShelfFragment.bookShelfRecommend, "3");
            }
        } else if (view.getId() == R.id.tool_bar_persional) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }
            setTabIndex(4);
            if (bookShelfFragment != null) {
                showRecommendDialog(bookShelfFragment.bookShelfRecommend, "4");
            }

            // Saves the current person-tab value and moves a "new" user-tab state to "read", so
            // the updatePersonalRedDot call right after hides the dot.
            AppPrefs.setPersonTabDot(this, EvveZaApplication.personTabDot);
            if (GlobalData.dotNew.equals(AppPrefs.getUserTabDotState(this))) {
                AppPrefs.setUserTabDotState(this, GlobalData.dotRead);
            }
            updatePersonalRedDot();
        }
    }


    /**
     * Returns today's show count for the recommendation with this id. It returns 0 when there is
     * no record, no list, or no entry with that id.
     */
    private int getDialogCount(DialogInfo dialogInfo, int id) {
        if (dialogInfo != null && dialogInfo.getDialogList() != null && dialogInfo.getDialogList().size() > 0) {
            for (int i = 0; i < dialogInfo.getDialogList().size(); i++) {
                if (dialogInfo.getDialogList().get(i).getId() == id) {
                    return dialogInfo.getDialogList().get(i).getCount();
                }
            }
        }
        return 0;
    }

    /**
     * Handles the intent_deep_link_* extras: path_read adds the book to the shelf and opens it,
     * path_web opens the URI in WebViewActivity, and path_bookStore and path_bookshelf switch
     * tabs. Any other or empty path does nothing, but the deep-link ids are still overwritten
     * first.
     */
    private void handleDeepLink(Bundle extra) {
        if (extra == null) {
            return;
        }
        String path = extra.getString("intent_deep_link_path", "");
        String uri = extra.getString("intent_deep_link_uri", "");
        deepLinkBookId = extra.getString("intent_deep_link_book_id", "");
        deepLinkChapterId = extra.getString("intent_deep_link_chapter_id", "");
        switch (path) {
            case "path_read":
                if (!TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId)) {
                    if (!EvveZaApplication.mIsAutoOpenBook) {
                        EvveZaApplication.mIsAutoOpenBook = true;
                    }
                    // The callback can arrive off the main thread, so reading is posted to the UI
                    // thread. The ids are cleared just before the book is read, so openBook stops
                    // reporting it; if the shelf fragment is null, they stay set.
                    ShelfApi.instance().getBookIntoBookShelf(this, deepLinkBookId, deepLinkChapterId, (code, data) -> {
                        if (data != null) {
                            runOnUiThread(() -> {
                                if (bookShelfFragment != null) {
                                    String trace = SourceTracer.getInstance().buildTrace("19", "19-1-1", "" + deepLinkBookId);
                                    deepLinkBookId = "";
                                    deepLinkChapterId = "";
                                    bookShelfFragment.readBook(0, "read_book_from_deep_link", trace);
                                }
                            });
                        }
                    });
                }
                break;
            case "path_web":
                if (!TextUtils.isEmpty(uri)) {
                    WebViewActivity.show(this, uri, "unknown", "");
                }
                break;
            // A plain View only carries the tab id, because selectTab and switchTab read nothing
            // but getId.
            case "path_bookStore":
                View storeView = new View(this);
                storeView.setId(R.id.tool_bar_book_store);
                selectTab(storeView);
                currentTabId = storeView.getId();
                break;
            case "path_bookshelf":
                View shelfView = new View(this);
                shelfView.setId(R.id.tool_bar_bookshelf);
                selectTab(shelfView);
                currentTabId = shelfView.getId();
                break;
        }
    }

    /**
     * Each fragment that exists is hidden in the same transaction that then shows the chosen one,
     * so only the selected tab's fragment becomes visible. Fragments that were never created are
     * skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (bookShelfFragment != null) {
            transaction.hide(bookShelfFragment);
        }
        if (bookStoreFragment != null) {
            transaction.hide(bookStoreFragment);
        }
        if (welfareFragment != null) {
            transaction.hide(welfareFragment);
        }
        if (selectedFragment != null) {
            transaction.hide(selectedFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
        if (bookStorePageFragment != null) {
            transaction.hide(bookStorePageFragment);
        }
        if (bookStoreChannelFragment != null) {
            transaction.hide(bookStoreChannelFragment);
        }
        if (welfareWebFragment != null) {
            transaction.hide(welfareWebFragment);
        }
        if (webViewFragment != null) {
            transaction.hide(webViewFragment);
        }
    }

    /**
     * Releases the current floating icon ad if there is one. Nothing resumes it later;
     * showFloatingIconAd builds a new instance instead.
     */
    private void pauseFloatingAd() {
        if (floatingIconAd != null) {
            floatingIconAd.release();
        }
    }

    /**
     * Reads the stored JSON record, drops every entry not dated today and writes the pruned record
     * back, so per-recommendation show counts start again each day. Returns null when nothing is
     * stored. A record with only yesterday's entries comes back with an empty list.
     */
    private DialogInfo loadDialogInfo() {
        DialogInfo dialogInfo = null;
        String dialogInfoS = AppPrefs.getDialogRecord(this);
        if (dialogInfoS != null && dialogInfoS.length() > 0) {
            dialogInfo = new Gson().fromJson(dialogInfoS, DialogInfo.class);
            String today = LogUtil.getToday();
            if (dialogInfo != null && dialogInfo.getDialogList() != null) {
                List<DialogInfo.DialogListBean> dialogs = dialogInfo.getDialogList();
                Iterator<DialogInfo.DialogListBean> iterator = dialogs.iterator();
                while (iterator.hasNext()) {
                    DialogInfo.DialogListBean next = iterator.next();
                    if (!today.equals(next.getDate())) {
                        iterator.remove();
                    }
                }
                AppPrefs.setDialogRecord(this, new Gson().toJson(dialogInfo));
            }
        }
        return dialogInfo;
    }

    /**
     * bookSecondTag and chosenText matter only when the fragment is created; later calls show the
     * existing fragment with its first arguments.
     */
    private void showBookSelected(FragmentTransaction transaction, int containerId, String bookSecondTag, String chosenText) {
        if (selectedFragment == null) {
            selectedFragment = BookSelectedFragment.newInstance(false, bookSecondTag, chosenText, "");
            transaction.add(containerId, selectedFragment, BookSelectedFragment.class.getName());
        } else {
            transaction.show(selectedFragment);
        }
    }

    /**
     * Passes the built-in book details to the shelf when it is created and attaches two listeners.
     * DrainageListener lets the shelf ask for login prompts, dismiss the recommendation dialog,
     * and check or consume a pending built-in or deep-link book. InteractionListener lets it
     * toggle the tab bar and raise the recommendation and new-user dialogs.
     */
    private void showBookShelf(FragmentTransaction transaction, int containerId) {
        if (bookShelfFragment == null) {
            bookShelfFragment = BookShelfFragment.newInstance(builtinBookName, builtinBookId, builtinChapterId);
            transaction.add(containerId, bookShelfFragment, BookShelfFragment.class.getName());
            bookShelfFragment.setDrainageListener(new DrainageListener() {
                @Override
                public void checkShowTipLoginDialog() {
                    // Prompts login only on the shelf tab when AppPrefs allows it (type 1) or on
                    // the store tab (type 2). When a prompt is actually shown, the recommendation
                    // dialog is dismissed so the two do not stack.
                    if (currentTabId == R.id.tool_bar_bookshelf && AppPrefs.shouldShowLoginDialog()) {
                        if (LoginTipHelper.showLoginDialog(MainActivity.this, 1)) {
                            if (recommendDialog != null) {
                                recommendDialog.dismiss();
                            }
                        }
                    } else if (currentTabId == R.id.tool_bar_book_store && LoginTipHelper.showLoginDialog(MainActivity.this, 2)) {
                        if (recommendDialog != null) {
                            recommendDialog.dismiss();
                        }
                    }
                }

                @Override
                public void closeGuideView() {
                    try {
                        if (recommendDialog != null) {
                            recommendDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean openBook() {
                    // True when a complete built-in book (name, id and chapter) or a complete
                    // deep-link book (id and chapter) is pending.
                    return !TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)
                            || !TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId);
                }

                @Override
                public void openBuiltinBook() {
                    // Empties the built-in book once the shelf has used it, so openBook no longer
                    // reports it. The deep-link ids are cleared separately in handleDeepLink.
                    builtinBookName = "";
                    builtinBookId = "";
                    builtinChapterId = "";
                }

            });
            bookShelfFragment.setInteractionListener(new BookShelfFragment.InteractionListener() {
                @Override
                public void setTabBarVisibility(int visibility) {
                    mTabBar.setVisibility(visibility);
                }

                @Override
                public void showDialog(BookShelfRecommend bookshelfRecommend, String tabPosition) {
                    showRecommendDialog(bookshelfRecommend, tabPosition);
                }

                @Override
                public void showNewUserDialog(BookShelfRecommend._$6Bean.ListBeanXXXX item) {
                    // Set before the dialog is created, so showRecommendDialog stays silent from
                    // then on.
                    popupShown = true;
                    newUserDialog = NewUserDialog.create(MainActivity.this, item, new NewUserDialog.Listener() {
                        @Override
                        public void onButtonClicked(BookShelfRecommend._$6Bean.ListBeanXXXX item) {
                            PageJumpUtil.openUrl(MainActivity.this,
                                    item.getJumpUrl(),
                                    "",
                                    "");
                            AdFailureHandler.reportBook(MainActivity.this, "105", "click", item.getBookId(), "0");
                        }
                    });
                }
            });
        } else {
            transaction.show(bookShelfFragment);
        }
    }

    /**
     * The store's DrainageListener only dismisses the recommendation dialog and reports a pending
     * book; its login and built-in callbacks do nothing.
     */
    private void showBookStore(FragmentTransaction transaction, int containerId) {
        if (bookStoreFragment == null) {
            bookStoreFragment = BookStoreFragment.newInstance();
            bookStoreFragment.setDrainageListener(new DrainageListener() {
                @Override
                public void closeGuideView() {
                    try {
                        if (recommendDialog != null) {
                            recommendDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean openBook() {
                    return !TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)
                            || !TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId);
                }

                @Override
                public void checkShowTipLoginDialog() {

                }

                @Override
                public void openBuiltinBook() {
                }

            });
            transaction.add(containerId, bookStoreFragment, BookStoreFragment.class.getName());
        } else {
            transaction.show(bookStoreFragment);
        }
    }

    /**
     * channel is used only when the fragment is first created; a later route to another channel
     * shows the first one.
     */
    private void showBookStorePage(FragmentTransaction transaction, int containerId, String channel) {
        if (bookStorePageFragment == null) {
            bookStorePageFragment = BookStoreSinglePageFragment.newInstance(channel);
            transaction.add(containerId, bookStorePageFragment, BookStoreSinglePageFragment.class.getName());
        } else {
            transaction.show(bookStorePageFragment);
        }
    }

    private void showBookStoreChannel(FragmentTransaction transaction, int containerId, String channelId) {
        if (bookStoreChannelFragment == null) {
            bookStoreChannelFragment = BookStoreSinglePageFragment.newInstance(channelId);
            transaction.add(containerId, bookStoreChannelFragment, BookStoreSinglePageFragment.class.getName());
        } else {
            transaction.show(bookStoreChannelFragment);
        }
    }

    private void showWelfare(FragmentTransaction transaction, int containerId) {
        if (welfareFragment == null) {
            welfareFragment = BookWelfareFragment.newInstance();
            transaction.add(containerId, welfareFragment, BookWelfareFragment.class.getName());
        } else {
            transaction.show(welfareFragment);
        }
    }

    /**
     * Offers at most one recommendation dialog. It returns early in these cases: an upgrade
     * fragment is present, a popup was already shown, there is no recommendation data, it is the
     * first launch (login count "1"), or LoginTipHelper.skipNextPopup is set, which it consumes.
     * Otherwise it picks the first config entry that has shows left today and matches tabPosition,
     * and within that entry the first book not already on the shelf.
     */
    private void showRecommendDialog(BookShelfRecommend bookshelfRecommend, String tabPosition) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(UpgradeFragment.TAG_UPGRADE);
        Fragment progressFragment = getSupportFragmentManager().findFragmentByTag(UpgradeProgressFragment.TAG_UPGRADE_PROGRESS);
        if (fragment != null || progressFragment != null) {
            return;
        }

        if (popupShown) {
            return;
        }
        if (bookshelfRecommend == null || bookshelfRecommend.get_$5() == null || bookshelfRecommend.get_$5().size() <= 0) {
            return;
        }
        String launchState = AppPrefs.getLoginCount(MainActivity.this);
        if ("1".equals(launchState)) return;
        if (LoginTipHelper.skipNextPopup) {
            LoginTipHelper.skipNextPopup = false;
            return;
        }
        DialogInfo dialogInfo = loadDialogInfo();
        List<BookShelfRecommend._$5Bean> list = bookshelfRecommend.get_$5();
        if (bookShelfFragment == null) {
            return;
        }

        // Example: an entry with popCount 2 that was shown twice today is skipped. A popPosition
        // string such as "1,3" matches tab positions "1" and "3" through contains.
        for (int i = 0; i < list.size(); i++) {
            BookShelfRecommend._$5Bean _$5Bean = list.get(i);
            int dialogCount = getDialogCount(dialogInfo, _$5Bean.getId());
            if (dialogCount >= _$5Bean.getPopCount()) {
                continue;
            }
            if (!_$5Bean.getPopPosition().contains(tabPosition)) {
                continue;
            }

            for (int j = 0; j < _$5Bean.getList().size(); j++) {
                BookShelfRecommend._$5Bean.ListBeanXXX listBean = _$5Bean.getList().get(j);
                if (listBean != null) {
                    // A book id of 0 is never looked up on the shelf, so such books are always
                    // eligible.
                    if (listBean.getBookId() != 0 && BookShelfManager.getInstance().containsBook(listBean.getBookId())) {
                        continue;
                    }
                    // The count is increased and saved as soon as a book is picked, before the
                    // dialog is built, so the show counts toward today's limit either way.
                    setDialogCount(dialogInfo, _$5Bean.getId());

                    AdFailureHandler.reportBook(this, "104", "show", listBean.getBookId(), "" + j);
                    SourceTracer.getInstance().trackEvent("17-1-1", "show", SourceTracer.getInstance().buildExtras(0, "17", ""));
                    recommendDialog = RecommendDialog.create(MainActivity.this, listBean, j, new RecommendDialog.Listener() {
                        @Override
                        public void clickJump(BookShelfRecommend._$5Bean.ListBeanXXX recommendBook, int position) {
                            SourceTracer.getInstance().trackEvent("17-1-3", "click", SourceTracer.getInstance().buildExtras(recommendBook.getBookId(), "17-1-3", ""));
                            String trace = SourceTracer.getInstance().buildTrace("17", "17-1-3", "" + recommendBook.getBookId());

                            PageJumpUtil.openUrl(MainActivity.this,
                                    recommendBook.getJumpUrl(),
                                    "",
                                    trace);
                            AdFailureHandler.reportBook(MainActivity.this, "104", "click", recommendBook.getBookId(), "" + position);
                        }

                        @Override
                        public void clickReadButton(BookShelfRecommend._$5Bean.ListBeanXXX readBook, int position) {
                            // Builds a BookInfo from the recommended book, adds it to the shelf at
                            // its first chapter, refreshes the shelf and opens the book. A
                            // non-numeric first chapter id throws before addBook, so nothing is
                            // added or opened.
                            AdFailureHandler.reportBook(MainActivity.this, "104", "reader", readBook.getBookId(), "" + position);
                            BookInfo bookInfo = new BookInfo();
                            bookInfo.setName(readBook.getBookName());
                            bookInfo.setSiteBookID(readBook.getBookId());
                            bookInfo.setImageUrl(readBook.getBookCover());
                            bookInfo.setCopyrightName(readBook.getCopyrightName());
                            bookInfo.setAuthor(readBook.getAuthor());
                            bookInfo.setSource(readBook.getSource());
                            bookInfo.setTips(readBook.getTips());
                            try {
                                int chapterId = Integer.parseInt(readBook.getFirstChapterId());
                                BookShelfManager.getInstance().addBook(bookInfo,
                                        chapterId,
                                        true,
                                        true,
                                        true);
                                bookShelfFragment.onRefresh();
                                SourceTracer.getInstance().trackEvent("17-1-2", "click", SourceTracer.getInstance().buildExtras(readBook.getBookId(), "17-1-2", ""));
                                String trace = SourceTracer.getInstance().buildTrace("17", "17-1-2", "" + readBook.getBookId());
                                runOnUiThread(() -> bookShelfFragment.readBook(0, "read_book_from_dialog", trace));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // popupShown is set only when create returned a dialog, but the return that
                    // follows ends the search in any case.
                    if (recommendDialog != null) {
                        popupShown = true;
                    }
                    return;
                }
            }
        }
    }


    /**
     * In night reading mode it shows the main_mask overlay and uses the reading-menu navigation
     * bar colour; otherwise it hides the mask and uses white. Any exception is logged and ignored.
     */
    public void UpdateNavigationBarColor() {
        try {
            ReadSettingInfo info = AppPrefs.getReadSettingInfo(this);
            if (info != null && info.isNight()) {
                findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
                PageJumpUtil.setNavigationBarColor(R.color.readMenu, this);
            } else {
                findViewById(R.id.main_mask).setVisibility(View.GONE);
                PageJumpUtil.setNavigationBarColor(R.color.tt_white, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate after the shelf tab is selected and before isFirstStart is cleared. The
     * upgrade check is skipped on the first start or before a sex is chosen. The three BI reports
     * are guarded by application-level flags, so each is sent only while its flag is still false;
     * activation is also limited to the first start.
     */
    void onMainReady() {
        mTabBar.setVisibility(View.VISIBLE);
        setFloatingViewVisibility(View.VISIBLE);
        if (!isFirstStart && AppPrefs.hasChosenSex(this)) {
            upgradeHelper.checkUpgrade(this, false);
        }

        if (isFirstStart && !EvveZaApplication.isReportActivateBiEvent) {
            BiReporter.reportActivate(this, builtinSiteId, builtinBookId, builtinBookName);
            EvveZaApplication.isReportActivateBiEvent = true;
        }
        if (!EvveZaApplication.isReportLogin2BiEvent) {
            EvveZaApplication.isReportLogin2BiEvent = true;
            BiReporter.reportHomeActive(this, builtinSiteId, builtinBookId, builtinBookName);
        }
        if (!EvveZaApplication.isReportLoginBiEvent) {
            EvveZaApplication.isReportLoginBiEvent = true;
            BiReporter.reportLogin(this, builtinSiteId, builtinBookId, builtinBookName);
        }

        if (AlertWindow.currentWindow != null) {
            AlertWindow.currentWindow.refresh();
        }
        AdFailureHandler.reportPage(this, "home", "show", 0, "");
        // Marks in AppPrefs that the app has started; onCreate has already read isAppFirstStart
        // before this runs.
        AppPrefs.markAppNotFirstStart(this);
    }

    /**
     * t is the push type and s its payload; a null value or an empty payload is ignored. For
     * "read", s is "bookId:chapterId": "123:456" stores 123 and 456 as the built-in ids, puts the
     * book onto the shelf and opens it on the UI thread. For "web", s is a URL. For "tab", s is an
     * index: 1 store, 2 welfare, 3 select, 4 personal, and any other number opens the shelf. A
     * missing colon or a non-numeric index throws and is caught and logged.
     */
    public void dealWithPushData(String t, String s) {
        try {
            if (t == null || s == null) {
                return;
            }
            if (s.length() <= 0) {
                return;
            }
            switch (t) {
                case "read":
                    SourceTracer.getInstance().trackEvent("18-1-1", "click", SourceTracer.getInstance().buildExtras(0, "18-1-1", ""));
                    String[] ss = s.split(":");
                    builtinBookId = ss[0];
                    builtinChapterId = ss[1];
                    if (builtinBookId == null || builtinChapterId == null) {
                        return;
                    }
                    ShelfApi.instance().getBookDetailAddToBookShelf(MainActivity.this, builtinBookId, builtinChapterId, (code, data) -> runOnUiThread(() -> {
                        if (bookShelfFragment != null) {
                            String trace = SourceTracer.getInstance().buildTrace("18", "18-1-1", "" + builtinBookId);
                            bookShelfFragment.readBook(0, "read_book_from_push", trace);
                        }
                    }));
                    break;
                case "web":
                    SourceTracer.getInstance().trackEvent("18-1-2", "click", SourceTracer.getInstance().buildExtras(0, "18-1-2", ""));
                    WebViewActivity.show(MainActivity.this, s, "unknown", "");
                    break;
                case "tab":
                    SourceTracer.getInstance().trackEvent("18-1-3", "click", SourceTracer.getInstance().buildExtras(0, "18-1-3", ""));
                    int index = Integer.parseInt(s);
                    View tabView = new View(this);
                    tabView.setId(R.id.tool_bar_bookshelf);
                    if (index == 1) {
                        tabView.setId(R.id.tool_bar_book_store);
                    } else if (index == 2) {
                        tabView.setId(R.id.tool_bar_book_welfare);
                    } else if (index == 3) {
                        tabView.setId(R.id.tool_bar_book_select);
                    } else if (index == 4) {
                        tabView.setId(R.id.tool_bar_persional);
                    }
                    // Goes through onClick instead of selectTab so that the tap tracking, the
                    // statistics and the refresh on a second tap also run.
                    onClick(tabView);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the shelf tab. Both the start of onCreate and the back button use it to return to
     * the shelf.
     */
    public void initFragment() {
        View bookShelfView = new View(this);
        bookShelfView.setId(R.id.tool_bar_bookshelf);
        selectTab(bookShelfView);
        currentTabId = bookShelfView.getId();
    }

    /**
     * True only while the welfare fragment exists and is not hidden.
     */
    public boolean isCanShowSignDialog() {
        if (welfareFragment != null && !welfareFragment.isHidden()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the request on only while the welfare tab is selected and its fragment is attached.
     */
    public void notifyAdLoading() {
        if (currentTab == 2 && welfareFragment != null && welfareFragment.isAdded()) {
            welfareFragment.notifyAdLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is handed to upgradeHelper; all other results only reach the
        // superclass.
        if (requestCode == 101) {
            upgradeHelper.handleResult(this);
        }
    }

    /**
     * Back handling: an open edit menu is closed on the shelf fragment; from any other tab, back
     * returns to the shelf; only on the shelf tab does it ask to exit. The wording of the exit
     * question depends on the installed package name.
     */
    @Override
    public void onBackPressed() {
        if (EvveZaApplication.isEditMenuShow) {
            if (bookShelfFragment != null) {
                bookShelfFragment.exitEditMenu();
            }
        } else {
            if (currentTabId != R.id.tool_bar_bookshelf) {
                initFragment();
                return;
            }
            String appPackageName = PageJumpUtil.getAppPackage(this);
            String tips = "确定退出乐读免费小说？";
            if (appPackageName.equals("com.evveza.jisu")) {
                tips = "确定退出乐读小说极速版？";
            } else if (appPackageName.equals("com.evveza.adreaderwp")) {
                tips = "确定退出免费乐读小说？";
            } else if (appPackageName.equals("com.yymfxsdqcpa")) {
                tips = "确定退出乐读免费小说大全？";
            }
            WelfareDialogManager.getInstance().showExitDialog(getSupportFragmentManager(), tips, "",
                    getResources().getString(R.string.tip_confirm_exit), 0,
                    new ConfirmActions.Listener() {
                        @Override
                        public void onViewCreate() {
                            SourceTracer.getInstance().trackEvent("30-3-1", "show", new HashMap<>());
                        }

                        @Override
                        public void onCancel() {
                            SourceTracer.getInstance().trackEvent("30-3-3", "click", new HashMap<>());
                        }

                        @Override
                        public void onConfirm() {
                            SourceTracer.getInstance().trackEvent("30-3-2", "click", new HashMap<>());
                            // Hides the TTS floating view and stops the speech service before
                            // exiting. Failures are logged so that the app still exits and
                            // finishes.
                            try {
                                AppPrefs.setTtsShowFloatView(MainActivity.this, false);
                                Intent ttsIntent = new Intent(MainActivity.this, SpeechService.class);
                                MainActivity.this.stopService(ttsIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            EvveZaApplication.getInstance().exitApp();
                            MainActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * Shows the welfare login dialog only while the welfare fragment exists and is visible, and
     * marks the dialog as shown first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBenefitLoginDialogEvent(LoginDialogEvent event) {
        if (event == null || welfareFragment == null || welfareFragment.isHidden()) {
            return;
        }
        AppPrefs.markLoginDialogShown();
        WelfareDialogManager.getInstance().showLoginDialog(getSupportFragmentManager(), () -> userLoginEvent());
    }

    /**
     * Delivered on a background thread, so each branch posts its tab switch to the UI thread.
     * Reassigning currentTabId after selectTab stores the same id that switchTab already wrote.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBookStoreMessageEvent(TabEvent event) {
        if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_SHELF) {
            runOnUiThread(() -> {
                View bookShelfView = new View(this);
                bookShelfView.setId(R.id.tool_bar_bookshelf);
                selectTab(bookShelfView);
                currentTabId = bookShelfView.getId();
            });
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_STORE) {
            runOnUiThread(() -> {
                View bookStoreView = new View(this);
                bookStoreView.setId(R.id.tool_bar_book_store);
                selectTab(bookStoreView);
                currentTabId = bookStoreView.getId();
                if (bookStoreFragment != null) {
                    bookStoreFragment.setTrace(event.getSourceTag());
                }
            });
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_WELFARE) {
            runOnUiThread(() -> {
                View welfareView = new View(this);
                welfareView.setId(R.id.tool_bar_book_welfare);
                selectTab(welfareView);
                currentTabId = welfareView.getId();
                if (selectedFragment != null) {
                    selectedFragment.setTrace(event.getSourceTag());
                }
            });
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_CLASSIFY) {
            runOnUiThread(() -> {
                View selectView = new View(this);
                selectView.setId(R.id.tool_bar_book_select);
                selectTab(selectView);
                currentTabId = selectView.getId();
            });
        } else if (event.getType() == TabEvent.Type.EVENT_TAB_BOOK_USER_CENTER) {
            runOnUiThread(() -> {
                View personalView = new View(this);
                personalView.setId(R.id.tool_bar_persional);
                selectTab(personalView);
                currentTabId = personalView.getId();
            });
        } else if (event.getType() == TabEvent.Type.EVENT_BOOK_STORE_CHANNEL) {
            // Switches to the store only when it is not already selected, which avoids a needless
            // transaction, then tells the store fragment its source trace and asks it to jump to
            // the channel.
            runOnUiThread(() -> {
                if (currentTabId != R.id.tool_bar_book_store) {
                    View bookStoreView = new View(this);
                    bookStoreView.setId(R.id.tool_bar_book_store);
                    selectTab(bookStoreView);
                    currentTabId = bookStoreView.getId();
                }
                if (bookStoreFragment != null) {
                    bookStoreFragment.setTrace(event.getSourceTag());
                    bookStoreFragment.jumpBookStoreChannel(event.getChannelId());
                }
            });
        }
    }

    /**
     * Priority 1 makes this run before lower-priority subscribers. Code 1003 refreshes the select
     * page, 200 hands the payload to loginByWeChat, 10 runs userLoginEvent, and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onBusStringEvent(NavigateEvent event) {
        if (event.code == 1003) {
            if (selectedFragment != null && selectedFragment.isAdded()) {
                selectedFragment.refreshBookStorePageItem();
            }
        } else if (event.code == 200) {
            loginByWeChat(event.code, event.data);
        } else if (event.code == 10) {
            userLoginEvent();
        }
    }

    /**
     * previousTabId must be read before selectTab, because switchTab overwrites currentTabId; a
     * comparison made afterwards would always look like a second tap. A second tap on the select
     * or store tab refreshes its page. Every tab sends its own tracking event and statistics code.
     */
    @Override
    public void onClick(View v) {
        int previousTabId = currentTabId;
        selectTab(v);
        if (v.getId() == R.id.tool_bar_book_select) {
            if (EvveZaApplication.getInstance().bookSelectedTabConfig != null) {
                SourceTracer.getInstance().trackEvent("30-1-7", "click", SourceTracer.getInstance().buildExtras(EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId, "", ""));
            } else {
                SourceTracer.getInstance().trackEvent("30-1-4", "click", new HashMap<>());
            }
            StatisticsManager.report(this, "6400");
            if (previousTabId == v.getId()) {
                if (selectedFragment != null && selectedFragment.isAdded()) {
                    selectedFragment.refreshBookStorePageItem();
                }
            }
        } else if (v.getId() == R.id.tool_bar_book_store) {
            SourceTracer.getInstance().trackEvent("30-1-2", "click", new HashMap<>());
            StatisticsManager.report(this, "6300");
            if (previousTabId == v.getId()) {
                if (bookStoreFragment != null) {
                    bookStoreFragment.refreshBookStorePageItem();
                }
            }
        } else if (v.getId() == R.id.tool_bar_book_welfare) {
            if (EvveZaApplication.getInstance().welfareTabConfig != null) {
                SourceTracer.getInstance().trackEvent("30-1-6", "click", SourceTracer.getInstance().buildExtras(EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId, "", ""));
            } else {
                SourceTracer.getInstance().trackEvent("30-1-3", "click", new HashMap<>());
            }
            StatisticsManager.report(this, "6900");
            EvveZaApplication.isBenefitButtonClicked = true;
        } else if (v.getId() == R.id.tool_bar_bookshelf) {
            SourceTracer.getInstance().trackEvent("30-1-1", "click", new HashMap<>());
            StatisticsManager.report(this, "6500");
        } else if (v.getId() == R.id.tool_bar_persional) {
            SourceTracer.getInstance().trackEvent("30-1-5", "click", new HashMap<>());
            StatisticsManager.report(this, "6600");
        }
        currentTabId = v.getId();
    }

    /**
     * Order matters in onCreate: launch extras are read before the tabs are built, the shelf is
     * selected before onMainReady runs with the real first-start flag, and only after that is a
     * configured start tab applied and any deep link or push replayed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set; here the request comes even
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // When there are no extras, the built-in fields keep their empty defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            builtinBookName = bundle.getString("intent_builtin_book_name", "");
            builtinBookId = bundle.getString("intent_builtin_book_id", "");
            builtinChapterId = bundle.getString("intent_builtin_chapter_id", "");
            builtinSiteId = bundle.getString("intent_builtin_site_id", "");
        }
        setContentView(R.layout.activity_main);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Removes FLAG_FULLSCREEN from the window attributes so the status bar stays visible.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        AdManager2.getInstance().onActivityAdResume(this, 15, 95);
        AdManager2.getInstance().init(this);
        NotificationUtil.clearNotification(0, this);
        EvveZaApplication.setBadgeNum(0);


        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .hideBar(BarHide.FLAG_SHOW_BAR).init();

        AppInitializer.init(this);
        WechatApi.getInstance().registerApp(this);
        mTabBar = findViewById(R.id.tool_bar);
        floatingAdContainer = findViewById(R.id.ad_container_floating_icon);

        selectTab = findViewById(R.id.tool_bar_book_select);
        selectTab.setOnClickListener(this);

        View bookStore = findViewById(R.id.tool_bar_book_store);
        bookStore.setOnClickListener(this);

        welfareTab = findViewById(R.id.tool_bar_book_welfare);
        welfareTab.setOnClickListener(this);
        // A config status of 1 shows the tab with the server's icons and label, any other status
        // hides it, and with no config the built-in drawable is used. The select tab below follows
        // the same rule.
        if (EvveZaApplication.getInstance().welfareTabConfig != null) {
            if (EvveZaApplication.getInstance().welfareTabConfig.status == 1) {
                SourceTracer.getInstance().trackEvent("30-1-6", "show", SourceTracer.getInstance().buildExtras(EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId, "", ""));
                welfareTab.setVisibility(View.VISIBLE);
                welfareTab.setTabIcons(EvveZaApplication.getInstance().welfareTabConfig.imageUrl, EvveZaApplication.getInstance().welfareTabConfig.focusImageUrl, EvveZaApplication.getInstance().welfareTabConfig.description);
            } else {
                welfareTab.setVisibility(View.GONE);
            }
        } else {
            welfareTab.setImg(R.drawable.tool_bar_book_welfare_sel);
        }

        if (EvveZaApplication.getInstance().bookSelectedTabConfig != null) {
            if (EvveZaApplication.getInstance().bookSelectedTabConfig.status == 1) {
                SourceTracer.getInstance().trackEvent("30-1-7", "show", SourceTracer.getInstance().buildExtras(EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId, "", ""));
                selectTab.setVisibility(View.VISIBLE);
                selectTab.setTabIcons(EvveZaApplication.getInstance().bookSelectedTabConfig.imageUrl, EvveZaApplication.getInstance().bookSelectedTabConfig.focusImageUrl, EvveZaApplication.getInstance().bookSelectedTabConfig.description);
            } else {
                selectTab.setVisibility(View.GONE);
            }
        } else {
            selectTab.setImg(R.drawable.tool_bar_book_select_sel);
        }

        View bookShelf = findViewById(R.id.tool_bar_bookshelf);
        bookShelf.setOnClickListener(this);

        personalTab = findViewById(R.id.tool_bar_persional);
        personalTab.setOnClickListener(this);

        updatePersonalRedDot();

        upgradeHelper.setCallback(new UpgradeHelper.UpgradeCallback() {
            @Override
            public void onHandleUpgrade() {
                initRedDotFlags();
                updatePersonalRedDot();
            }

            @Override
            public void onCancelUpgrade() {
                try {
                    if (bookShelfFragment != null && bookShelfFragment.bookShelfRecommend != null)
                        showRecommendDialog(bookShelfFragment.bookShelfRecommend, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // When launched with a complete built-in book and no sex chosen yet, UNKNOWN is stored as
        // the sex type name.
        if (!AppPrefs.hasChosenSex(this)) {
            if (!TextUtils.isEmpty(builtinBookName) && !TextUtils.isEmpty(builtinBookId) && !TextUtils.isEmpty(builtinChapterId)) {
                AppPrefs.setSexTypeName(this, UserSex.UNKNOWN.getName());
            }
        }
        // firstLaunch keeps this value after isFirstStart is cleared further down, so
        // onWindowFocusChanged can still skip the window ad on a first launch.
        isFirstStart = AppPrefs.isAppFirstStart(this);
        firstLaunch = isFirstStart;
        AppPrefs.recordLaunch(this);
        if (isFirstStart) {
            AppPrefs.setLaunchCount(this, 0);
            AppPrefs.setAppFirstStartTime(this);
        }
        // The shelf is always selected first, so its fragment exists before onMainReady and before
        // any start-tab choice below.
        initFragment();
        onMainReady();

        // Applies the hidden state again after the tab selection, for tabs whose config status is
        // not 1.
        if (EvveZaApplication.getInstance().welfareTabConfig != null) {
            if (EvveZaApplication.getInstance().welfareTabConfig.status != 1) {
                welfareTab.setVisibility(View.GONE);
            }
        }
        if (EvveZaApplication.getInstance().bookSelectedTabConfig != null) {
            if (EvveZaApplication.getInstance().bookSelectedTabConfig.status != 1) {
                selectTab.setVisibility(View.GONE);
            }
        }

        View currentTabView = new View(this);
        // The application-level checkTabIndex picks the start tab: 2 store, 3 welfare (which also
        // asks the welfare fragment to log), 4 select, 5 personal. Any other value leaves the
        // shelf selected.
        switch (EvveZaApplication.checkTabIndex) {
            case 2:
                currentTabId = R.id.tool_bar_book_store;
                currentTabView.setId(R.id.tool_bar_book_store);
                selectTab(currentTabView);
                break;
            case 3:
                currentTabId = R.id.tool_bar_book_welfare;
                currentTabView.setId(R.id.tool_bar_book_welfare);
                selectTab(currentTabView);
                if (welfareFragment != null) {
                    welfareFragment.recordBiLog();
                }
                break;
            case 4:
                currentTabId = R.id.tool_bar_book_select;
                currentTabView.setId(R.id.tool_bar_book_select);
                selectTab(currentTabView);
                break;
            case 5:
                currentTabId = R.id.tool_bar_persional;
                currentTabView.setId(R.id.tool_bar_persional);
                selectTab(currentTabView);
                break;
        }

        isFirstStart = false;

        // The login count moves from null to "1" to "n": the first launch stores "1", the second
        // switches it to "n", and later launches keep "n". Only "n" starts the polling that loads
        // the shelf recommendation, and showRecommendDialog stays silent while the count is "1",
        // so recommendations begin on the second launch.
        String launchState = AppPrefs.getLoginCount(MainActivity.this);
        if (launchState == null) {
            AppPrefs.setLoginCount(MainActivity.this, "1");
            launchState = "1";
        } else if (launchState.equals("1")) {
            AppPrefs.setLoginCount(MainActivity.this, "n");
            launchState = "n";
        }
        if (launchState.equals("n")) {
            refreshHandler.sendEmptyMessage(3);
        }

        DownloadService.startIfNeeded(this);
        // The check prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerNetListener();
        // The notch height is measured only while the global value is still 0, so later creations
        // reuse the stored value.
        runOnUiThread(() -> {
            if (GlobalData.notchHeight == 0) {
                GlobalData.notchHeight = ImmersionBar.getNotchHeight(this);
            }
        });
        handleDeepLink(bundle);
        AppConfigManager.getInstance().init(this);
        AdSession.getInstance().start();
        // isFirstStart was already cleared above, so this block runs on every creation. Without a
        // "t" extra, onCreate simply ends here; otherwise the push data is processed.
        if (!isFirstStart) {
            try {
                if (!getIntent().hasExtra("t")) {
                    return;
                }
                dealWithPushData(getIntent().getStringExtra("t"), getIntent().getStringExtra("s"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the floating alert window and resets or releases the shared ad, floating-view and
     * download managers. It dismisses any open popups and saves the read time, and removes pending
     * handler messages so the recommendation polling stops. It then unregisters from EventBus and
     * the network receiver.
     */
    @Override
    protected void onDestroy() {
        if (AlertWindow.currentWindow != null) {
            AlertWindow.currentWindow.closeView();
        }

        AdManager2.getInstance().reset();
        FloatingViewManager.getInstance().release();
        DownloadManager.getInstance().release();
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
        if (newUserDialog != null) {
            newUserDialog.dismiss();
        }
        ((EvveZaApplication) getApplicationContext()).saveReadSeconds();
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        NetChangeReceiver.unregisterReceiver(this);
    }

    /**
     * Only successful results are handled here. Codes 100, 102, 104 and 105 count as login: the
     * attached welfare and personal fragments are told, and LoginTipHelper gets tab type 2 for the
     * store, 1 for the shelf and 0 for any other tab. Codes 101 and 103 count as a bind and 106 as
     * a logout. Every event, successful or not, is then passed to baseBusBooleanEvent.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(ResultEvent event) {
        if (event.success) {
            if (event.code == 102
                    || event.code == 100
                    || event.code == 104
                    || event.code == 105) {
                if (welfareFragment != null && welfareFragment.isAdded()) {
                    welfareFragment.loginSuccess();
                }
                if (personalFragment != null && personalFragment.isAdded()) {
                    personalFragment.loginSuccess();
                }
                int tabType = 0;
                if (currentTabId == R.id.tool_bar_book_store) {
                    tabType = 2;
                } else if (currentTabId == R.id.tool_bar_bookshelf) {
                    tabType = 1;
                }
                LoginTipHelper.onLoginFinished(this, tabType);
            } else if (event.code == 103
                    || event.code == 101) {
                if (welfareFragment != null && welfareFragment.isAdded()) {
                    welfareFragment.bindSuccess();
                }
                if (personalFragment != null && personalFragment.isAdded()) {
                    personalFragment.bindSuccess();
                }
            } else if (event.code == 106) {
                if (welfareFragment != null && welfareFragment.isAdded()) {
                    welfareFragment.logoutSuccess();
                }
                if (personalFragment != null && personalFragment.isAdded()) {
                    personalFragment.logoutSuccess();
                }
            }
        }
        baseBusBooleanEvent(event);
    }

    /**
     * Delivered on a background thread, so the night-mode update of the navigation bar and
     * floating view is posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onJSMessageEvent(JsMessageEvent event) {
        try {
            if (event.getType() == JsMessageEvent.Type.UPDATE_NIGHT_MODE) {
                runOnUiThread(() -> {
                    UpdateNavigationBarColor();
                    setFloatingViewNightMode();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any open popups and calls setIntent so that the getIntent calls below read the new
     * extras. It then clears the notification and badge, hides the floating view, and handles deep
     * links and push data the same way onCreate does.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
        if (newUserDialog != null) {
            newUserDialog.dismiss();
        }

        setIntent(intent);
        NotificationUtil.clearNotification(0, this);
        setFloatingViewVisibility(View.GONE);
        EvveZaApplication.setBadgeNum(0);
        handleDeepLink(intent.getExtras());
        try {
            if (!getIntent().hasExtra("t")) {
                return;
            }
            dealWithPushData(getIntent().getStringExtra("t"), getIntent().getStringExtra("s"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The floating icon ad is released on every pause. It is rebuilt only when showFloatingIconAd
     * runs again.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseFloatingAd();
    }

    /**
     * The welfare notice is first hidden, then shown again for state 2 when mIsShowWelfareInfo is
     * set, or for state 1 when a task red spot is still due; selecting the welfare tab clears
     * both. On the welfare tab, the ad container is shown again and the fragment is asked to
     * reload, since onPause released the ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdManager2.getInstance().refreshToutiaoActivity(this);
        welfareTab.setNoticeVisiblity(View.GONE);
        welfareTab.setNoticeText(EvveZaApplication.welfareStateText);
        if (EvveZaApplication.welfareState == 2) {
            if (EvveZaApplication.mIsShowWelfareInfo) {
                welfareTab.setNoticeVisiblity(View.VISIBLE);
            }
        } else if (EvveZaApplication.welfareState == 1) {
            if (AppPrefs.needTaskRedSpot(this)) {
                welfareTab.setNoticeVisiblity(View.VISIBLE);
            }
        }

        ImmersionBar.with(this).fullScreen(false).init();
        UpdateNavigationBarColor();

        if (bookShelfFragment != null) {
            bookShelfFragment.onRefresh();
        }

        if (needHideFloating) {
            setFloatingViewVisibility(View.GONE);
            needHideFloating = false;
        }

        if (currentTab == 2 && floatingAdContainer != null) {
            floatingAdContainer.setVisibility(View.VISIBLE);
            if (welfareFragment != null) {
                welfareFragment.notifyAdLoading();
            }
        }
        // Runs the user-prefs check after a 50 ms delay.
        UserPrefs.getInstance().checkDelayed(this, 50L);
    }

    /**
     * Only successful cloud shelf syncs are passed to the shelf fragment, and only if it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncCloudyBookMessageEvent(SyncCloudyBookEvent event) {
        if (event.isSuccess()) {
            if (bookShelfFragment != null) {
                bookShelfFragment.dealWithCloudyBookshelf(event);
            }
        }
    }

    /**
     * Acts once per activity, on the first time the window gains focus. On a first launch no
     * window ad is loaded. The listener always allows showing, and its show and hide callbacks do
     * nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!focusHandled && hasFocus) {
            if (!firstLaunch) {
                WindowAdLoader focusAdDialog = new WindowAdLoader(this, new AlertWindow.Listener() {

                    @Override
                    public boolean isShowAllowed() {
                        return true;
                    }

                    @Override
                    public void show() {

                    }

                    @Override
                    public void hide() {

                    }
                });
                focusAdDialog.load();
            }
            focusHandled = true;
        }
    }

    /**
     * Called once from onCreate. It adds a listener that refreshes the user IP and notifies the
     * tracer whenever the network connects, then registers the receiver that onDestroy
     * unregisters.
     */
    void registerNetListener() {
        NetChangeReceiver.addListener(new NetChangeListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                UserApi.instance().getUserIp(MainActivity.this);

                SourceTracer.getInstance().onNetworkConnected();
            }

            @Override
            public void onDisconnected() {

            }
        });
        NetChangeReceiver.registerReceiver(this);
    }

    // Polls until the user name is available, then loads the shelf recommendation.
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        // Reacts only to message 3. It re-checks every 100 ms, with no limit, until getUserId
        // returns a non-empty value, and then asks the shelf fragment once for its recommendation.
        // If the shelf fragment is null at that moment, nothing loads and the polling still stops.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                String userName = AppPrefs.getUserId(MainActivity.this);
                if (userName.length() > 0) {
                    if (bookShelfFragment != null) {
                        bookShelfFragment.getBookShelfRecommend(false, null);
                    }
                } else {
                    refreshHandler.sendEmptyMessageDelayed(3, 100);
                }
            }
        }
    };

    /**
     * Because super is not called, the framework saves no fragment state. A recreated activity
     * therefore starts without restored fragments, which matches the null fragment fields that are
     * filled lazily on selection.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Deliberately saves no state.
    }

    /**
     * Adds 1 to today's count for this id, or appends a new entry with count 1 dated today, then
     * saves the whole record as JSON. A null dialogInfo starts a new record. Existing entries keep
     * their date, which holds up because loadDialogInfo has already dropped entries not dated
     * today.
     */
    public void setDialogCount(DialogInfo dialogInfo, int id) {
        if (dialogInfo == null) {
            dialogInfo = new DialogInfo();
        }
        if (dialogInfo.getDialogList() == null) {
            dialogInfo.setDialogList(new ArrayList<>());
        }
        boolean hasAdd = false;
        for (int i = 0; i < dialogInfo.getDialogList().size(); i++) {
            if (dialogInfo.getDialogList().get(i).getId() == id) {
                dialogInfo.getDialogList().get(i).setCount(dialogInfo.getDialogList().get(i).getCount() + 1);
                hasAdd = true;
                break;
            }
        }

        if (!hasAdd) {
            DialogInfo.DialogListBean bean = new DialogInfo.DialogListBean();
            bean.setId(id);
            bean.setCount(1);
            bean.setDate(LogUtil.getToday());
            dialogInfo.getDialogList().add(bean);
        }

        AppPrefs.setDialogRecord(this, new Gson().toJson(dialogInfo));
    }

    /**
     * Acts only on the welfare tab: type 1 turns light mode off for light status bar icons, type 2
     * turns it on for dark icons. Other tabs and other types leave the bar unchanged.
     */
    public void setStatusBarTextColor(int type) {
        if (currentTab == 2) {
            if (type == 1) {
                BarUtils.setStatusBarLightMode(this, false);
            } else if (type == 2) {
                BarUtils.setStatusBarLightMode(this, true);
            }
        }
    }

    /**
     * Releases any previous icon ad, shows and empties the container, then creates a
     * FloatingIconAd with 31, attaches it to the container and loads it.
     */
    public void showFloatingIconAd() {
        pauseFloatingAd();
        floatingAdContainer.setVisibility(View.VISIBLE);
        floatingAdContainer.removeAllViews();
        floatingIconAd = new FloatingIconAd(31);
        floatingIconAd.setContainer(floatingAdContainer);
        floatingIconAd.load();
    }

}
