/*
 * Runs the reading screen for one book. start() passes the book and an optional chapter.
 * getLayoutId resolves the starting chapter, and initViews builds the theme, catalog dialog and
 * presenter. initData asks the presenter for the book, whose onChapterListLoaded callback builds
 * the catalog, settings panel and page widget. loadChapter then decides, from the book's free or
 * charge fields, whether a chapter is read, bought, recharged for or gated behind login.
 * preloadChapters serves that chapter and its neighbours from cache or the presenter into
 * onChapterLoaded, which feeds the widget. Every step shares the 1-based chapterIndex and the
 * chapters list, and EventBus events from the login, payment and shelf screens re-run loadChapter.
 */
package com.weldevia.xs.ui.read;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.ConfirmAction;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.ChaperInfo;
import com.weldevia.xs.bean.support.BookMark;
import com.weldevia.xs.bean.support.ReadTheme;
import com.weldevia.xs.bean.support.RecreateReadActivity;
import com.weldevia.xs.data.BookRecommendManager;
import com.weldevia.xs.data.BookShelfManager;
import com.weldevia.xs.data.ChapterDbHelper;
import com.weldevia.xs.data.DownloadManager;
import com.weldevia.xs.data.ReadRecordManager;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.utils.DeviceUtils;
import com.weldevia.xs.data.local.ShelfCache;
import com.weldevia.xs.event.AnalyticsEvent;
import com.weldevia.xs.event.BookShelfChangedEvent;
import com.weldevia.xs.event.ChapterReadEvent;
import com.weldevia.xs.event.ChapterRefreshEvent;
import com.weldevia.xs.event.LoginRefreshEvent;
import com.weldevia.xs.event.PaySuccessEvent;
import com.weldevia.xs.event.ReadCloseEvent;
import com.weldevia.xs.event.BackEvent;
import com.weldevia.xs.event.ShelfUpdateEvent;
import com.weldevia.xs.event.ThemeChangedEvent;
import com.weldevia.xs.manager.CacheManager;
import com.weldevia.xs.manager.CategoryStore;
import com.weldevia.xs.manager.SettingsStore;
import com.weldevia.xs.manager.ThemeHelper;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.service.DownloadBookService;
import com.weldevia.xs.ui.BookChaper.ChaperCatalogAcivity;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.dialog.CommentDialog;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.ui.read.contract.ReadView;
import com.weldevia.xs.ui.read.dialog.CatalogDialog;
import com.weldevia.xs.ui.read.view.BaseReadView;
import com.weldevia.xs.ui.read.view.OverlappedWidget;
import com.weldevia.xs.ui.read.view.PageWidget;
import com.weldevia.xs.ui.read.view.ReadViewCallback;
import com.weldevia.xs.ui.readsettings.ReadSettingsActivity;
import com.weldevia.xs.utils.BookUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.LogUtils;
import com.weldevia.xs.utils.ScreenUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ReadView so the presenter can call back into onChapterListLoaded, onChapterLoaded,
 * onLoadFailed and the loading hooks. Those callbacks are where all chapter text reaches the page
 * widget.
 */
public class ReadActivity extends BaseActivity implements ReadView {

