/*
 * Shows the reading screen for one book. The book and an optional chapter come from the launching
 * intent, and saved progress is used when no chapter is given. The screen loads the catalog
 * through ChapterLoader and passes chapters to the PageLoader that PageView builds. ChapterLoader
 * answers through the ChapterLoadCallback methods: the book opens once the catalog arrives, and a
 * chapter opens once its text or a purchase record is found. Menus, bookmarks, night mode,
 * downloads, sharing and the add-to-shelf prompt on exit all read and change the shared bookInfo
 * and currentChapter fields, and EventBus events from other screens enter the same path. Battery,
 * clock and brightness changes reach the loader while the screen is alive, and reading time is
 * uploaded when it stops.
 */
package com.weldevia.xs.bookread;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.listener.ChapterListener;
import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.NovelDownloadPrice;
import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;
import com.weldevia.xs.bean.lty.SaveReadBookInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.AutoBuyChangedEvent;
import com.weldevia.xs.event.BackEvent;
import com.weldevia.xs.event.BookDetailEvent;
import com.weldevia.xs.event.BookMarkRefreshEvent;
import com.weldevia.xs.event.BookMarkSelectEvent;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.event.CatalogSelectEvent;
import com.weldevia.xs.event.ExitReadEvent;
import com.weldevia.xs.event.PageLoaderEvent;
import com.weldevia.xs.event.ReadCloseEvent;
import com.weldevia.xs.event.RefreshStatusEvent;
import com.weldevia.xs.event.SettingChangedEvent;
import com.weldevia.xs.dialog.DownBookDialog;
import com.weldevia.xs.dialog.DownBookOkDialog;
import com.weldevia.xs.dialog.ReadSettingDialog;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.greendao.gen.BookMarkListInfoDao;
import com.weldevia.xs.greendao.gen.ReadBookUpdateInfoDao;
import com.weldevia.xs.service.DownloadBookService;
import com.weldevia.xs.share.ShareDialog;
import com.weldevia.xs.ui.bookcache.BookDownCacheActivity;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.ui.read.ChapterLoader;
import com.weldevia.xs.ui.read.contract.ChapterLoadCallback;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.HashUtils;
import com.weldevia.xs.utils.ScreenUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click handler for the top-bar buttons and the download button, and as the
 * ChapterLoadCallback that the ChapterLoader created in initViews reports to.
 */
public class BookReadActivity extends BaseActivity implements View.OnClickListener, ChapterLoadCallback {
    private static final String TAG = "BookReadActivity";
    /**
     * Intent extra keys read by initViews. An EXTRA_CURRENT_CHAPTER value below 1 means "resume
     * from saved progress".
     */
    public static final String EXTRA_BOOK = "BOOK";
    public static final String EXTRA_CURRENT_CHAPTER = "CURRENT_CHAPTER";
    /**
     * Menu slide animations, loaded lazily by initMenuAnimation and then reused.
     */
    private Animation slideTopIn, slideTopOut, slideBottomIn, slideBottomOut;

    PageView pageView;
    TextView pageTipView;
    LinearLayout backView;
    ImageView listenView;
    ImageView bookmarkView;
    ImageView moreView;
    RelativeLayout topLayout;
    SeekBar chapterSeekBar;
    TextView categoryView;
    TextView nightModeView;
    TextView downloadView;
    TextView settingView;
    LinearLayout bottomMenu;
    FrameLayout readFrame;
    RelativeLayout lastChapterLayout;
    TextView chapterTitleView;
    RelativeLayout nextChapterLayout;
    RelativeLayout moreLayout;

    /**
     * Created once per book in initViews and kept hidden until the settings button shows it; the
     * brightness observer also calls it.
     */
    private ReadSettingDialog settingDialog;
    /**
     * Built by PageView.initLoader. Most callbacks check for null because the battery receiver can
     * fire before it exists or after the book failed to load.
     */
    private PageLoader readController;
    IntentFilter intentFilter;
    AddShelfDialog addShelfDialog;
    private BookInfo bookInfo;
    private BookInfo shelfBookInfo;
    /**
     * Catalog entries, indexed from zero, while chapter numbers count from one, so chapter n is
     * chapterList.get(n - 1). The list object is never replaced, only cleared and refilled,
     * because the same instance is passed to openBook.
     */
    private List<NovelChapterList> chapterList = new ArrayList<>();
    /**
     * Stored update record for this user and book. initBookData compares it with the incoming book
     * to choose how the catalog is loaded.
     */
    private ReadBookUpdateInfo updateInfo;
    ChapterLoader chapterLoader;
    PopupWindow morePopup;
    /**
     * Chapter number counting from one, shared by the catalog, bookmark, purchase and download
     * paths; every one of them sets it before loading.
     */
    private int currentChapter = 1;
    private int batteryLevel;
    /**
     * Receives both battery and minute-tick broadcasts through the single filter built in
     * initViews, and forwards each to the page loader so the status line stays current.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing "level" extra yields 0, not an error.
                batteryLevel = intent.getIntExtra("level", 0);
                if (readController != null) {
                    readController.updateBattery(batteryLevel);
                }
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (readController != null) {
                    readController.updateTime();
                }
            }
        }

    };
    /**
     * Checked only on the "pay succeeded" return message. While it is false, that message reopens
     * the current chapter.
     */
    private boolean payRefreshed = false;
    private boolean nightMode = false;
    /**
     * Set when a bookmark is chosen, so that the next onChapterLoaded moves the loader to the
     * bookmark's chapter once and then clears it.
     */
    private boolean jumpToBookMark = false;

    /**
     * True once the screen closes itself because the requested chapter does not exist. onDestroy
     * then skips saving progress and posting exit events, and onStop skips the time upload.
     */
    private boolean exiting;

    /**
     * Time counter for the reading-time upload: the start time is reset on resume and on login,
     * and the seconds are derived in onStop.
     */
    private int readSeconds;
    private long readStartTime, readStopTime;

    /**
     * Starts a new timing window. onStop measures from this start time, so a session is counted
     * from the latest resume or login.
     */
    private void resetReadTimer() {
        readSeconds = 0;
        readStartTime=System.currentTimeMillis();
    }
    /**
     * Guarded by brightnessObserving so that repeated calls do not add duplicate registrations.
     * Unregistering first clears any earlier registration before the three settings URIs are
     * watched again. Any failure is logged and ignored, so a device without one of these settings
     * does not crash the screen.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null && !brightnessObserving) {
                ContentResolver resolver = getContentResolver();
                resolver.unregisterContentObserver(brightnessObserver);
                resolver.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                resolver.registerContentObserver(brightnessUri, false, brightnessObserver);
                resolver.registerContentObserver(autoBrightnessAdjUri, false, brightnessObserver);
                brightnessObserving = true;
            }
        } catch (Throwable t) {
            Log.e(TAG, "[reader_dev] register mBrightObserver error! " + t);
        }
    }
    /**
     * Called from onDestroy. The flag makes a second call a no-op.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver != null && brightnessObserving) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                brightnessObserving = false;
            }
        } catch (Throwable t) {
            Log.e(TAG, "unregister BrightnessObserver error! " + t);
        }
    }

    /**
     * Settings URIs watched by the brightness observer. The third uses a raw setting name because
     * it is passed as a string rather than a platform constant.
     */
    private final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");

    private boolean brightnessObserving = false;
    /**
     * Runs on the main thread through a Handler created with the activity.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Forwards with a null URI. A null never equals brightnessUri, so callbacks without a
            // URI end up doing nothing.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Acts only on a change to the manual brightness value while auto brightness is off.
            // It re-applies the system value to this window and refreshes the settings dialog
            // slider so both match the system setting.
            if (brightnessUri.equals(uri) && !BrightnessUtils.isAutoBrightness(BookReadActivity.this)) {
                Log.d(TAG, "亮度模式为手动模式 值改变");
                BrightnessUtils.setBrightness(BookReadActivity.this, BrightnessUtils.getScreenBrightness(BookReadActivity.this));
                if (settingDialog != null) {
                    settingDialog.updateBrightness();
                }
            }
        }
    };

    /**
     * Opens the reader with chapter -1, which makes initViews resume from the saved progress.
     */
    public static void start(Context context, BookInfo bookInfo) {
        start(context, bookInfo, -1);
    }