    /**
     * Intent extra keys written by start() and read back in getLayoutId; the chapter extra is
     * 1-based, and -1 means "use the saved read position".
     */
    public static final String BOOK_KEY = "BOOK";
    public static final String CURRENT_CHAPTER_KEY = "CURRENT_CHAPTER";
    private static final int REQUEST_CODE = 999;
    @BindView(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;
    @BindView(R.id.llBookReadTop)
    LinearLayout mLlBookReadTop;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvFeedback)
    TextView mTvFeedback;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.llBookReadBottom)
    LinearLayout mLlBookReadBottom;
    @BindView(R.id.tvBookReadMode)
    TextView mTvBookReadMode;
    @BindView(R.id.rlReadAaSet)
    LinearLayout rlReadAaSet;
    @BindView(R.id.rlReadMark)
    LinearLayout rlReadMark;
    @BindView(R.id.tvBookReadTocTitle)
    TextView mTvBookReadTocTitle;
    @BindView(R.id.tvBookReadToc)
    TextView mTvBookReadToc;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @BindView(R.id.seekbarFontSize)
    SeekBar seekbarFontSize;
    @BindView(R.id.seekbarLightness)
    SeekBar seekbarLightness;
    @BindView(R.id.lvMark)
    ListView lvMark;
    @BindView(R.id.gvTheme)
    GridView gvTheme;
    /**
     * Static flags recording which screen opened the reader; start() sets them from the caller's
     * type and onReadDataCosevent reads them to decide whether returning from login or payment
     * should close the reader. Being static, they outlive a single instance; onChapterLoaded
     * clears fromCatalog only.
     */
    public static boolean fromCatalog=false;
    public static boolean fromBookDetail=false;
    /**
     * Set true only by the "支付成功" branch of onPaySuccessevent; onReadDataCosevent keeps the reader
     * open after a payment screen once it is true.
     */
    private static boolean paid=false;
    //章节列表
    private List<BookChaperInfo> chapters = new ArrayList<>();
    private CatalogDialog catalogDialog;
    //当前章节位置
    private int chapterIndex = 1;
    private int lastPosition = 0;
    private BookInfo book;
    ReadPresenter readPresenter;
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread; it handles messages 1000 and 2000 sent from onPaySuccessevent and from its own
     * network callback.
     */
    private ReadHandler handler = new ReadHandler();
    private BaseReadView readWidget;
    /**
     * Set once the current chapter has been handed to the widget in onChapterLoaded, so later
     * callbacks for the same chapter return early; cleared on a new chapter list, a catalog pick
     * and a widget load failure so the next chapter is shown.
     */
    private boolean chapterLoading = false;
    /**
     * Becomes true on the first onChapterLoaded; the menu buttons refuse to act while it is false,
     * and onReadDataCosevent closes the reader on several return events if nothing was ever shown.
     */
    private boolean hasData = false;
    /**
     * Index into the theme list; 5 is treated as the night theme everywhere in this class, all
     * other values as day themes.
     */
    private int themeIndex = -1;
    private TimeBatteryReceiver timeReceiver = new TimeBatteryReceiver();
    private boolean firstLoad = true;
    /**
     * Set when the download button is pressed while logged out; message 2000 in ReadHandler
     * consumes it to resume the download check instead of reloading the chapter.
     */
    private boolean pendingLogin = false;
    private List<ReadTheme> themes;
    private ThemeAdapter themeAdapter;
    private List<BookMark> bookMarks;
    private MarkAdapter markAdapter;
    /**
     * Cleared when the add-to-shelf dialog sends the user to log in; the "readacvtivity" pay event
     * then reopens that dialog instead of refreshing the chapter list.
     */
    private boolean shelfPromptEnabled = true;

    /**
     * Passes -1 as the chapter so getLayoutId falls back to the saved read position.
     */
    public static void start(Context context, BookInfo book) {
        start(context, book, -1);
    }

    /**
     * A null book only shows a toast. The context is cast to Activity, so callers must pass an
     * Activity; the caller's type selects which static origin flag is set, and these flags stay
     * set for later instances.
     */
    public static void start(Context context, BookInfo book, int curChapter) {
        if (book == null) {
            ToastUtils.show("所看书籍不存在");
            return;
        }
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(ReadActivity.BOOK_KEY, book)
                .putExtra(ReadActivity.CURRENT_CHAPTER_KEY, curChapter));
        Activity activity = (Activity) context;
        if (activity instanceof ChaperCatalogAcivity) {
            fromCatalog = true;
        } else if (activity instanceof BookDetailActivity) {
            fromBookDetail = true;
        }


    }

    /**
     * Runs before the layout is used, so it is where the fullscreen flag, the book and the
     * starting chapter are resolved. Example: an intent chapter of -1 or 0 falls through to
     * getReadPosition, whose element 0 is the saved chapter; the other two elements are the saved
     * page offsets used later in onChapterLoaded.
     */
    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        book = (BookInfo) getIntent().getSerializableExtra(BOOK_KEY);
        if (book == null) {
            ToastUtils.show("获取数据出错请重试");
            finish();
        }
        if (book.id <= 0) {
            ToastUtils.show("获取数据出错请重试");
            finish();
        }
        chapterIndex = getIntent().getIntExtra(CURRENT_CHAPTER_KEY, -1);
        if (chapterIndex <= 0) {
            int p[] = SettingsStore.getInstance().getReadPosition(book.id, UserSession.getOpenId());
            chapterIndex = p[0];
        }
        return R.layout.activity_read;
    }

    /**
     * bindViews must run first because updateModeButton writes to mTvBookReadMode. Night mode
     * forces theme 5 regardless of the saved theme. The catalog dialog and presenter are created
     * here because initData and every presenter callback use them.
     */
    @Override
    public void initViews() {
        bindViews();
        ClickUtils.reset();
        if (UserSession.isNightMode()) {
            themeIndex = 5;
            updateModeButton(true, themeIndex);
        } else {
            themeIndex = RequestParams.getReadTheme(this);
            updateModeButton(false, themeIndex);
        }
        ThemeHelper.applyTheme(themeIndex, mRlBookReadRoot);
        catalogDialog = new CatalogDialog(this, book);
        readPresenter = new ReadPresenter(this);
        readPresenter.attachView(this);
        // Setting any click listener marks the frame clickable, so touches on the empty frame are
        // consumed here rather than passed to views beneath it.
        flReadWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * ButterKnife 没有为本类生成 _ViewBinding，控件和点击在这里绑定
     */
    private void bindViews() {
        mTvDownloadProgress = (TextView) findViewById(R.id.tvDownloadProgress);
        mLlBookReadTop = (LinearLayout) findViewById(R.id.llBookReadTop);
        mIvBack = (ImageView) findViewById(R.id.ivBack);
        mTvFeedback = (TextView) findViewById(R.id.tvFeedback);
        mRlBookReadRoot = (RelativeLayout) findViewById(R.id.rlBookReadRoot);
        mLlBookReadBottom = (LinearLayout) findViewById(R.id.llBookReadBottom);
        mTvBookReadMode = (TextView) findViewById(R.id.tvBookReadMode);
        rlReadAaSet = (LinearLayout) findViewById(R.id.rlReadAaSet);
        rlReadMark = (LinearLayout) findViewById(R.id.rlReadMark);
        mTvBookReadTocTitle = (TextView) findViewById(R.id.tvBookReadTocTitle);
        mTvBookReadToc = (TextView) findViewById(R.id.tvBookReadToc);
        flReadWidget = (FrameLayout) findViewById(R.id.flReadWidget);
        seekbarFontSize = (SeekBar) findViewById(R.id.seekbarFontSize);
        seekbarLightness = (SeekBar) findViewById(R.id.seekbarLightness);
        lvMark = (ListView) findViewById(R.id.lvMark);
        gvTheme = (GridView) findViewById(R.id.gvTheme);
        // Each listener calls the method carrying the matching @OnClick id, so a new button needs
        // both an entry here and its handler.
        mIvBack.setOnClickListener(v -> onClickBack());
        mTvFeedback.setOnClickListener(v -> onClickFeedback());
        mTvBookReadMode.setOnClickListener(v -> onClickChangeMode());
        findViewById(R.id.tvBookReadSettings).setOnClickListener(v -> setting());
        findViewById(R.id.tvBookReadDownload).setOnClickListener(v -> downloadBook());
        findViewById(R.id.tvBookReadMark).setOnClickListener(v -> onClickMark());
        mTvBookReadToc.setOnClickListener(v -> onClickToc());
        findViewById(R.id.ivBrightnessMinus).setOnClickListener(v -> brightnessMinus());
        findViewById(R.id.ivBrightnessPlus).setOnClickListener(v -> brightnessPlus());
        findViewById(R.id.ivFontsizeMinus).setOnClickListener(v -> fontsizeMinus());
        findViewById(R.id.ivFontsizePlus).setOnClickListener(v -> fontsizePlus());
        findViewById(R.id.llClearBookMark).setOnClickListener(v -> clearBookMark());
        findViewById(R.id.rlMoreSetting).setOnClickListener(v -> clickMoreSettings());
        findViewById(R.id.llAddBookMark).setOnClickListener(v -> addBookMark());
    }


    /**
     * Repeats the book check from getLayoutId and stops before any loading if it fails. The
     * analytics call is posted one second after the title is set.
     */
    @Override
    public void initData() {
        if(book == null || book.id <= 0) {
            finish();
            return;
        }
        mTvBookReadTocTitle.setText(book.title);
        mTvBookReadTocTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsEvent.track();
            }
        },1000);
        // Fills chapters from the local database first, so the catalog has rows before the
        // presenter answers.
        loadChapterList();
        // Picks the flag for loadBook: false only when the shelf cache holds this book with an
        // older update_time than the one passed in, true otherwise. Example: cached update_time
        // 100 and current 120 gives loadBook(book, false).
        if(ShelfCache.getInstance().isCached(UserSession.getOpenId(), book.id)) {
            BookInfo cachedBook = ShelfCache.getInstance().getCachedBook(UserSession.getOpenId(), book.id);
            if(cachedBook.update_time < book.update_time) {
                readPresenter.loadBook(book, false);
            } else {
                readPresenter.loadBook(book, true);
            }
        } else {
            readPresenter.loadBook(book, true);
        }
    }

    /**
     * An empty or null list closes the reader. Otherwise the list replaces chapters, then the
     * catalog, settings panel and widget are rebuilt in that order; the widget receives this same
     * list. Each call builds a new widget and registers the battery and time receiver again.
     */
    @Override
    public void onChapterListLoaded(List<BookChaperInfo> chapterInfos) {
        if(chapterInfos == null || chapterInfos.size() <= 0) {
            ToastUtils.show("获取数据失败");
            finish();
            return;
        }
        chapters.clear();
        chapters.addAll(chapterInfos);

        chapterLoading = false;
        setupCatalogDialog();
        setupSettingsPanel();
        setupReadWidget();

        if(firstLoad) {

            loadCurrentChapter();
        }
    }

    /**
     * The dialog reports a zero-based row, hence the +1: tapping row 0 sets chapterIndex to 1.
     * Both loading flags are cleared so loadCurrentChapter goes ahead and onChapterLoaded passes
     * the chapter on to the widget.
     */
    private void setupCatalogDialog() {
        catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);
        catalogDialog.getAdapter().setOnChapterSelected(new Function2<Dialog, Integer, Unit>() {
            @Override
            public Unit invoke(Dialog dialog, Integer index) {
                dialog.dismiss();
                chapterIndex = index + 1;
                chapterLoading = false;
                chapterLoaded = false;
                loadCurrentChapter();
                hideToolbars();
                return null;
            }
        });
    }

    /**
     * The font seekbar runs 0 to 10 and maps to 12 + 1.7 × progress dp, the same formula
     * setFontSize uses; this line inverts it. Example: a stored size of 20.5 dp gives (20.5 - 12)
     * / 1.7 = 5.
     */
    private void setupSettingsPanel() {
        seekbarFontSize.setMax(10);


        int fontSize = (int) ((ScreenUtils.pxToDp(SettingsStore.getInstance().getFontSize()) - 12) / 1.7F);
        seekbarFontSize.setProgress(fontSize);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarListener());

        seekbarLightness.setMax(100);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarListener());
        int brightness = SettingsStore.getInstance().getBrightness();
        seekbarLightness.setProgress(brightness);

        themes = ThemeHelper.getThemes(themeIndex);
        themeAdapter = new ThemeAdapter(
                this,
                themes,
                themeIndex);
        gvTheme.setAdapter(themeAdapter);
        // Grid item 5 is the night theme, so it alone passes isNight true to applyTheme.
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {


                if (which == 5) {
                    applyTheme(true, which);
                } else {
                    applyTheme(false, which);
                }
            }
        });
    }

    /**
     * Page mode 2 selects PageWidget, any other mode OverlappedWidget; both share the chapters
     * list and a new PageListener. The frame is emptied before the add so only one widget is ever
     * attached. The receiver feeds battery level and minute ticks to the widget.
     */
    private void setupReadWidget() {


            if (CategoryStore.getPageMode() == 2) {
                readWidget = new PageWidget(this, book.id, chapters, new PageListener());
            } else {
                readWidget = new OverlappedWidget(this, book.id, chapters, new PageListener());
            }
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            //监听分钟的变化
            mFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(timeReceiver, mFilter);
            readWidget.setTextColor(ContextCompat.getColor(this, UserSession.isNightMode() ? R.color.chapter_content_night : R.color.chapter_content_day),
                    ContextCompat.getColor(this, UserSession.isNightMode() ? R.color.chapter_title_night : R.color.chapter_title_day));
            flReadWidget.removeAllViews();
            flReadWidget.addView(readWidget);

    }

    /**
     * chapterLoaded stays false until PageListener.onChapterChanged first fires, so this only
     * loads before the widget has reported a chapter; afterwards chapter changes arrive through
     * onChapterChanged.
     */
    public void loadCurrentChapter() {
        if(!chapterLoaded)
            loadChapter(chapterIndex);
    }

    /**
     * Called by the presenter with fetched content, and directly with null by preloadChapters for
     * chapters already cached. Each call marks the current chapter read, saves content, updates
     * the read record and shelf, but only a seq equal to chapterIndex reaches the widget;
     * neighbour chapters are just stored.
     */
    @Override
    public synchronized void onChapterLoaded(ChaperInfo chaperInfo, int seq) {
        hasData = true;
        fromCatalog=false;
        List<BookChaperInfo> bookChaperInfos =new ArrayList<>();
        bookChaperInfos= BookUtils.getChapters(UserSession.getOpenId(),book);
        // The read flag is set on the current chapter, not on seq, in the list stored in the
        // database; the ChapterRefreshEvent posted after saving makes refreChapterInfo reload
        // chapters from that store.
        if(!bookChaperInfos.get(chapterIndex-1).isRead) {
            bookChaperInfos.get(chapterIndex-1).isRead=true;
            ChapterDbHelper.getInstance().saveChapters(JsonUtils.toJson(bookChaperInfos), UserSession.getOpenId(), book);
            EventBus.getDefault().post(new ChapterRefreshEvent());
        }
        LogUtils.log("打开end章节的时间", System.currentTimeMillis());
        //保存章节数据
        if(chaperInfo != null) {
            CacheManager.getInstance().saveChapter(book.id, seq, chaperInfo, UserSession.getOpenId());
        }

        //记录阅读记录

       if (ReadRecordManager.getInstance().isRecorded(book.id, UserSession.getOpenId())) {
            if (CacheManager.getInstance().getChapter(book.id, chapterIndex, UserSession.getOpenId()) != null)
                ReadRecordManager.getInstance().updateRecord(UserSession.getOpenId(), book.id, chapters.get(chapterIndex - 1).chapter_name);
        } else {
            if (CacheManager.getInstance().getChapter(book.id, chapterIndex, UserSession.getOpenId()) != null)
                ReadRecordManager.getInstance().addRecord(book, UserSession.getOpenId(), chapters.get(chapterIndex - 1).chapter_name);
        }

        EventBus.getDefault().post(new ChapterReadEvent());
        // Applies only to a logged-in reader whose book is not on the shelf but appears in the
        // recommended list; such a book is added to the shelf with bookRecommend set to 0 and the
        // shelf screens are notified.
        if (UserSession.isLogin() && !BookShelfManager.getInstance().isOnShelf(book.id, UserSession.getOpenId()) &&
                BookRecommendManager.getInstance().getBooks(UserSession.getOpenId()) != null && BookRecommendManager.getInstance().getBooks(UserSession.getOpenId()).size() > 0) {

            for (BookInfo bookInfo : BookRecommendManager.getInstance().getBooks(UserSession.getOpenId())) {
                if (book.id == bookInfo.id) {
                    bookInfo.bookRecommend = 0;
                    BookShelfManager.getInstance().addToShelf(bookInfo, UserSession.getOpenId());
                    EventBus.getDefault().post(new BookShelfChangedEvent());
                    EventBus.getDefault().post(new ShelfUpdateEvent("addbookshelf"));
                }
            }

        }

        catalogDialog.getAdapter().setCurrentChapter(chapterIndex);

        // Only the chapter the reader is on goes to the widget; preloaded neighbours stop here.
        if(chapterIndex == seq) {
            hideLoading();

            if(chapterLoading)
                return;

            // Toolbars are hidden without animation before the page appears, and chapterLoading is
            // set so another callback for the same chapter returns early.
            hideToolbarsInstant();
            chapterLoading = true;


            // On the widget's first load the saved offsets are reused only if the saved chapter is
            // this one. Example: a saved position of {7, 120, 480} with chapterIndex 7 opens at
            // {120, 480}; with chapterIndex 8 it opens at {0, 0}.
            if(!readWidget.isLoaded) {
                int readPosition [] = SettingsStore.getInstance().getReadPosition(book.id, UserSession.getOpenId());
                int pos[] = {0, 0};
                // 记录中的章节，就读取记录中阅读的位置，否则从头开始
                if(chapterIndex == readPosition[0]) {
                    pos[0] = readPosition[1];
                    pos[1] = readPosition[2];
                }
                readWidget.load(themeIndex, chapterIndex, pos);
            } else {
                readWidget.showChapter(chapterIndex);
            }

        }
    }

    /**
     * Only hides the loading view and shows a toast; the current chapter and loading flags stay as
     * they were.
     */
    @Override
    public void onLoadFailed(int chapterSeq) {
        hideLoading();
        ToastUtils.show("获取数据失败");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

    }

    /**
     * Cancelling the purchase dialog goes through here, so a cancel simply hides the loading view.
     */
    @Override
    public void hideLoadingOnCancel() {
        hideLoading();
    }
    /**
     * True after the toolbars are hidden and false after they are shown; toggleToolbars,
     * onMenuHide and the back key all branch on this meaning.
     */
    private boolean toolbarVisible = false;

    /**
     * The translation is applied in a posted runnable so the bars have been measured and getHeight
     * returns their real size; the null check covers views that are gone by the time it runs.
     */
    private synchronized void hideToolbarsInstant() {
        toolbarVisible = true;
        mLlBookReadTop.post(new Runnable() {
            @Override
            public void run() {
                if(mLlBookReadTop == null || mLlBookReadBottom == null)
                    return;
                mLlBookReadTop.setTranslationY(-mLlBookReadTop.getHeight());
                mLlBookReadBottom.setTranslationY(mLlBookReadBottom.getHeight());
            }
        });

    }

    /**
     * Also closes the download progress, font panel and bookmark panel. The animation starts from
     * 0, so it slides the bars fully off screen by their own heights over 300 ms.
     */
    private synchronized void hideToolbars() {
        toolbarVisible = true;
        hideViews(mTvDownloadProgress, rlReadAaSet, rlReadMark);


        ObjectAnimator objectAnimatorToolbarTop = ObjectAnimator.ofFloat(mLlBookReadTop, "translationY", 0, -mLlBookReadTop.getHeight());
        ObjectAnimator objectAnimatorToolbarBottom = ObjectAnimator.ofFloat(mLlBookReadBottom, "translationY", 0, mLlBookReadBottom.getHeight());

        AnimatorSet animatorSet = new AnimatorSet().setDuration(300);
        animatorSet.play(objectAnimatorToolbarTop).with(objectAnimatorToolbarBottom);
        animatorSet.start();
    }

    /**
     * Animates from the bars' current offset back to 0, so it also works after the instant hide.
     */
    private synchronized void showToolbars() {
        toolbarVisible = false;
        ObjectAnimator objectAnimatorToolbarTop = ObjectAnimator.ofFloat(mLlBookReadTop, "translationY", mLlBookReadTop.getTranslationY(), 0);
        ObjectAnimator objectAnimatorToolbarBottom = ObjectAnimator.ofFloat(mLlBookReadBottom, "translationY", mLlBookReadBottom.getTranslationY(), 0);

        AnimatorSet animatorSet = new AnimatorSet().setDuration(300);
        animatorSet.play(objectAnimatorToolbarTop).with(objectAnimatorToolbarBottom);
        animatorSet.start();
    }

    private synchronized void toggleToolbars() {
        if (!toolbarVisible) {
            hideToolbars();
        } else {
            showToolbars();
        }
    }

    /**
     * A book already on the shelf closes the reader after notifying the shelf; otherwise the
     * add-to-shelf dialog decides whether to close.
     */
    @OnClick(R.id.ivBack)
    public void onClickBack() {
        if (BookShelfManager.getInstance().isOnShelf(book.id, UserSession.getOpenId())) {
            EventBus.getDefault().post(new ShelfUpdateEvent("addbookshelf"));
            finish();
        } else {
            showAddToShelfDialog(book);
        }


    }

    @OnClick(R.id.tvFeedback)
    public void onClickFeedback() {
        new CommentDialog(this, book.id).show();
    }

    /**
     * Switches between theme 0 and night theme 5; the hasData check makes sure the widget and
     * theme adapter used by applyTheme already exist.
     */
    @OnClick(R.id.tvBookReadMode)
    public void onClickChangeMode() {
        if (!hasData) {
            ToastUtils.show("无数据，暂时无法操作");
            return;
        }
        if (UserSession.isNightMode()) {
            applyTheme(false, 0);
        } else {
            applyTheme(true, 5);
        }
    }

    /**
     * Stores the night flag via updateModeButton, persists the theme, then updates the grid
     * selection, widget theme and text colors and the root background in turn. The toolbars are
     * hidden and ThemeChangedEvent is posted last.
     */
    private void applyTheme(boolean isNight, int which) {
        updateModeButton(isNight, which);
        themeIndex = which;
        RequestParams.saveReadTheme(this, themeIndex);
        themeAdapter.setSelected(themeIndex);
        readWidget.setTheme(themeIndex);
        readWidget.setTextColor(
                ContextCompat.getColor(this, isNight ? R.color.chapter_content_night : R.color.chapter_content_day),
                ContextCompat.getColor(this, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        ThemeHelper.applyTheme(themeIndex, mRlBookReadRoot);
        hideToolbars();
        EventBus.getDefault().post(new ThemeChangedEvent());
    }

    /**
     * The button shows the mode one can switch to: theme 5 gets the day label and icon, any other
     * theme the night label. Both branches store isNight, not which, as the session's night flag.
     */
    private void updateModeButton(boolean isNight, int which) {
        if (which == 5) {
            mTvBookReadMode.setText(R.string.book_read_mode_day_manual_setting);
            Drawable modeIcon = ContextCompat.getDrawable(this, R.drawable.ic_menu_mode_day_manual);
            modeIcon.setBounds(0, 0, modeIcon.getMinimumWidth(), modeIcon.getMinimumHeight());
            mTvBookReadMode.setCompoundDrawables(null, modeIcon, null, null);
            UserSession.setNightMode(isNight);
        } else {
            mTvBookReadMode.setText(R.string.book_read_mode_night_manual_setting);
            Drawable modeIcon = ContextCompat.getDrawable(this, R.drawable.ic_menu_mode_night_manual);
            modeIcon.setBounds(0, 0, modeIcon.getMinimumWidth(), modeIcon.getMinimumHeight());
            mTvBookReadMode.setCompoundDrawables(null, modeIcon, null, null);
            UserSession.setNightMode(isNight);
        }

    }

    /**
     * The font panel only toggles while the bottom bar is visible, and opening it closes the
     * bookmark panel so at most one panel shows.
     */
    @OnClick(R.id.tvBookReadSettings)
    public void setting() {
        if (!hasData) {
            ToastUtils.show("无数据，暂时无法操作");
            return;
        }
        if (isViewVisible(mLlBookReadBottom)) {
            if (isViewVisible(rlReadAaSet)) {
                hideViews(rlReadAaSet);
            } else {
                showViews(rlReadAaSet);
                hideViews(rlReadMark);
            }
        }
    }

    /**
     * Logged-in taps are rate-limited by ClickUtils before the server check. A logged-out tap sets
     * pendingLogin so message 2000 resumes the download after login. Both panels close either way.
     */
    @OnClick(R.id.tvBookReadDownload)
    public void downloadBook() {
        if (!hasData) {
            ToastUtils.show("无数据，暂时无法操作");
            return;
        }
        if (UserSession.isLogin()) {
            if (ClickUtils.canClick()) {
                verifyDownloadPermission();
            } else {
                ToastUtils.show("你点击的速度太快了");
            }

        } else {
            pendingLogin = true;
            LoginActivity.start(this, "登陆");
        }
        hideViews(rlReadMark);
        hideViews(rlReadAaSet);
    }

    /**
     * The server returns the download price as an integer; zero or more is kept in bookPrice and
     * handed to handleDownloadPrice. A response flagged as not logged in clears the open id, opens
     * login and closes the reader.
     */
    private void verifyDownloadPermission() {
        ApiClient.getInstance().checkDownloadPermission(book.id, UserSession.getOpenId(), UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<Integer> integerApiResponse) {
                super.onSuccess(integerApiResponse);
                if (integerApiResponse.isLogin) {
                    if (integerApiResponse.isSuccess()) {
                        if (integerApiResponse.data >= 0) {
                            bookPrice = integerApiResponse.data;
                            handleDownloadPrice();
                        }
                    } else {
                        if (StringUtils.isNotEmpty(integerApiResponse.msg)) {
                            ToastUtils.show(integerApiResponse.msg);
                        }
                    }
                } else {
                    UserSession.setOpenId("");
                    ToastUtils.show("你的账号已在别的手机登陆，请重新登陆");
                    //埋点
                    AnalyticsEvent.track("exitLogin");
                    LoginActivity.start(ReadActivity.this, "登陆");
                    finish();
                }

            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);

            }

            @Override
            public void onFinish(boolean success, ApiResponse<Integer> data, Throwable error) {
                super.onFinish(success, data, error);

            }
        });
    }


    /**
     * Stays -1 until verifyDownloadPermission stores a non-negative price.
     */
    private int bookPrice = -1;

    /**
     * Chooses the download price from is_free and charge_type: is_free 0 with charge_type 0, and
     * is_free 3, download free; charge_type 1 or 2, and is_free 2, use bookPrice; is_free 1 is
     * refused. Any other value does nothing, and a book already downloaded only gets a toast.
     */
    private void handleDownloadPrice() {
        if (!DownloadManager.getInstance().isDownloaded(book.id, UserSession.getOpenId())) {
            switch (book.is_free) {
                case 0:
                    switch (book.charge_type) {
                        case 0:
                            startPaidDownload(0);
                            break;
                        case 1:
                            startPaidDownload(bookPrice);
                            break;
                        case 2:
                            startPaidDownload(bookPrice);
                            break;
                    }
                    break;
                case 1:
                    ToastUtils.show("限时免费书籍不能下载");
                    break;
                case 2:
                    startPaidDownload(bookPrice);
                    break;
                case 3:
                    startPaidDownload(0);
                    break;
            }
        } else {
            Toast.makeText(this, "你已经下载过了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The login state and LoginRefreshEvent are set before any price check. A positive price opens
     * the confirm dialog when the stored balance covers it, otherwise the recharge dialog.
     * Example: price 50 with balance 30 leads to PayActivity; zero or negative starts the download
     * at once.
     */
    private void startPaidDownload(int price) {
        UserSession.setLoginState(1);
        EventBus.getDefault().post(new LoginRefreshEvent());
        if (price > 0) {
            if (RequestParams.getBalance(this) >= price) {
                showLoading();
                //确认购买提示
                showChapterPurchase(price, book, 0, "整本下载", new ConfirmAction() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        refreshAfterLogin();
                    }
                });
            } else {
                showLoading();
                showChapterPurchase(price, book, 0, "整本下载糖豆不足，请充值", new ConfirmAction() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        PayActivity.start(ReadActivity.this, book.id);
                    }
                });
            }
        }else {
            startBookDownload();
        }
    }

    /**
     * Confirming a paid download checks permission again; any response with data above -1 posts
     * LoginRefreshEvent and starts the download.
     */
    public void refreshAfterLogin() {
        ApiClient.getInstance().checkDownloadPermission(book.id, UserSession.getOpenId(), UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<Integer> apiResponse) {
                super.onSuccess(apiResponse);
                if (apiResponse.isLogin) {
                    if (apiResponse.isSuccess()) {
                        if (apiResponse.data > -1) {
                            EventBus.getDefault().post(new LoginRefreshEvent());
                            AnalyticsEvent.track("loginsuccess");
                            startBookDownload();
                        }
                    }
                } else {
                    UserSession.setOpenId("");
                    ToastUtils.show("你的账号已在别的手机登陆，请重新登陆");
                    //埋点
                    AnalyticsEvent.track("exitLogin");
                    LoginActivity.start(ReadActivity.this, "登陆");

                }
            }
        });
    }

    /**
     * A new download covers sequence 0 to the book's latest chapter. A book downloaded earlier is
     * fetched again only if the passed book has a newer update_time, using the stored copy's
     * latest seq and the flag set to true.
     */
    private void startBookDownload() {
        if (DownloadManager.getInstance().isDownloaded(book.id, UserSession.getOpenId())) {
            if (DownloadManager.getInstance().getDownloadedBook(UserSession.getOpenId(), book.id).update_time < book.update_time) {
                DownloadBookService.startDownload(this, book, 0, DownloadManager.getInstance().getDownloadedBook(UserSession.getOpenId(), book.id).latest_chapter_seq, true, false);

            } else {
                ToastUtils.show("书籍下载过了");
                return;
            }
        } else {
            DownloadBookService.startDownload(this, book, 0, book.latest_chapter_seq, false, false);
        }
    }


    /**
     * The bookmark list is refreshed before the panel opens, and opening it closes the font panel;
     * nothing happens while the bottom bar is hidden.
     */
    @OnClick(R.id.tvBookReadMark)
    public void onClickMark() {
        if (!hasData) {
            ToastUtils.show("无数据，暂时无法操作");
            return;
        }
        if (isViewVisible(mLlBookReadBottom)) {
            if (isViewVisible(rlReadMark)) {
                hideViews(rlReadMark);
            } else {
                hideViews(rlReadAaSet);
                refreshBookMarks();
                showViews(rlReadMark);
            }
        }
    }

    @OnClick(R.id.tvBookReadToc)
    public void onClickToc() {
        if (!hasData) {
            ToastUtils.show("无数据，暂时无法操作");
            return;
        }
        hideViews(rlReadMark);
        hideViews(rlReadAaSet);
        catalogDialog.show(book);
    }

    /**
     * Lowers brightness by 2 only when it is above 2 and not automatic, so it never drops below 1.
     * Example: 3 becomes 1, and 2 stays 2. The seekbar, window and store are updated together.
     */
    @OnClick(R.id.ivBrightnessMinus)
    public void brightnessMinus() {
        int brightness = SettingsStore.getInstance().getBrightness();
        if(brightness > 2 && !SettingsStore.getInstance().isAutoBrightness()) {
            brightness -= 2;
            seekbarLightness.setProgress(brightness);
            ScreenUtils.setBrightness(brightness,this);
            SettingsStore.getInstance().setBrightness(brightness);
        }
    }

    /**
     * Raises brightness by 2 only below 99, so the highest result is 100, the seekbar's maximum.
     * Example: 98 becomes 100.
     */
    @OnClick(R.id.ivBrightnessPlus)
    public void brightnessPlus() {
        int brightness = SettingsStore.getInstance().getBrightness();
        if(brightness < 99 && !SettingsStore.getInstance().isAutoBrightness()) {
            brightness += 2;
            seekbarLightness.setProgress(brightness);
            ScreenUtils.setBrightness(brightness,this);
            SettingsStore.getInstance().setBrightness(brightness);
        }
    }

    /**
     * One seekbar step changes the size by 1.7 dp; setFontSize ignores steps below 0 or above 10.
     */
    @OnClick(R.id.ivFontsizeMinus)
    public void fontsizeMinus() {
        int progress = seekbarFontSize.getProgress() - 1;
        setFontSize(progress);
    }

    @OnClick(R.id.ivFontsizePlus)
    public void fontsizePlus() {
        int progress = seekbarFontSize.getProgress() + 1;
        setFontSize(progress);
    }

    @OnClick(R.id.llClearBookMark)
    public void clearBookMark(){
        SettingsStore.getInstance().clearBookMarks(book.id);
        refreshBookMarks();
    }

    @OnClick(R.id.rlMoreSetting)
    public void clickMoreSettings(){
        hideToolbars();
        ReadSettingsActivity.Launcher.invoke(this);
    }

    /**
     * The widget reports its position as {chapter, start, end}. The title is filled only for a
     * chapter inside the list. A false result from addBookMark means the mark already exists.
     */
    @OnClick(R.id.llAddBookMark)
    public void addBookMark() {
        int[] pos = readWidget.getReadPos();
        BookMark bookMark = new BookMark();
        bookMark.chapter = pos[0];
        bookMark.startPos = pos[1];
        bookMark.endPos = pos[2];
        if (bookMark.chapter >= 1 && bookMark.chapter <= chapters.size()) {
            bookMark.title = chapters.get(bookMark.chapter - 1).chapter_name;
        }
        bookMark.desc = readWidget.getHeadLine();

        if (SettingsStore.getInstance().addBookMark(book.id, bookMark)) {
            ToastUtils.show("添加书签成功");
            refreshBookMarks();
        } else {
            ToastUtils.show("书签已存在");
        }
    }

    /**
     * The adapter and click listener are created once and reused. The stored list is shown in
     * reverse order. Tapping a mark moves the widget to its chapter and offsets and hides the
     * toolbars.
     */
    private void refreshBookMarks() {
        if (markAdapter == null) {
            markAdapter = new MarkAdapter(this, new ArrayList<BookMark>());
            lvMark.setAdapter(markAdapter);
            lvMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BookMark bookMark = (BookMark) markAdapter.getItem(position);
                    if (bookMark != null) {
                        readWidget.setPosition(new int[]{bookMark.chapter, bookMark.startPos, bookMark.endPos});
                        hideToolbars();
                    } else {
                        ToastUtils.show("书签无效");
                    }
                }
            });
        }
        markAdapter.clear();
        bookMarks = SettingsStore.getInstance().getBookMarks(book.id);
        if (bookMarks != null && bookMarks.size() > 0) {
            Collections.reverse(bookMarks);
            markAdapter.setData(bookMarks);
        }
    }

    /**
     * Any RecreateReadActivity event rebuilds the activity on the main thread, which runs the
     * whole startup sequence again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRecreate(RecreateReadActivity recreateReadActivity) {
        recreate();
    }

    /**
     * Touching outside cannot dismiss the dialog. Joining when logged in adds the book if it is
     * absent and closes the reader; when logged out it disables shelfPromptEnabled and opens
     * login, so the later pay event reopens this dialog. Declining closes the reader.
     */
    private void showAddToShelfDialog(final BookInfo bookInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog shelfDialog = builder.setTitle(getString(R.string.book_read_add_book))
                .setMessage(getString(R.string.book_read_would_you_like_to_add_this_to_the_book_shelf))
                .setPositiveButton(getString(R.string.book_read_join_the_book_shelf), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (UserSession.isLogin()) {
                            if (!BookShelfManager.getInstance().isOnShelf(book.id, UserSession.getOpenId())) {
                                BookShelfManager.getInstance().addToShelf(book, UserSession.getOpenId());
                                ToastUtils.show("加入书架成功");
                                EventBus.getDefault().post(new BookShelfChangedEvent());
                                EventBus.getDefault().post(new ShelfUpdateEvent("addbookshelf"));
                                dialog.dismiss();
                                finish();
                            } else {
                                dialog.dismiss();
                                finish();
                            }
                        } else {
                            shelfPromptEnabled = false;
                            LoginActivity.start(ReadActivity.this, "登陆");
                        }
                    }
                }).setNegativeButton(getString(R.string.book_read_not), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create();
        shelfDialog.setCanceledOnTouchOutside(false);
        shelfDialog.show();
    }

    /**
     * Volume keys are consumed on key down when volume paging is on, so the system volume stays
     * put; the page turns in onKeyUp. Back closes, in order, the catalog dialog, the font panel,
     * the toolbars, then asks to shelve an unshelved book, and only otherwise falls through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleToolbars();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingsStore.getInstance().isVolumeKeyPageTurn()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingsStore.getInstance().isVolumeKeyPageTurn()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (catalogDialog != null && catalogDialog.isShowing()) {
                    catalogDialog.dismiss();
                    return true;
                } else if (isViewVisible(rlReadAaSet)) {
                    hideViews(rlReadAaSet);
                    return true;
                }
                else if (!toolbarVisible) {
                    hideToolbars();

                    return true;
                } else if (!BookShelfManager.getInstance().isOnShelf(book.id, UserSession.getOpenId())) {
                    showAddToShelfDialog(book);
                    return true;
                } else
                    break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With volume paging on, volume down goes back a page and volume up goes forward, and both
     * keys are consumed even before the widget exists.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            if (SettingsStore.getInstance().isVolumeKeyPageTurn()) {
                if (readWidget != null) {
                    readWidget.prevPage();
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            if (SettingsStore.getInstance().isVolumeKeyPageTurn()) {
                if (readWidget != null) {
                    readWidget.nextPage();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The receiver is registered only in setupReadWidget, which may never have run, so the
     * unregister failure is caught and logged. The presenter is detached so late results do not
     * reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new ReadCloseEvent());
        AnalyticsEvent.flush();
        AnalyticsEvent.track();
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            LogUtils.error("Receiver not registered");
        }
        if(readPresenter != null)
            readPresenter.detachView();
        EventBus.getDefault().post(new ShelfUpdateEvent("addbookshelf"));
    }

    /**
     * Single gate for showing a chapter: it sets chapterIndex, closes any open purchase dialog,
     * then picks a preloadChapters code from is_free and charge_type. The codes are 0 free
     * chapters, 1 whole-book charge, 2 per-chapter charge, 3 limited-time free, 4 discount and 5
     * fully free.
     */
    private void loadChapter(int index) {
        hideViews(rlReadMark);
        this.chapterIndex = index;
        hideLoading();
        resetChapterState();


        switch (book.is_free) {
            case 0: // 收费

                switch (book.charge_type) {
                    case 0: // 免费章节
                        preloadChapters(0);
                        break;
                    case 1: // 整本收费
                        // Chapters whose chapter_seq is below charge_since are read without login
                        // or payment.
                        if (chapterIndex >= 1) {
                            if (chapters.get(chapterIndex - 1).chapter_seq >= book.charge_since) {
                                if (UserSession.isLogin()) {
                                    if (chapters.get(chapterIndex - 1).chapter_seq >= book.charge_since) {
                                        if (chapters.get(chapterIndex - 1).is_buy == 1) {
                                            preloadChapters(1);
                                        } else {
                                            // A stored balance covering charge_price opens the
                                            // whole-book purchase dialog. Confirming marks every
                                            // chapter in the locally stored list as bought, saves
                                            // it, refreshes the catalog and reloads the list
                                            // before preloading.
                                            if (RequestParams.getBalance(this) >= book.charge_price) {
                                                pendingPrice = book.charge_price;
                                                showLoading();
                                                showChapterPurchase(book.charge_price, book, chapterIndex, "整本购买", new ConfirmAction() {
                                                    @Override
                                                    public void onConfirm() {
                                                        showLoading();
                                                        List<BookChaperInfo> bookChapters = new ArrayList<BookChaperInfo>();
                                                        List<BookChaperInfo> bookChaperInfos = BookUtils.getChapters(UserSession.getOpenId(), book);
                                                        if (bookChaperInfos != null && bookChaperInfos.size() > 0) {
                                                            for (BookChaperInfo chapterInfo : bookChaperInfos) {
                                                                chapterInfo.is_buy = 1;
                                                                bookChapters.add(chapterInfo);
                                                            }
                                                            ChapterDbHelper.getInstance().saveChapters(JsonUtils.toJson(bookChapters), UserSession.getOpenId(), book);
                                                            //更新章节列表
                                                            chapters.clear();
                                                            chapters.addAll(bookChapters);
                                                            catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);
                                                            ToastUtils.show("购买成功");
                                                            loadChapterList();
                                                            preloadChapters(1);

                                                        }

                                                    }
                                                });

                                            } else {
                                                // A balance too small for the book opens the
                                                // recharge dialog; confirming remembers the price in
                                                // pendingPrice and opens PayActivity.
                                                showLoading();
                                                showChapterPurchase(book.charge_price, book, chapterIndex, "整本购买糖豆不足，请充值", new ConfirmAction() {
                                                    @Override
                                                    public void onConfirm() {
                                                        pendingPrice = book.charge_price;
                                                        showLoading();
                                                        PayActivity.start(ReadActivity.this, book.id);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        preloadChapters(1);
                                    }

                                } else {
                                    showWholeBookLoginPrompt();
                                }
                            } else {
                                preloadChapters(1);
                            }
                        }
                        break;
                    case 2: // 按章节收费
                        resetChapterState();
                        if (chapterIndex >= 1) {
                            if (chapters.get(chapterIndex - 1).chapter_seq >= book.charge_since) {
                                // A charged-range chapter with price 0 is read free without login.
                                if (chapters.get(chapterIndex - 1).chapter_price == 0) {
                                    preloadChapters(2);
                                } else {
                                    if (UserSession.isLogin()) {
                                        if (chapters.get(chapterIndex - 1).is_buy == 1) {
                                            preloadChapters(2);
                                        } else {
                                            // When the balance covers the chapter price, no dialog
                                            // is shown: the chapter is marked bought in the stored
                                            // list and loaded. Example: chapter_price 10 and
                                            // balance 25 mark the current chapter is_buy 1 and
                                            // load it.
                                            if (RequestParams.getBalance(this) >= chapters.get(chapterIndex - 1).chapter_price) {
                                                if (chapters != null && chapters.size() > 0) {
                                                    if (chapters.get(chapterIndex - 1).is_buy != 1) {
                                                        List<BookChaperInfo> bookChapters = new ArrayList<>();
                                                        bookChapters = BookUtils.getChapters(UserSession.getOpenId(), book);
                                                        bookChapters.get(chapterIndex - 1).is_buy = 1;
                                                        chapters.clear();
                                                        chapters.addAll(bookChapters);
                                                        catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);
                                                        ChapterDbHelper.getInstance().saveChapters(JsonUtils.toJson(bookChapters), UserSession.getOpenId(), book);


                                                    }
                                                    preloadChapters(2);
                                                }

                                            } else {
                                                showChapterPricePrompt();
                                            }
                                        }

                                    } else {
                                        showLoginForChapter();
                                    }
                                }
                            } else {
                                preloadChapters(2);
                            }

                        }
                        break;
                }
                break;
            case 1: // 限时免费
                // An expired limited-time free book has its cached chapters cleared and is_free
                // set to 0, and loadChapter runs once more through the paid branch; since is_free
                // is now 0 the recursion goes no deeper.
                if (book.endTime - System.currentTimeMillis() < 0) {
                    CacheManager.getInstance().clearExpired(book.id);
                    book.is_free = 0;
                    loadChapter(chapterIndex);
                } else {
                    preloadChapters(3);
                }
                break;
            case 2: // 限时优惠
                // Works like the whole-book branch but charges book.discount and preloads with
                // code 4. Logged-out readers of charged chapters get a login prompt that remembers
                // the discount price.
                if (chapterIndex >= 1) {
                    if (chapters.get(chapterIndex - 1).chapter_seq >= book.charge_since) {
                        if (UserSession.isLogin()) {
                            if (chapters.get(chapterIndex - 1).is_buy == 1) {
                                preloadChapters(4);
                            } else {
                                if (RequestParams.getBalance(this) >= book.discount) {
                                    showLoading();
                                    // Confirming marks all stored chapters bought and preloads
                                    // code 4 inside the check, then shows the loading view and
                                    // preloads code 4 once more.
                                    showChapterPurchase(book.discount, book, chapterIndex, "整本购买", new ConfirmAction() {
                                        @Override
                                        public void onConfirm() {
                                            List<BookChaperInfo> chapterInfos = new ArrayList<BookChaperInfo>();
                                            List<BookChaperInfo> bookChaperInfos = BookUtils.getChapters(UserSession.getOpenId(), book);
                                            if (bookChaperInfos != null && bookChaperInfos.size() > 0) {
                                                for (BookChaperInfo bookChapters : bookChaperInfos) {
                                                    bookChapters.is_buy = 1;
                                                    chapterInfos.add(bookChapters);
                                                }
                                                ChapterDbHelper.getInstance().saveChapters(JsonUtils.toJson(chapterInfos), UserSession.getOpenId(), book);
                                                //更新章节列表
                                                chapters.clear();
                                                chapters.addAll(chapterInfos);
                                                catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);
                                                ToastUtils.show("购买成功");
                                                loadChapterList();
                                                preloadChapters(4);
                                            }
                                            showLoading();
                                            ToastUtils.show("购买成功");
                                            preloadChapters(4);
                                        }
                                    });
                                } else {
                                    showLoading();
                                    showChapterPurchase(book.discount, book, chapterIndex, "整本购买糖豆不足，请充值", new ConfirmAction() {
                                        @Override
                                        public void onConfirm() {
                                            pendingPrice = book.discount;
                                            showLoading();
                                            PayActivity.start(ReadActivity.this, book.id);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (chapters.get(chapterIndex - 1).chapter_seq >= book.charge_since) {
                                showLoading();
                                showChapterPurchase(book.discount, book, chapterIndex, "整本登录", new ConfirmAction() {
                                    @Override
                                    public void onConfirm() {
                                        hideLoading();
                                        pendingPrice = book.discount;
                                        LoginActivity.start(ReadActivity.this, "阅读");
                                    }
                                });
                            } else {
                                preloadChapters(4);
                            }
                        }
                    } else {
                        preloadChapters(4);
                    }
                }
                break;
            // Fully free books skip every login and balance check.
            case 3: // 完全免费
                preloadChapters(5);
                break;
        }
    }

    /**
     * Shows the recharge dialog for the current chapter's price; confirming opens PayActivity.
     */
    private void showChapterPricePrompt() {
        showLoading();
        showChapterPurchase(chapters.get(chapterIndex - 1).chapter_price, book, chapterIndex, "章节糖豆不足，请充值", new ConfirmAction() {
            @Override
            public void onConfirm() {
                showLoading();
                PayActivity.start(ReadActivity.this, book.id);
            }
        });
        return;
    }

    /**
     * Progress outside 0 to 10 is ignored, so the plus and minus buttons stop at the ends.
     * Example: progress 10 sets 12 + 1.7 × 10 = 29 dp.
     */
    private void setFontSize(int progress) {

        if (progress >= 0 && progress <= 10) {
            seekbarFontSize.setProgress(progress);


            readWidget.setFontSize(ScreenUtils.dpToPx(12.0F + 1.7F * progress));
        }
    }

    /**
     * Reacts to return events: "登录返回" closes a reader opened from the catalog or detail screen if
     * nothing was shown and the open id is "0". "支付成功返回" closes it if unpaid, "支付返回" if unpaid
     * with nothing shown. "点击了叉号", posted when a purchase dialog is cancelled, closes it whenever
     * nothing was shown.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadDataCosevent(BackEvent returnEvent) {
        if (returnEvent.getMessage().equals("登录返回")) {
             if(fromCatalog){
                 if(!hasData&&UserSession.getOpenId().equals("0"))
                     finish();
             }else if(fromBookDetail){
                 if(!hasData&&UserSession.getOpenId().equals("0"))
                     finish();
             }
        }else if(returnEvent.getMessage().equals("支付成功返回")){
            if(fromCatalog){
                if(!paid)
                    finish();
            }else if(fromBookDetail) {
                if (!paid)
                    finish();
            }
        }else if(returnEvent.getMessage().equals("支付返回")){
            if(fromCatalog){
                if(!paid&&!hasData)
                    finish();
            }else if(fromBookDetail) {
                if (!paid&&!hasData)
                    finish();
            }
        }else if(returnEvent.getMessage().equals("点击了叉号")){
            if(!hasData)
            finish();
        }
    }

    /**
     * "readacvtivity" asks ReadHandler to refetch the chapter list, or reopens the shelf dialog
     * when shelfPromptEnabled was cleared. "loginsuccess" reruns the chapter gate. "支付成功" marks
     * the reader paid, fetches the account balance and stores it, then reruns the gate so the
     * balance check sees the new amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessevent(PaySuccessEvent paySuccessEvent) {
        if (paySuccessEvent.getAction().equals("readacvtivity")  ) {
            if (shelfPromptEnabled) {
                Message message = new Message();
                message.what = 1000;
                handler.sendMessage(message);
            }else {
            showAddToShelfDialog(book);
        }
        }else if(paySuccessEvent.getAction().equals("loginsuccess")){
            loadChapter(chapterIndex);

        }else if(paySuccessEvent.getAction().equals("支付成功")){
            paid=true;
            ApiClient.getInstance().fetchAccountInfo(UserSession.getOpenId(), UserSession.getToken(), "0", DeviceUtils.getDeviceId(this)).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                @Override
                public void onSuccess(ApiResponse<Integer> integerApiResponse) {
                    super.onSuccess(integerApiResponse);
                    if (integerApiResponse.isLogin) {
                        if (integerApiResponse.isSuccess()) {
                            if (integerApiResponse.data != null) {
                                RequestParams.saveBalance(ReadActivity.this, integerApiResponse.data);
                                loadChapter(chapterIndex);
                            } else {
                                if (StringUtils.isNotEmpty(integerApiResponse.msg)) {
                                    ToastUtils.show(integerApiResponse.msg);
                                }
                            }
                        } else {
                            if (StringUtils.isNotEmpty(integerApiResponse.msg)) {
                                ToastUtils.show(integerApiResponse.msg);
                            }
                        }
                    } else {

                        UserSession.setOpenId("");
                        ToastUtils.show("你的账号已在别的手机登陆，请重新登陆");
                        AnalyticsEvent.track("exitLogin");
                        LoginActivity.start(ReadActivity.this, "登陆");
                    }

                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);

                }

                @Override
                public void onFinish(boolean success, ApiResponse<Integer> data, Throwable error) {
                    super.onFinish(success, data, error);

                }
            });
        }
    }


    /**
     * Uses pendingPrice, so the amount shown is the one stored when the user was last sent to pay
     * or log in.
     */
    private void showPurchaseDialog(String title) {
        showLoading();
        showChapterPurchase(pendingPrice, book, chapterIndex, title, new ConfirmAction() {
            @Override
            public void onConfirm() {
                showLoading();
                PayActivity.start(ReadActivity.this, book.id);
            }
        });

    }

    /**
     * Confirming stores the current chapter's price in pendingPrice before opening login for
     * reading.
     */
    private void showLoginForChapter() {
        showLoading();
        showChapterPurchase(chapters.get(chapterIndex - 1).chapter_price, book, chapterIndex, "收费章节，请登录", new ConfirmAction() {
            @Override
            public void onConfirm() {
                pendingPrice = chapters.get(chapterIndex - 1).chapter_price;
                showLoading();
                LoginActivity.start(ReadActivity.this, "阅读");
            }
        });
        return;
    }


    /**
     * Same prompt as showLoginForChapter but for the whole-book price, which becomes pendingPrice
     * on confirm.
     */
    public void showWholeBookLoginPrompt() {
        showLoading();
        showChapterPurchase(book.charge_price, book, chapterIndex, "整本登录", new ConfirmAction() {
            @Override
            public void onConfirm() {
                pendingPrice = book.charge_price;
                showLoading();
                LoginActivity.start(ReadActivity.this, "阅读");
            }
        });
    }

    /**
     * 购买、充值、登录的确认框：title 说明要做什么，确定后交给 action，取消同关闭（"点击了叉号"）
     */
    private void showChapterPurchase(int price, BookInfo bookInfo, int chapter, String title, final ConfirmAction action) {
        // The previous dialog is closed first so purchaseDialog always refers to the newest one,
        // and resetChapterState can dismiss it on the next chapter change.
        resetChapterState();
        // Example message: price 30 for chapter 5 gives "《title》第5章，需要30糖豆"; chapter 0, as in
        // whole-book download, leaves the chapter part out. Outside touches cannot dismiss it.
        purchaseDialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage("《" + bookInfo.title + "》" + (chapter > 0 ? "第" + chapter + "章，" : "") + "需要" + price + "糖豆")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.onConfirm();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideLoadingOnCancel();
                        EventBus.getDefault().post(new BackEvent("点击了叉号"));
                    }
                }).create();
        purchaseDialog.setCanceledOnTouchOutside(false);
        purchaseDialog.show();
    }

    /**
     * 换章前关掉上一章留下的购买确认框
     */
    private void resetChapterState() {
        // Dismisses only a dialog still on screen, so calling it with no dialog or a closed one
        // does nothing.
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }
    }

    /**
     * 从本地库重读目录（含购买状态）到阅读页和目录框
     */
    private void loadChapterList() {
        // An empty or null local list leaves chapters and the catalog untouched.
        List<BookChaperInfo> local = BookUtils.getChapters(UserSession.getOpenId(), book);
        if (local != null && local.size() > 0) {
            chapters.clear();
            chapters.addAll(local);
            catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);
        }
    }

    /**
     * Each case walks a window from chapterIndex - 1 to chapterIndex + 1, skipping index 0, and
     * calls onChapterLoaded directly for cached chapters or asks the presenter otherwise. Example:
     * chapterIndex 1 in a 10-chapter book visits 1 and 2; chapterIndex 10 visits 9 and 10.
     */
    public void preloadChapters(int buyState) {
        switch (buyState) {
            case 0: // 免费
                // 需要预加载前后章节
                for (int i = chapterIndex - 1; i < chapterIndex + 2 && i <= chapters.size(); i++) {
                    if (i > 0) {
                        if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null)
                            readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                        else
                            onChapterLoaded(null, i);
                    }
                }
                break;

            case 1: // 整本付费
                // Unlike loadChapter, this compares chapterIndex itself with charge_since. In the
                // charged range, each uncached chapter in the window marks the current chapter
                // bought in the list before it is fetched.
                if (chapterIndex >= book.charge_since) {
                    // 需要预加载前后章节
                    for (int i = chapterIndex - 1; i < chapterIndex + 2 && i <= chapters.size(); i++) {
                        if (i > 0) {
                            if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null) {
                                chapters.get(chapterIndex - 1).is_buy = 1;
                                catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);
                                readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                            } else
                                onChapterLoaded(null, i);
                        }

                    }
                } else {
                    // Below the charged range the window also stops before charge_since. Example:
                    // charge_since 20 and chapterIndex 19 load chapters 18 and 19 only.
                    if (chapterIndex < book.charge_since) {
                        for (int i = chapterIndex - 1; i < chapterIndex + 2 && i < book.charge_since; i++) {
                            if (i > 0) {
                                if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null)
                                    readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                                else
                                    onChapterLoaded(null, i);
                            }
                        }
                    }
                }
                break;
            case 2:
                // Per-chapter charging preloads neighbours only below charge_since; in the charged
                // range only the current chapter is loaded, and only if it is bought.
                if (chapterIndex < book.charge_since) {
                    for (int i = chapterIndex - 1; i < chapterIndex + 2 && i < book.charge_since; i++) {
                        if (i > 0) {
                            if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null)
                                readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                            else
                                onChapterLoaded(null, i);
                        }
                    }
                } else if (chapterIndex >= book.charge_since) {
                    if (chapters.get(chapterIndex - 1).is_buy == 1) {

                        if (CacheManager.getInstance().getChapter(book.id, chapterIndex, UserSession.getOpenId()) == null)
                            readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), chapterIndex, chapters.get(chapterIndex - 1).seq, chapters.get(chapterIndex - 1).chapter_seq);
                        else
                            onChapterLoaded(null, chapterIndex);
                    }
                }
                break;
            case 3: // 限时免费
                for (int i = chapterIndex - 1; i < chapterIndex + 2 && i <= chapters.size(); i++) {
                    if (i > 0) {
                        if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null)
                            readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                        else
                            onChapterLoaded(null, i);
                    }
                }
                break;
            case 4:
                // Discount books load a window in the charged range only when the current chapter
                // is bought; otherwise only free chapters below charge_since are loaded.
                if (chapterIndex >= book.charge_since && chapters.get(chapterIndex - 1).is_buy == 1) {
                    // 需要预加载前后章节
                    for (int i = chapterIndex - 1; i < chapterIndex + 2 && i <= chapters.size(); i++) {
                        if (i > 0) {
                            if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null) {
                                chapters.get(chapterIndex - 1).is_buy = 1;
                                catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);

                                readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);

                            } else
                                onChapterLoaded(null, i);
                        }
                    }
                } else {
                    if (chapterIndex < book.charge_since) {
                        for (int i = chapterIndex - 1; i < chapterIndex + 2 && i < book.charge_since; i++) {
                            if (i > 0) {
                                if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null)
                                    readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                                else
                                    onChapterLoaded(null, i);
                            }
                        }
                    }
                }
                break;
            case 5:
                for (int i = chapterIndex - 1; i < chapterIndex + 2 && i <= chapters.size(); i++) {
                    if (i > 0) {
                        if (CacheManager.getInstance().getChapter(book.id, i, UserSession.getOpenId()) == null)
                            readPresenter.loadChapter(book, UserSession.getOpenId(), UserSession.getToken(), DeviceUtils.getDeviceId(ReadActivity.this), i, chapters.get(i - 1).seq, chapters.get(i - 1).chapter_seq);
                        else
                            onChapterLoaded(null, i);
                    }
                }
                break;
        }
    }


    /**
     * Receives the ChapterRefreshEvent this class posts after marking a chapter read or bought,
     * and reloads chapters and the catalog from the local store when it holds any.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreChapterInfo(ChapterRefreshEvent chapterRefreshEvent) {
        if (BookUtils.getChapters(UserSession.getOpenId(), book) != null && BookUtils.getChapters(UserSession.getOpenId(), book).size() > 0) {
            chapters.clear();
            chapters.addAll(BookUtils.getChapters(UserSession.getOpenId(), book));
            catalogDialog.getAdapter().setChapters(book.id, chapterIndex, chapters);


        }
    }


    /**
     * False until the widget's first onChapterChanged; while false, loadCurrentChapter may start a
     * load and onChapterChanged skips loadChapter.
     */
    private boolean chapterLoaded = false;
    /**
     * Price remembered when the user is sent to pay or log in; showPurchaseDialog displays it.
     */
    private int pendingPrice;
    private AlertDialog purchaseDialog;

    /**
     * 翻页控制
     */
    private class PageListener implements ReadViewCallback {

        /**
         * The first call only marks chapterLoaded, since that chapter is already being loaded by
         * loadCurrentChapter. Later calls run loadChapter so every page-turn into a new chapter
         * passes the payment gate. Example: flipping from chapter 4 to 5 sets chapterIndex 5 and
         * calls loadChapter(5).
         */
        @Override
        public void onChapterChanged(int chapter, List<BookChaperInfo> chapters) {
            LogUtils.debug("onChapterChanged:" + chapter);
            chapterIndex=chapter;

            // 需要加载章节数据
            if(chapterLoaded) {
                loadChapter(chapterIndex);
            }
            chapterLoaded = true;

        }

        @Override
        public void onPageChanged(int chapter, int page) {
            LogUtils.debug("onPageChanged:" + chapter + "-" + page);
        }

        /**
         * Resets both flags and retries through loadChapter; a chapter below 1 is clamped to 1 so
         * the list index stays valid.
         */
        @Override
        public void onChapterLoadFailed(int chapter) {
            LogUtils.debug("onLoadChapterFailure:" + chapter);
            chapterLoading = false;
            if (chapter >= 1)
                chapterIndex = chapter;
            else
                chapterIndex = 1;

            chapterLoaded = false;

            loadChapter(chapterIndex);
        }

        /**
         * A tap in the page centre shows or hides the toolbars.
         */
        @Override
        public void onCenterClick() {
            LogUtils.debug("onCenterClick");
            toggleToolbars();
        }

        /**
         * Hides the toolbars only when they are showing.
         */
        @Override
        public void onMenuHide() {
            if (!toolbarVisible) {
                hideToolbars();
            }
        }
    }

    /**
     * Only user drags act, so setProgress calls made by setupSettingsPanel, the buttons and
     * setFontSize do not loop back. Brightness drags are ignored while automatic brightness is on.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (seekBar.getId() == seekbarFontSize.getId() && fromUser) {
                setFontSize(progress);
            } else if (seekBar.getId() == seekbarLightness.getId() && fromUser && !SettingsStore.getInstance().isAutoBrightness()) {
                ScreenUtils.setBrightness(progress, ReadActivity.this);
                SettingsStore.getInstance().setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Message 1000 refetches the chapter list; when it is non-empty the book is cached on the
     * shelf cache, the stored chapters are replaced and reloaded, and 2000 is queued. Message 2000
     * resumes a pending download check, or otherwise reruns the chapter gate.
     */
    class ReadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:

                    ApiClient.getInstance().getChapterList(book.id, UserSession.getOpenId(), UserSession.getToken(), book.latest_chapter_seq, 1, "asc").subscribe(new ApiSubscriber<ApiResponse<List<BookChaperInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BookChaperInfo>> listApiResponse) {
                            super.onSuccess(listApiResponse);
                            if (listApiResponse.isLogin) {
                                if (listApiResponse.isSuccess()) {
                                    if (listApiResponse.data.size() > 0) {
                                        List<BookChaperInfo> deList = new ArrayList<BookChaperInfo>();
                                        deList.addAll(listApiResponse.data);
                                        ShelfCache.getInstance().cacheBook(UserSession.getOpenId(), book);
                                        ChapterDbHelper.getInstance().replaceChapters(JsonUtils.toJson(listApiResponse.data), UserSession.getOpenId(), book);
                                        chapters.clear();
                                        chapters.addAll(BookUtils.getChapters(UserSession.getOpenId(), book));
                                        handler.sendEmptyMessage(2000);
                                    } else {
                                        if (StringUtils.isNotEmpty(listApiResponse.msg)) {
                                            ToastUtils.show(listApiResponse.msg);
                                        }
                                    }

                                } else {
                                    if (StringUtils.isNotEmpty(listApiResponse.msg)) {
                                        ToastUtils.show(listApiResponse.msg);
                                    }

                                }

                            } else {
                                UserSession.setOpenId("");
                                ToastUtils.show("你的账号已在别的手机登陆，请重新登陆");
                                //埋点
                                AnalyticsEvent.track("exitLogin");
                                LoginActivity.start(ReadActivity.this, "登陆");
                                finish();
                            }

                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);

                        }
                    });
                    break;
                case 2000:

                    if (pendingLogin) {
                        verifyDownloadPermission();
                        pendingLogin = false;
                    } else {
                        loadChapter(chapterIndex);
                    }
                    break;


            }
        }
    }

    /**
     * 电池和时间更新接收器
     */
    class TimeBatteryReceiver extends BroadcastReceiver {

        /**
         * Hour and minute in 24-hour form, the string the widget shows on each minute tick.
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts that arrive before a widget exists are dropped.
            if(readWidget == null)
                return;

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // The widget is given 100 minus the broadcast level. Example: level 80 passes 20;
                // a missing level extra passes 100.
                int battery = intent.getIntExtra("level", 0);

                readWidget.setBattery(100 - battery);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                readWidget.setTime(timeFormat.format(new Date()));
            }
        }
    }


    /**
     * onPause ends the TCAgent page timing that onResume starts, so each visible period is counted
     * once.
     */
    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        TCAgent.onPageEnd(this, "阅读页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面统计
        TCAgent.onPageStart(this, "阅读页面进入");
    }

}