    /**
     * A null book only shows a toast. The context must be an Activity, because it is cast before
     * the launch in order to apply the slide-in transition.
     */
    public static void start(Context context, BookInfo bookInfo, int current_chapter) {
        if (null == bookInfo) {
            ToastUtils.showLong("所看书籍不存在");
        } else {
            Intent intent = new Intent(context, BookReadActivity.class);
            intent.putExtra(BookReadActivity.EXTRA_BOOK, bookInfo);
            intent.putExtra(BookReadActivity.EXTRA_CURRENT_CHAPTER, current_chapter);
            Activity activity = ((Activity) context);
            context.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_lty;
    }

    @Override
    @RequiresApi(21)
    public void initViews() {
        // Battery and minute-tick broadcasts share one receiver. It is unregistered in onDestroy.
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(batteryReceiver, intentFilter);
        registerBrightnessObserver();
        // The book must be read before initView, because initView calls updateDownloadButton,
        // which reads the book's charge type.
        bookInfo = (BookInfo) getIntent().getSerializableExtra(EXTRA_BOOK);
        // -1 is the default when the extra is absent, and it falls into the saved-progress branch
        // below.
        currentChapter = getIntent().getIntExtra(EXTRA_CURRENT_CHAPTER, -1);
        if (UserSession.isLogin()) {
            resetReadTimer();
        }
        initView();
        // Only notched, cutout or full-screen devices get the immersion bar settings. Other
        // devices keep the default window look.
        if (isNotchScreen(this) || hasDisplayCutout(this) || isFullScreenDevice(this)) {//判断是否为全面屏
            com.gyf.immersionbar.ImmersionBar.with(BookReadActivity.this)
                    .reset()
                    .statusBarDarkFont(true, 0.5f)
                    .flymeOSStatusBarFontColor(R.color.black)
                    .navigationBarDarkIcon(true).fullScreen(false).statusBarColorTransformEnable(true).init();
        }
        // Example: start(context, book) passes -1. The check fails the "at least 1" test, so the
        // saved progress chapter, say 12, becomes currentChapter. With no book, reading starts at
        // 1.
        if (currentChapter < 1) {
            if (bookInfo != null) {
                SaveReadBookInfo saveReadBookInfo = ReadProgressManager.getInstance().getProgress(bookInfo.id, UserSession.getOpenId());
                currentChapter = saveReadBookInfo.chapter;
            } else {
                currentChapter = 1;
            }
        }
        Log.e("打印当前章节", currentChapter + "");
        // The loader shares the activity's subscription and reports back through the callback
        // methods below, so attachView must happen before any load starts.
        chapterLoader = new ChapterLoader(BookReadActivity.this, subscription);
        chapterLoader.attachView(this);
        nightMode = UserSession.isNightMode();
        if (bookInfo != null) {
            // A negative book id turns off downloading, the more menu and bookmarks, and builds
            // the loader with false. initBookData then opens such a book directly, without loading
            // a catalog.
            if(bookInfo.id<0){
                downloadView.setEnabled(false);
                downloadView.setAlpha(0.5f);
                moreView.setVisibility(View.GONE);
                bookmarkView.setVisibility(View.GONE);
                readController = pageView.initLoader(false, bookInfo);
            }else{
                downloadView.setAlpha(1f);
                downloadView.setEnabled(true);
                moreView.setVisibility(View.VISIBLE);
                bookmarkView.setVisibility(View.VISIBLE);
                readController = pageView.initLoader(true, bookInfo);
            }
            // The dialog needs the loader, so it is created only after initLoader. Listeners and
            // book data follow because both use readController.
            settingDialog = new ReadSettingDialog(BookReadActivity.this, readController);
            settingDialog.hide();
            initListeners();
            initBookData();
            updateNightModeView();
            // With manual brightness, this window starts at the current system value.
            if (!BrightnessUtils.isAutoBrightness(this)) {
                BrightnessUtils.setBrightness(this, BrightnessUtils.getScreenBrightness(this));
            }
        } else {
            ToastUtils.show("数据错误");
            finish();
        }
    }

   /**
    * Binds the layout views. Only the top-bar buttons get this activity as their click handler
    * here; the download button is handled in updateDownloadButton.
    */
   private void initView(){
       pageView = (PageView) findViewById(R.id.read_pv_page);
       pageTipView = (TextView) findViewById(R.id.read_tv_page_tip);
       backView = (LinearLayout) findViewById(R.id.img_back);
       listenView = (ImageView) findViewById(R.id.img_listen);
       bookmarkView = (ImageView) findViewById(R.id.img_bookmark);
       moreView = (ImageView) findViewById(R.id.img_more);
       topLayout = (RelativeLayout) findViewById(R.id.read_top);
       chapterSeekBar = (SeekBar) findViewById(R.id.read_sb_chapter_progress);
       categoryView = (TextView) findViewById(R.id.read_tv_category);
       nightModeView = (TextView) findViewById(R.id.read_tv_night_mode);
       downloadView = (TextView) findViewById(R.id.read_tv_download);
       settingView = (TextView) findViewById(R.id.read_tv_setting);
       bottomMenu = (LinearLayout) findViewById(R.id.read_ll_bottom_menu);
       readFrame = (FrameLayout) findViewById(R.id.read_framelayout);
       lastChapterLayout = (RelativeLayout) findViewById(R.id.last_chapter);
       chapterTitleView = (TextView) findViewById(R.id.chapter_title);
       nextChapterLayout = (RelativeLayout) findViewById(R.id.next_chapter);
       moreLayout = (RelativeLayout) findViewById(R.id.more);
       updateDownloadButton();
       backView.setOnClickListener(this);
       backView.setOnClickListener(this);
       listenView.setOnClickListener(this);
       bookmarkView.setOnClickListener(this);
       moreView.setOnClickListener(this);
   }

    /**
     * Books with a negative id open straight from the empty chapter list. Other books look up the
     * stored update record for this user and book, and load the catalog with 1 when its charge
     * type or seq differs from the incoming book, otherwise with 0. Example: stored seq 40 and
     * book seq 42 gives 1.
     */
    private void initBookData() {
        if (bookInfo != null) {
            if(bookInfo.id<0){
                readController.openBook(bookInfo, currentChapter, chapterList);
            }else{
                ensureReadBookUpdateInfoDao();
               // unique() expects at most one record per openId and bookId pair; with none it
               // returns null and the else branch below runs.
               updateInfo = readBookUpdateInfoDao.queryBuilder().where(ReadBookUpdateInfoDao.Properties.openId.eq(UserSession.getOpenId()), ReadBookUpdateInfoDao.Properties.bookId.eq(bookInfo.getId())).unique();
                if (updateInfo != null) {
                    if (updateInfo.getChargeType() != bookInfo.chargeType) {
                        chapterLoader.loadCatalog(bookInfo, 1);
                    } else if (updateInfo.getSeq() != bookInfo.seq) {
                        chapterLoader.loadCatalog(bookInfo, 1);
                    } else {
                        chapterLoader.loadCatalog(bookInfo, 0);
                    }
                } else {
                    chapterLoader.loadCatalog(bookInfo, 0);
                }
            }
        } else {
            ToastUtils.show("书籍信息错误，请重试");
            finish();
        }
    }

    /**
     * Reads the session flag, not the local nightMode field. The button offers the opposite mode:
     * in night mode it shows the day label and icon.
     */
    private void updateNightModeView() {
        if (UserSession.isNightMode()) {
            nightModeView.setText(StringUtils.getString(R.string.book_read_mode_day_manual_setting));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icn_read_home_day);
            nightModeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            nightModeView.setText(StringUtils.getString(R.string.book_read_mode_night_manual_setting));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icn_read_home_night);
            nightModeView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * When hiding, the out animations start before the views become GONE, so they still play. The
     * page tip is hidden only on the way out.
     */
    private void toggleMenu() {
        initMenuAnimation();
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            topLayout.startAnimation(slideTopOut);
            bottomMenu.startAnimation(slideBottomOut);
            topLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            pageTipView.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            topLayout.startAnimation(slideTopIn);
            bottomMenu.startAnimation(slideBottomIn);
        }
    }

    /**
     * Does nothing when the menu is already hidden, so page turns can call it freely.
     */
    private void hideMenu() {
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            initMenuAnimation();
            topLayout.startAnimation(slideTopOut);
            bottomMenu.startAnimation(slideBottomOut);
            topLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            pageTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the four animations only on the first call, checked through slideTopIn. The out
     * animations are shortened to 100 ms so hiding feels quicker than showing.
     */
    private void initMenuAnimation() {
        if (slideTopIn == null) {
            slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

            slideTopOut.setDuration(100);
            slideBottomOut.setDuration(100);
        }
    }

    /**
     * PageLoader对应的监听事件
     */
    private void initListeners() {
        // requestChapter records the chapter the loader wants and runs the purchase-aware
        // loadCurrentChapter. onChapterChange only updates the title.
        readController.setOnPageChangeListener(new PageLoader.ChapterSeekListener() {

            @Override
            public void requestChapter(int chapter) {
                currentChapter = chapter;
                loadCurrentChapter();
            }

            @Override
            public void onChapterChange(int chapter) {
                updateChapterTitle(chapter);
            }
        });

        // Touch callbacks from the page view. Centre taps toggle the menu and close the settings
        // dialog first, so the two never stay open together.
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onCenterClick() {
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                }
                toggleMenu();
            }

            @Override
            public boolean isDraggable() {
                return false;
            }

            // Always reports that a previous chapter exists, and hides the menu as a side effect
            // of a page turn. Boundary checks are left to the loader.
            @Override
            public boolean hasPrevChapter() {
                hideMenu();
                return true;
            }

            @Override
            public boolean hasNextChapter() {
                hideMenu();
                return true;
            }

            @Override
            public void onPageChanged() {
            }

            // The chapter's seq becomes currentChapter before the switch, so later loads target
            // the gated chapter. Code 100 opens login, 101 opens payment for this book, and 102
            // loads the chapter with true, or opens it straight away if a purchase record already
            // exists.
            @Override
            public void onBuyChapter(NovelChapterInfoVo novelChapterInfo) {
                currentChapter = novelChapterInfo.info.seq;
                switch (novelChapterInfo.code) {
                    case 100:
                        LoginActivity.start(BookReadActivity.this,"阅读");
                        break;
                    case 101:
                        PayActivity.start(BookReadActivity.this, bookInfo.id);
                        break;
                    case 102:
                        // Both branches load the same way. The only difference is that the first
                        // pass records that the auto-buy question has been asked.
                        if (!ReadProgressManager.getInstance().isAutoBuyAsked()) {
                            ReadProgressManager.getInstance().setAutoBuyAsked(true);
                            if (PurchaseManager.getInstance().findChapter(bookInfo.id, currentChapter, UserSession.getOpenId()) == null) {
                                chapterLoader.loadChapter(bookInfo, UserSession.getOpenId(), UserSession.getToken(), currentChapter, true);
                            } else {
                                onChapterLoaded(null, currentChapter);
                            }
                        } else {
                            if (PurchaseManager.getInstance().findChapter(bookInfo.id, currentChapter, UserSession.getOpenId()) == null) {
                                chapterLoader.loadChapter(bookInfo, UserSession.getOpenId(), UserSession.getToken(), currentChapter, true);
                            } else {
                                onChapterLoaded(null, currentChapter);
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });


        //设置按钮
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.show();
                toggleMenu();
            }
        });

        //上一章
        lastChapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickUtils.canClick drops rapid repeat taps so a single tap does not skip
                // several chapters.
                if (ClickUtils.canClick())
                    readController.skipPreChapter();
            }
        });

        //下一章
        nextChapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick())
                    readController.skipNextChapter();
            }
        });

        nightModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new mode is the opposite of the session flag. The dialog themes refresh
                // before the loader changes mode, and the label is redrawn last.
                if (UserSession.isNightMode()) {
                    nightMode = false;
                } else {
                    nightMode = true;
                }
                settingDialog.refreshThemes();
                readController.setNightMode(nightMode);
                updateNightModeView();
            }
        });

        //打开目录
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()) {
                    // Saves reading progress before leaving, so the catalog screen and a later
                    // resume see the current position.
                    readController.saveRecord();
                    CataLogActivity.start(BookReadActivity.this,bookInfo);
                }
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void muluEvent(CatalogSelectEvent e) {
        hideMenu();
        bookInfo = e.getBookInfo();
        currentChapter = e.getChapter();
        updateChapterTitle(currentChapter);
        readController.openBook(bookInfo, currentChapter, chapterList);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookMarkSelectEvent e) {
        if (e.getBookMark() != null) {
            e.getBookMark().setCreateTime(System.currentTimeMillis());
            ensureBookMarkListInfoDao();
            bookMarkListInfoDao.update(e.getBookMark());
            readController.openBookMark(true, e.getBookMark());
            currentChapter = e.getBookMark().chapterPos;
            jumpToBookMark = true;
            updateChapterTitle(currentChapter);
            loadCurrentChapter();
        } else {
            ToastUtils.show("获取数据失败，无法打开书签");
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void onCatalogLoaded(List<NovelChapterList> mChapterlist) {
        if (mChapterlist != null) {
            if (mChapterlist.size() > 0) {
                if(currentChapter>mChapterlist.size()){
                    exiting=true;
                    ToastUtils.show("章节不存在");
                    finish();
                }
                // Refills the shared list in place rather than replacing it, because the same list
                // is handed to openBook.
                chapterList.clear();
                chapterList.addAll(mChapterlist);
                updateChapterTitle(currentChapter);
                refreshChapter();
            }
        } else {
            ToastUtils.show("获取数据出错");
            finish();
        }
    }


    /**
     * Reopens the book at currentChapter from the cached catalog. Payment, auto-buy changes and
     * the loaded catalog all go through here.
     */
    private void refreshChapter() {
        readController.openBook(bookInfo, currentChapter, chapterList);
    }

    @Override
    public void onChapterLoaded(NovelChapterInfoVo mdata, int seq) {
        //读本地文件
        if (jumpToBookMark) {
            readController.setLoadMode(1);
            readController.setCurrentChapter(currentChapter);
            jumpToBookMark = false;
        }
        if (pageView != null) {
            // Posting to the page view runs openChapter on the UI thread after the current frame
            // work. Callbacks coming from a background load still draw safely.
            pageView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("netError", "readLocalChapter");
                    readController.openChapter();
                }
            });
        }
    }

    @Override
    public void onChapterError(int seq) {
        if (pageView != null) {
            pageView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("netError", "netError");
                    readController.openChapter();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the screen closed itself for a missing chapter. Otherwise progress is saved
        // and the exit, close and add-to-shelf events are posted.
        if(!exiting) {
            if (readController != null)
                readController.saveRecord();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ExitReadEvent());
            org.greenrobot.eventbus.EventBus.getDefault().post(new ReadCloseEvent());
            org.greenrobot.eventbus.EventBus.getDefault().post(new BookShelfEvent("addbookshelf"));
        }
        // Clears every stored BanChapterInfo row each time the reader is destroyed, not just this
        // book's rows.
        XsApp.getDaoInstant().getBanChapterInfoDao().deleteAll();
        if (settingDialog != null)
            settingDialog.dismiss();
        // Unregisters the brightness observer and battery receiver that initViews registered. This
        // needs initViews to have run, or unregisterReceiver throws.
        unregisterBrightnessObserver();
        unregisterReceiver(batteryReceiver);
        Runtime.getRuntime().gc();
    }


    /**
     * Restarts the timing window on each return, so time spent in other screens is not counted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.isLogin()) {
            resetReadTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (addShelfDialog != null)
            addShelfDialog.dismiss();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refrashBookMarkevent(BookMarkRefreshEvent e) {
        if (UserSession.isLogin()) {
            SaveReadBookInfo saveReadBookInfo = ReadProgressManager.getInstance().getProgress(bookInfo.id, UserSession.getOpenId());
            ensureBookMarkListInfoDao();
            BookMarkListInfo bookMarkList = bookMarkListInfoDao.queryBuilder().where(BookMarkListInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookMarkListInfoDao.Properties.bookId.eq(bookInfo.getId()), BookMarkListInfoDao.Properties.chapterPos.eq(saveReadBookInfo.chapter), BookMarkListInfoDao.Properties.Pagepos.eq(saveReadBookInfo.pagePos)).unique();
            if (bookMarkList == null) {
                bookmarkView.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.icn_read_home_bookmarks_nor));
            } else {
                bookmarkView.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.icn_read_home_bookmarks_pressed));
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void pageloaderEvent(PageLoaderEvent e) {
        if (readController != null) {
            readController.reloadPage();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshstatusEvent(RefreshStatusEvent e) {
        if (readController != null) {
            readController.refreshStatus();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void frashReadChapterTxtEvent(AutoBuyChangedEvent e) {
        refreshChapter();
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Is(SettingChangedEvent e) {
        updateNightModeView();
    }

    /**
     * Decides how to fetch currentChapter. A stored purchase opens it at once; chapters before
     * chargeSince load with true; later ones load with true only when auto-buy has been asked and
     * is on. Example: chargeSince 20, chapter 5 gives true; chapter 25 with auto-buy off gives
     * false.
     */
    private void loadCurrentChapter() {
        if (PurchaseManager.getInstance().findChapter(bookInfo.id, currentChapter, UserSession.getOpenId()) == null) {
            if (currentChapter < bookInfo.getChargeSince()) {
                chapterLoader.loadChapter(bookInfo, UserSession.getOpenId(), UserSession.getToken(), currentChapter, true);
            } else {
                if (ReadProgressManager.getInstance().isAutoBuyAsked()) {
                    if (ReadProgressManager.getInstance().isAutoBuy()) {
                        chapterLoader.loadChapter(bookInfo, UserSession.getOpenId(), UserSession.getToken(), currentChapter, true);
                    } else {
                        chapterLoader.loadChapter(bookInfo, UserSession.getOpenId(), UserSession.getToken(), currentChapter, false);
                    }
                } else {
                    chapterLoader.loadChapter(bookInfo, UserSession.getOpenId(), UserSession.getToken(), currentChapter, false);
                }
            }
        } else {
            onChapterLoaded(null, currentChapter);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving checks whether this user's shelf already holds the book. If not, the
            // add-to-shelf dialog decides whether to finish.
            case R.id.img_back:
                ensureBookInfoDao();
                shelfBookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(bookInfo.getId())).unique();
                if (shelfBookInfo == null) {
                    showAddShelfDialog(bookInfo);
                } else {
                    finish();
                }
                break;
            case R.id.img_bookmark:
                // Bookmarks need a logged-in user. Without a purchase record, only a locked
                // chapter gets a message; an unlocked chapter without a record gets no bookmark
                // and no message.
                if (UserSession.isLogin()) {
                    if (PurchaseManager.getInstance().findChapter(bookInfo.id, currentChapter, UserSession.getOpenId()) == null) {
                        if (readController.isChapterLocked()) {
                            ToastUtils.show("未购买章节不能加入书签");
                        }
                    } else {
                        // The bookmark position comes from saved progress, not from the page on
                        // screen, so it matches what the last saveRecord stored.
                        SaveReadBookInfo saveReadBookInfo = ReadProgressManager.getInstance().getProgress(bookInfo.id, UserSession.getOpenId());
                        ensureBookMarkListInfoDao();
                        BookMarkListInfo bookMarkList = bookMarkListInfoDao.queryBuilder().where(BookMarkListInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookMarkListInfoDao.Properties.bookId.eq(bookInfo.getId()), BookMarkListInfoDao.Properties.chapterPos.eq(saveReadBookInfo.chapter), BookMarkListInfoDao.Properties.Pagepos.eq(saveReadBookInfo.pagePos)).unique();
                        if (bookMarkList == null) {
                            // A null id lets the database assign one. The chapter, page and text
                            // snapshot come from the saved progress record.
                            BookMarkListInfo bookMarkListInfo = new BookMarkListInfo(null, UserSession.getOpenId(), bookInfo.id, saveReadBookInfo.chapter, saveReadBookInfo.chapterName, saveReadBookInfo.curTxtContext, System.currentTimeMillis(), saveReadBookInfo.pagePos, saveReadBookInfo.zongsize);
                            bookMarkListInfoDao.insertOrReplace(bookMarkListInfo);
                            ToastUtils.show("添加书签成功");
                            bookmarkView.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.icn_read_home_bookmarks_pressed));
                        } else {
                            ToastUtils.show("已在书签");
                        }
                    }
                } else {
                    LoginActivity.start(this,"登录");
                }
                break;
            // Shows the more menu anchored to moreLayout. The x offset is 300dp minus the content
            // width. Example: content 600px wide and 300dp equal to 900px gives a shift of 300px
            // to the right of the anchor's left edge.
            case R.id.img_more:
                View contentView = LayoutInflater.from(BookReadActivity.this).inflate(R.layout.read_popupwindow, null);
                com.zhy.autolayout.utils.AutoUtils.auto(contentView);
                LinearLayout bookDetail = (LinearLayout) contentView.findViewById(R.id.layout_bookDetail);
                LinearLayout bookShare = (LinearLayout) contentView.findViewById(R.id.layout_bookShare);
                LinearLayout bookGoumai = (LinearLayout) contentView.findViewById(R.id.layout_bookgoumai);
                if (morePopup == null) {
                    morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_read_setting_fenxiang));
                // 作用为：在点其他位置的时候会取消的显示
                morePopup.setFocusable(true);
                morePopup.setOutsideTouchable(true);
                //设置显示的位置
                morePopup.getContentView().measure(0, 0);
                int measuredWidth = morePopup.getContentView().getMeasuredWidth();
                int dimensionPixelSize = ScreenUtils.dpToPx(300);
                morePopup.showAsDropDown(moreLayout,-measuredWidth+dimensionPixelSize, 10);
                bookDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the detail screen also closes the reader.
                        BookDetailActivity.start(BookReadActivity.this,bookInfo.id);
                        morePopup.dismiss();
                        finish();
                    }
                });
                bookGoumai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserSession.isLogin()) {
                            ZidongGoumaiActivity.start(BookReadActivity.this);
                        } else {
                            LoginActivity.start(BookReadActivity.this,"登录");
                        }
                        morePopup.dismiss();
                    }
                });
                bookShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookInfo != null) {
                            // Sharing needs a cover image and a screen that is not finishing.
                            if (StringUtils.isNotEmpty(bookInfo.coverImage) && !BookReadActivity.this.isFinishing()) {
                                if (BookReadActivity.this != null) {
                                    ShareDialog shareDialog = new ShareDialog(BookReadActivity.this, bookInfo, bookInfo.coverImage, 1, qqShareListener);
                                    shareDialog.show();
                                }
                            }
                        }
                        morePopup.dismiss();
                    }
                });
                break;
            case R.id.read_tv_download:
                // Downloads need login and a paid book; a free book is stopped here with a toast.
                // The stored download record for this user and book is read before the dialogs so
                // their free-download option can refuse a repeat.
                if (UserSession.isLogin()) {
                    if (bookInfo != null) {
                        if (bookInfo.getChargeType() == 0) {
                            ToastUtils.show("免费书籍不能下载");
                            return;
                        }
                        ensureBookDownInfoDao();
                        bookDownInfo = bookDownInfoDao.queryBuilder().where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookDownInfoDao.Properties.bookId.eq(bookInfo.getId())).unique();
                        switch (bookInfo.chargeType) {
                            case 0:
                                if (bookDownInfo != null && bookDownInfo.getIsFree()) {
                                    ToastUtils.show("你已经下载过了");
                                    return;
                                }
                                SaveReadBookInfo showSaveReadBookInfo = ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId());
                                DownloadBookService.startDownload(BookReadActivity.this, bookInfo, showSaveReadBookInfo.chapter,0, false,true);
                                break;
                            case 1:
                                // For charge type 1, option 1 downloads from seq with a count of
                                // 0, option 4 fetches a price and asks for confirmation, and
                                // option 5 opens the download cache screen.
                                downBookDialog = new DownBookDialog(BookReadActivity.this, bookInfo, true, new ChapterListener() {
                                    @Override
                                    public void onDownload(Integer seq, Integer option, boolean hideLayout) {
                                        switch (option) {
                                            case 1:
                                                if (bookDownInfo != null && bookDownInfo.getIsFree()) {
                                                    ToastUtils.show("你已经下载过了");
                                                    return;
                                                }
                                                DownloadBookService.startDownload(BookReadActivity.this, bookInfo, seq,0, false,true);
                                                break;
                                            case 4:
                                                subscription = ApiClient.getInstance().getDownloadPrice(bookInfo.getId(),null, UserSession.getToken(), seq).subscribe(new ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse<NovelDownloadPrice> mXsApiResponse) {
                                                        super.onSuccess(mXsApiResponse);
                                                        // A response with isLogin false means the session is
                                                        // no longer valid: token and openId are cleared, and
                                                        // only a toast is shown.
                                                        if (mXsApiResponse.isLogin) {
                                                            if (mXsApiResponse.isSuccess()) {
                                                                if (mXsApiResponse.data != null) {
                                                                    // The confirm dialog gets the same second argument
                                                                    // as the price request (null here), and the final
                                                                    // download passes the chapter count that dialog
                                                                    // hands back.
                                                                    downBookOkDialog = new DownBookOkDialog(BookReadActivity.this, seq,null, bookInfo, true, mXsApiResponse.data, new ChapterListener() {
                                                                        @Override
                                                                        public void onDownload(Integer seq, Integer chapterCount, boolean needRecharge) {
                                                                            DownloadBookService.startDownload(BookReadActivity.this, bookInfo, seq,chapterCount, false,false);
                                                                        }
                                                                    });
                                                                    downBookOkDialog.show();
                                                                }
                                                            } else {
                                                                ToastUtils.show(mXsApiResponse.msg);
                                                            }
                                                        } else {
                                                            UserSession.setToken("");
                                                            UserSession.setOpenId("");
                                                            ToastUtils.show("你的账号已在别处登录");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String message) {
                                                        super.onFailure(message);
                                                        Log.e("下载书籍请求失败", "失败了");
                                                        ToastUtils.show(message);
                                                    }
                                                });
                                                break;
                                            case 5:
                                                BookDownCacheActivity.start(BookReadActivity.this);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                downBookDialog.show();
                                break;
                            case 2:
                                // For charge type 2, options 2, 3 and 4 each fetch a price with
                                // 50, 100 or null as the second argument. The same value is passed
                                // to the confirm dialog, and option 1 and option 5 behave as for
                                // charge type 1.
                                downBookDialog = new DownBookDialog(BookReadActivity.this, bookInfo, false,new ChapterListener() {
                                    @Override
                                    public void onDownload(Integer seq, Integer option, boolean hideLayout) {
                                        switch (option) {
                                            case 1:
                                                if (bookDownInfo != null && bookDownInfo.getIsFree()) {
                                                    ToastUtils.show("你已经下载过了");
                                                    return;
                                                }
                                                DownloadBookService.startDownload(BookReadActivity.this, bookInfo, seq,0, false,true);
                                                break;
                                            case 2:
                                                subscription = ApiClient.getInstance().getDownloadPrice(bookInfo.getId(),50, UserSession.getToken(), seq).subscribe(new ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse<NovelDownloadPrice> mXsApiResponse) {
                                                        super.onSuccess(mXsApiResponse);
                                                        if (mXsApiResponse.isLogin) {
                                                            if (mXsApiResponse.isSuccess()) {
                                                                if (mXsApiResponse.data != null) {
                                                                    downBookOkDialog = new DownBookOkDialog(BookReadActivity.this, seq,50, bookInfo, false, mXsApiResponse.data, new ChapterListener() {
                                                                        @Override
                                                                        public void onDownload(Integer seq, Integer chapterCount, boolean needRecharge) {
                                                                            DownloadBookService.startDownload(BookReadActivity.this, bookInfo, seq,chapterCount, false,false);
                                                                        }
                                                                    });
                                                                    downBookOkDialog.show();
                                                                }
                                                            } else {
                                                                ToastUtils.show(mXsApiResponse.msg);
                                                            }
                                                        } else {
                                                            UserSession.setToken("");
                                                            UserSession.setOpenId("");
                                                            ToastUtils.show("你的账号已在别处登录");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String message) {
                                                        super.onFailure(message);
                                                        Log.e("下载书籍请求失败", "失败了");
                                                        ToastUtils.show(message);
                                                    }
                                                });
                                                break;
                                            case 3:
                                                subscription = ApiClient.getInstance().getDownloadPrice(bookInfo.getId(),100, UserSession.getToken(), seq).subscribe(new ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse<NovelDownloadPrice> mXsApiResponse) {
                                                        super.onSuccess(mXsApiResponse);
                                                        if (mXsApiResponse.isLogin) {
                                                            if (mXsApiResponse.isSuccess()) {
                                                                if (mXsApiResponse.data != null) {
                                                                    downBookOkDialog = new DownBookOkDialog(BookReadActivity.this, seq,100, bookInfo, false, mXsApiResponse.data, new ChapterListener() {
                                                                        @Override
                                                                        public void onDownload(Integer seq, Integer chapterCount, boolean needRecharge) {
                                                                            DownloadBookService.startDownload(BookReadActivity.this, bookInfo, seq,chapterCount, false,false);
                                                                        }
                                                                    });
                                                                    downBookOkDialog.show();
                                                                }
                                                            } else {
                                                                ToastUtils.show(mXsApiResponse.msg);
                                                            }
                                                        } else {
                                                            UserSession.setToken("");
                                                            UserSession.setOpenId("");
                                                            ToastUtils.show("你的账号已在别处登录");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String message) {
                                                        super.onFailure(message);
                                                        Log.e("下载书籍请求失败", "失败了");
                                                        ToastUtils.show(message);
                                                    }
                                                });
                                                break;
                                            case 4:
                                                subscription = ApiClient.getInstance().getDownloadPrice( bookInfo.getId(),null, UserSession.getToken(), seq).subscribe(new ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse<NovelDownloadPrice> mXsApiResponse) {
                                                        super.onSuccess(mXsApiResponse);
                                                        if (mXsApiResponse.isLogin) {
                                                            if (mXsApiResponse.isSuccess()) {
                                                                if (mXsApiResponse.data != null) {
                                                                    downBookOkDialog = new DownBookOkDialog(BookReadActivity.this, seq,null, bookInfo, false, mXsApiResponse.data, new ChapterListener() {
                                                                        @Override
                                                                        public void onDownload(Integer seq, Integer chapterCount, boolean needRecharge) {
                                                                            DownloadBookService.startDownload(BookReadActivity.this, bookInfo, seq,chapterCount, false,false);
                                                                        }
                                                                    });
                                                                    downBookOkDialog.show();
                                                                }
                                                            } else {
                                                                ToastUtils.show(mXsApiResponse.msg);
                                                            }
                                                        } else {
                                                            UserSession.setToken("");
                                                            UserSession.setOpenId("");
                                                            ToastUtils.show("你的账号已在别处登录");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String message) {
                                                        super.onFailure(message);
                                                        Log.e("下载书籍请求失败", "失败了");
                                                        ToastUtils.show(message);
                                                    }
                                                });
                                                break;
                                            case 5:
                                                BookDownCacheActivity.start(BookReadActivity.this);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                downBookDialog.show();
                                break;
                        }
                    } else {
                        ToastUtils.show("书籍信息不存在");
                    }
                } else {
                    LoginActivity.start(BookReadActivity.this,"阅读详情");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back behaves like the top-bar back button. If the book is not on this user's shelf,
            // the dialog opens and returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:
                ensureBookInfoDao();
                if (bookInfo != null) {
                    shelfBookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(bookInfo.getId())).unique();
                    if (shelfBookInfo == null) {
                        showAddShelfDialog(bookInfo);
                        return true;
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A new dialog is created on every call and kept in addShelfDialog so onPause can dismiss it.
     */
    private void showAddShelfDialog(BookInfo bookInfo) {
        addShelfDialog = new AddShelfDialog(this, bookInfo);
        addShelfDialog.show();
    }

    /**
     * Asks whether to shelve the book before leaving. Both buttons close the reader, except when
     * login is required.
     */
    public class AddShelfDialog extends Dialog {

        TextView confirmView;
        TextView cancelView;

        private BookInfo bookInfo;

        public AddShelfDialog(@NonNull Context context, BookInfo bookInfo) {
            super(context);
            this.bookInfo = bookInfo;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(BookReadActivity.this).inflate(R.layout.dialog_addbookshelf, null, false);
            com.zhy.autolayout.utils.AutoUtils.auto(mView);
            setContentView(mView);
            confirmView = (TextView) mView.findViewById(R.id.tv_ok);
            cancelView = (TextView) mView.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining still finishes the reader.
                    dismiss();
                    finish();
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires login, otherwise the login screen opens and the dialog stays. It
                    // re-checks the shelf, then stores the book locally with this user, the
                    // current time and recommend 0 before asking the server to add it.
                    if (UserSession.isLogin()) {
                        ensureBookInfoDao();
                        shelfBookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(BookReadActivity.this.bookInfo.getId())).unique();
                        if (shelfBookInfo == null) {
                            bookInfo.setOpenId(UserSession.getOpenId());
                            bookInfo.setCutTime(System.currentTimeMillis());
                            bookInfo.setBookRecommend(0);
                            bookInfoDao.insertOrReplace(bookInfo);
                            ToastUtils.show("加入书架成功");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BookDetailEvent());
                            List<Integer> bookShelfList = new ArrayList<>();
                            // The server request uses the activity's book id. The local insert
                            // above uses the book given to the dialog.
                            bookShelfList.add(BookReadActivity.this.bookInfo.id);
                            subscription = ApiClient.getInstance().addBookShelf(UserSession.getOpenId(), 1, bookShelfList.toArray(), UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse>() {
                                @Override
                                public void onSuccess(ApiResponse response) {
                                    super.onSuccess(response);
                                    // A response with isLogin false clears the session and sends
                                    // the user to log in again.
                                    if (!response.isLogin) {
                                        UserSession.setOpenId("");
                                        UserSession.setToken("");
                                        ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                        LoginActivity.start(BookReadActivity.this,"书籍阅读");
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    super.onFailure(message);
                                    Log.e("添加书架", message);
                                }
                            });

                            // Closes right away without waiting for the server reply, so a failed
                            // request is only logged.
                            dismiss();
                            finish();
                        } else {
                            dismiss();
                            finish();
                        }
                    } else {
                        LoginActivity.start(BookReadActivity.this,"登录");
                    }
                }
            });
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }

   @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadDataCosevent(BackEvent e) {
        if (e.getMessage().equals("登录返回")) {
        } else if (e.getMessage().equals("登录成功返回")) {
            updateDownloadButton();
            resetReadTimer();
            initBookData();
        } else if (e.getMessage().equals("支付成功返回")) {
            if (!payRefreshed) {
                refreshChapter();
            }
        } else if (e.getMessage().equals("支付返回")) {

        } else if (e.getMessage().equals("点击了叉号")) {
        }
    }

    /**
     * An active VIP (end time at or after now) or a free book shows the enabled icon in grey text.
     * Only a paid book without VIP gets the download icon, white text and this activity as its
     * click handler.
     */
    private void updateDownloadButton() {
        if (UserSession.getVipEndTime() >= System.currentTimeMillis()) {
            Drawable drawable=getResources().getDrawable(R.drawable.icn_read_home_download_enabled);
            downloadView.setCompoundDrawablesWithIntrinsicBounds( null,drawable,null,null );
            downloadView.setTextColor(getResources().getColor(R.color.commen_ababab));
        } else {
            if (bookInfo.getChargeType() == 0) {
                Drawable drawable=getResources().getDrawable(R.drawable.icn_read_home_download_enabled);
                downloadView.setCompoundDrawablesWithIntrinsicBounds( null,drawable,null,null );
                downloadView.setTextColor(getResources().getColor(R.color.commen_ababab));
            } else {
                Drawable drawable=getResources().getDrawable(R.drawable.icn_read_home_download);
                downloadView.setCompoundDrawablesWithIntrinsicBounds( null,drawable,null,null );
                downloadView.setTextColor(getResources().getColor(R.color.white));
                downloadView.setOnClickListener(this);
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        readStopTime=System.currentTimeMillis();
        readSeconds= (int) ((readStopTime-readStartTime)/1000);
        Log.e("阅读页面退出",readSeconds+"时间");
        if (UserSession.isLogin() && !exiting&&readSeconds>0) {
            // The request is signed with a 16-character random nonce and the current time: the
            // hash of "nonce#time" in upper case is sent along with both values.
            String nonce = UUID.randomUUID().toString().substring(0, 16);
            long TimeStamp = System.currentTimeMillis();
            String signParam = String.format("%s#%s", nonce, TimeStamp);
            String sign = HashUtils.hash(signParam).toUpperCase();
            subscription = ApiClient.getInstance().uploadReadTime(UserSession.getToken(), UserSession.getOpenId(), readSeconds, nonce, TimeStamp, sign).subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response) {
                    super.onSuccess(response);
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    Log.e("阅读页面退出", message + "失败了");
                    // Upload failures are logged and also recorded as an analytics event with the
                    // error message.
                    TCAgent.onEvent(XsApp.getInstance(), "阅读页面退出" + message + "失败了");
                }
            });
        }
        Runtime.getRuntime().gc();
    }


    /**
     * Maps a chapter number counting from one to its catalog title. Above the list size it shows
     * the last title, 0 shows the first, otherwise entry Seek - 1. Example: 10 chapters, Seek 12
     * gives index 9 and Seek 3 gives index 2. An empty list leaves the title unchanged, and other
     * bad values are caught and printed.
     */
    public void updateChapterTitle(int Seek) {
       try {
           if (chapterList != null && chapterList.size() > 0) {
               if (Seek > chapterList.size()) {
                   chapterTitleView.setText(chapterList.get(chapterList.size() - 1).chapterName);
               } else if (Seek == 0) {
                   chapterTitleView.setText(chapterList.get(0).chapterName);
               } else {
                   chapterTitleView.setText(chapterList.get(Seek - 1).chapterName);
               }
           }
       }catch (Exception e){
           e.printStackTrace();
           new RuntimeException("打印位置"+Seek);
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share SDK so the QQ share listener gets its callback. The
        // listed request and result codes are also handed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    /**
     * The ensure methods fetch each DAO from the app's DAO session on first use and reuse it
     * afterwards.
     */
    private void ensureReadBookUpdateInfoDao() {
        if(readBookUpdateInfoDao==null) {
            readBookUpdateInfoDao = XsApp.getDaoInstant().getReadBookUpdateInfoDao();
        }
    }

    private void ensureBookMarkListInfoDao() {
        if (bookMarkListInfoDao == null) {
            bookMarkListInfoDao = XsApp.getDaoInstant().getBookMarkListInfoDao();
        }
    }
    private void ensureBookInfoDao() {
        if (bookInfoDao == null) {
            bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
        }
    }

    private void ensureBookDownInfoDao() {
        if (bookDownInfoDao == null) {
            bookDownInfoDao = XsApp.getDaoInstant().getBookDownInfoDao();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(bookInfo!=null)
            outState.putSerializable("bookInfo",bookInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the book after super.onCreate returns, and only when a saved state exists.
        if(savedInstanceState!=null) {
            bookInfo = (BookInfo) savedInstanceState.getSerializable("bookInfo");
        }
    }
}
