/*
 * Shows one book's detail screen. The launch helpers pack a book id and an encoded trace into one
 * "key=value&..." string extra; onCreate splits it into params, adds the detail and chapter-list
 * fragments, then either shows the offline error page or asks DetailPresenterImpl for the detail
 * and UserApi for VIP info. The presenter answers through loadDetailSuccess or loadErrorPage, and
 * bindBookDetail then fills the header, detail, chapter and bottom fragments and records read
 * history. An AppBarLayout offset listener fades the header, title and VIP button as the bar
 * collapses, and dispatchTouchEvent snaps the bar open or shut when the finger lifts. Fragments
 * call public methods here to add the book to the shelf and open ReadActivity, to toggle a
 * download task, and to receive its status through downloadStatusListeners.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.common.event.BookshelfAddEvent;
import com.evveza.adreader.common.event.ForceDeleteBookEvent;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.core.book.DownloadManager;
import com.evveza.adreader.core.bi.AdFailureHandler;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.presenter.detail.DetailPresenter;
import com.evveza.adreader.presenter.detail.DetailPresenterImpl;
import com.evveza.adreader.presenter.detail.DetailView;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.user.VipInfo;
import com.evveza.adreader.fragment.bookdetail.BookDetailBottomFragment;
import com.evveza.adreader.fragment.bookdetail.BookDetailChaptersFragment;
import com.evveza.adreader.fragment.bookdetail.BookDetailFragment;
import com.evveza.adreader.fragment.bookdetail.BookDetailHeaderFragment;
import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.readHistory.BookReadHistoryEngine;
import com.evveza.adreader.util.ChapterPanelAnimator;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.view.DrawableCenterTextView;
import com.evveza.adreader.view.ReadPage.paging.RecomView;
import com.evveza.adreader.view.dlg.ProgressDlg;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity implements DetailView {
    /**
     * Intent extra that onCreate reads as the string "true" or "false". The same key is reused in
     * the map passed to ReadActivity, where it carries the computed isNewBook flag.
     */
    public static final String KEY_BOOK_TMP = "keyIsTmpBook";

    //书籍详情
    public static String KEY_BOOK_INFO = "KEY_BOOK_INFO";
    /**
     * Action strings passed as the action argument of bookDetailReport.
     */
    public static String BI_ACTION_SHOW = "show";
    public static String BI_ACTION_CLICK = "click";
    /**
     * Key of the trace in params. Its value is encoded with PageJumpUtil.encode at launch and
     * decoded again by getTrace.
     */
    public static String KEY_BOOK_TRACE = "trace";
    /**
     * The first pair with this key is stored in params under KEY_BOOK_ID_API, so "book_id=42"
     * becomes the entry bookId -> "42"; later reads use the API key.
     */
    public static String KEY_BOOK_ID = "book_id";
    public static String KEY_BOOK_ID_API = "bookId";

    /**
     * Error type handled by loadErrorPage. onCreate also passes 2 for no network, and
     * loadErrorPage handles 1 and 4 as well.
     */
    private static int ERROR_UNKNOWN = 3;
    /**
     * Book types chosen in bindBookDetail; the value is stored in bookType and freeState and sent
     * with each bookDetailReport.
     */
    private static int BOOK_TYPE_FREE = 1;
    private static int BOOK_TYPE_FEE = 2;
    private static int BOOK_TYPE_VIP_FREE = 3;
    /**
     * Site ids passed as the type argument of bookDetailReport. Within this class, only
     * SITE_DETAIL and SITE_GO_TO_VIP are reported.
     */
    public static int SITE_DETAIL = 1;
    public static int SITE_GO_TO_VIP = 2;
    public static int SITE_ADD_TO_BOOKSHELF = 8;
    public static int SITE_CHAPTER = 3;
    public static int SITE_READ_CONTINUE = 4;
    public static int SITE_READ_NEXT_CHAPTER = 5;
    public static int SITE_RECOMMEND = 6;
    public static int SITE_RECOMMEND_CHANGE = 7;
    public static int SITE_READ_TRY = 9;
    public static int SITE_READ_FREE = 10;
    public static int SITE_DOWNLOAD = 11;

    public static int SITE_BOOK_CHAPTER = 12; //书籍目录
    public static int SITE_BOOK_RANK = 13; //书籍排行
    public static int SITE_BOOK_CLASSIFY = 14; //书籍分类

    /**
     * Dim backdrop behind the chapter panel; onCreate makes a tap on it hide the panel while the
     * panel is visible.
     */
    private RelativeLayout chaptersBgRoot;
    private RelativeLayout chaptersRoot;
    private FrameLayout contentRoot;

    /**
     * Created lazily by loadData, so a retry from the error page reuses the same presenter.
     */
    private DetailPresenter presenter;
    private ChapterPanelAnimator chapterAnimator;
    private BookDetailFragment detailFragment;
    private BookDetailChaptersFragment chaptersFragment;

    private AppBarLayout appBarLayout;
    /**
     * Kept so onDestroy can remove the same listener instance from appBarLayout.
     */
    private AppBarLayoutOffsetChangedListener appBarListener;
    /**
     * Raw string taken from params. It is null when the book_id pair had no value, so each
     * Integer.parseInt of it is guarded by an emptiness check or by a try block.
     */
    private String bookId;
    private DrawableCenterTextView vipButton;
    /**
     * Created only when the error page is tapped to retry; success, error and onDestroy each
     * dismiss it.
     */
    private ProgressDlg loadingDialog;
    private int bookType;
    /**
     * VIP page path from the loaded detail; goToVip turns it into a full address.
     */
    private String jumpVipUrl;
    private String bookName;
    private Map<String, String> params;

    /**
     * True only when the loaded book has isVipFree == 1. The app-bar callbacks move and fade the
     * VIP button only while it is set.
     */
    private boolean showVipEntry = false;
    private boolean userIsVip = false;
    /**
     * Held in fields so each lambda can remove itself after its first layout pass.
     */
    private View.OnLayoutChangeListener toolbarLayoutListener;
    private View.OnLayoutChangeListener headerLayoutListener;

    /**
     * Offsets of the first and latest scroll step of the current drag, or -1 when none has been
     * seen since ACTION_DOWN or since the bar reached an idle end. dispatchTouchEvent compares
     * them on ACTION_UP.
     */
    private int firstScrollOffset = -1;
    private int lastScrollOffset = -1;

    /**
     * 当前书是否是临时书籍
     */
    private boolean isTmpBook;

    /**
     * 是否等待跳转到阅读页面
     */
    private boolean pendingReadNavigation = false;
    /**
     * Earliest time, in milliseconds, at which another ReadActivity launch is allowed. Each launch
     * sets it to now + 2000, so repeated taps within two seconds open the reader once.
     */
    private long lastReadNavTime = 0L;
    /**
     * Set from outside through setAddedToBookshelf; while true, addBookToBookShelf tells the
     * reader the book is not new.
     */
    private boolean addedToBookshelf = false;

    /**
     * Copy of bookType, passed to ReadActivity as keyBookFreeState; it stays 0 until a detail has
     * been bound.
     */
    private int freeState = 0;

    /**
     * Builds "book_id=<id>&trace=<encoded>", e.g. "book_id=42&trace=...". No temp extra is sent,
     * so onCreate decides temp status from the shelf.
     */
    public static void startBookDetail(Activity activity, int bookId, String trace) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_INFO, KEY_BOOK_ID + "=" + bookId + "&" + KEY_BOOK_TRACE + "=" + PageJumpUtil.encode(trace));
        activity.startActivity(intent);
    }

    public static void startBookDetail(Activity activity, int bookId, String trace, boolean isTmpBook) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra(KEY_BOOK_INFO, KEY_BOOK_ID + "=" + bookId + "&" + KEY_BOOK_TRACE + "=" + PageJumpUtil.encode(trace));
        // onCreate 以字符串读取该参数
        intent.putExtra(KEY_BOOK_TMP, String.valueOf(isTmpBook));
        activity.startActivity(intent);
    }

    /**
     * Forwards the query part of url and appends the trace, so a url whose query is
     * "book_id=7&x=1" yields "book_id=7&x=1&trace=...". Returns false for an empty url or when
     * building or starting the intent throws.
     */
    public static boolean startActivityFromUrl(Context context, String url, String trace) {
        try {
            if (TextUtils.isEmpty(url))
                return false;
            String query = Uri.parse(url).getQuery();
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra(KEY_BOOK_INFO, query + "&" + KEY_BOOK_TRACE + "=" + PageJumpUtil.encode(trace));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Static hand-off slot for startActivityFromUrlListener. It holds one listener, so a second
     * launch before the first screen's onCreate runs replaces the first listener.
     */
    private static RecomView.OnRecomActionListener recomListener;

    /**
     * Listener taken from recomListener when this screen is created.
     */
    private RecomView.OnRecomActionListener screenRecomListener;

    public static boolean startActivityFromUrlListener(Context context, String url, String trace, RecomView.OnRecomActionListener listener) {
        try {
            // The listener is stored only when a screen is launched. onCreate of that screen takes
            // it from the static field and clears the field.
            if (TextUtils.isEmpty(url))
                return false;
            // Stored before startActivity so it is already in place when the new screen's onCreate
            // runs. An empty url returns before this line and leaves any earlier value in the
            // slot.
            recomListener = listener;
            String query = Uri.parse(url).getQuery();
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra(KEY_BOOK_INFO, query + "&" + KEY_BOOK_TRACE + "=" + PageJumpUtil.encode(trace));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        setContentView(R.layout.activity_book_detail);
        chapterAnimator = new ChapterPanelAnimator();
        // Takes the listener handed off by startActivityFromUrlListener and clears the static
        // slot, so a later screen does not pick it up again.
        screenRecomListener = recomListener;
        recomListener = null;

        String bookIdInfo = getIntent().getStringExtra(KEY_BOOK_INFO);

        chaptersBgRoot = findViewById(R.id.fragment_book_detail_chapters_bg_root);
        chaptersRoot = findViewById(R.id.fragment_book_detail_chapters_root);
        contentRoot = findViewById(R.id.fragment_book_detail_content_root);
        chaptersBgRoot.setOnClickListener(view -> {
            if (chaptersRoot.getVisibility() == View.VISIBLE) {
                hideChapters();
            }
        });
        // Becomes true on the first pair whose key is book_id, even when that pair has no value.
        boolean hasBookId = false;

        Map<String, String> paramsTmp = new HashMap<>();
        // Parses "a=1&book_id=42&trace=t" into {a=1, bookId=42, trace=t}. A later duplicate
        // book_id keeps its original key. Pairs such as "k" or "k=" split to one part and are
        // skipped. For "k=v=w" only v is kept, because index 1 is used.
        String[] paramsAll = bookIdInfo.split("&");
        try {
            for (String pair : paramsAll) {
                if (!TextUtils.isEmpty(pair)) {
                    String[] keyValue = pair.split("=");
                    String key = keyValue[0];
                    if (!hasBookId && KEY_BOOK_ID.equals(keyValue[0])) {
                        hasBookId = true;
                        key = KEY_BOOK_ID_API;
                    }
                    if (keyValue.length >= 2) {
                        paramsTmp.put(key, keyValue[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fragments, toolbar and the download listener list are set up only when a book id was
        // found; otherwise only the unknown-error page is shown.
        if (hasBookId) {
            this.params = paramsTmp;
            bookId = params.get(KEY_BOOK_ID_API);
            detailFragment = BookDetailFragment.newInstance(bookId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_book_detail_content_root, detailFragment)
                    .commit();

            chaptersFragment = BookDetailChaptersFragment.newInstance(bookId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_book_detail_chapters_root, chaptersFragment)
                    .commit();

            appBarLayout = findViewById(R.id.app_bar);
            vipButton = findViewById(R.id.tv_vip);
            // Exists only on this path. addOnBookDownloadStatusChangedListener and the download
            // callbacks read it.
            downloadStatusListeners = new ArrayList<>(2);
            setupToolbar();
            // Offline: show error type 2 with the raw info string, so a tap on the error page
            // retries loadData with the same input.
            if (!NetworkUtils.isConnected()) {
                loadErrorPage(2, bookIdInfo);
            } else {
                //加载书籍vip信息
                loadUserVipInfo();
                // The presenter receives the raw info string, not the parsed params map.
                loadData(bookIdInfo);
            }

        } else {
            loadErrorPage(ERROR_UNKNOWN, null);
        }

        // A missing extra means temp unless bookId is non-empty and already on the shelf. "false"
        // means not temp, and any other string, including "true", means temp.
        String isTmp = getIntent().getStringExtra(KEY_BOOK_TMP);
        if (isTmp == null) {
            if (!TextUtils.isEmpty(bookId) && isInBookShelf(Integer.parseInt(bookId))) {
                isTmpBook = false;
            } else {
                isTmpBook = true;
            }
        } else if (isTmp.equals("false")) {
            isTmpBook = false;
        } else {
            isTmpBook = true;
        }
    }

    /**
     * Run from the callback that bindBookDetail hands to detailFragment.
     */
    private void showChapters() {
        chapterAnimator.showPanel(chaptersBgRoot, chaptersRoot);
    }

    /**
     * Returns "0" when params is null or the id is empty; the result is passed to the header
     * fragment.
     */
    private String getBookId() {
        if (params == null)
            return "0";
        String bookId = params.get(KEY_BOOK_ID_API);
        if (TextUtils.isEmpty(bookId))
            bookId = "0";
        return bookId;

    }

    /**
     * 从params中取得原始来源
     */
    private String getTrace(Map<String, String> params) {
        // Returns "" when params is null or has no trace; otherwise returns the decoded value.
        String trace = "";
        if (params != null && params.containsKey(KEY_BOOK_TRACE)) {
            trace = params.get(KEY_BOOK_TRACE);
            trace = PageJumpUtil.decode(trace);
        }

        return trace;
    }

    /**
     * Called from onCreate, onResume and the error-page retry. A response with code 0 is parsed as
     * VipInfo only to check for null. userIsVip is then read from AppPrefs, and the button is
     * refreshed on the UI thread.
     */
    private void loadUserVipInfo() {
        if (TextUtils.isEmpty(bookId))
            return;
        UserApi.instance().getUserVipInfo(this, Integer.parseInt(bookId), (code, response) -> {
            if (code != 0)
                return;

            try {
                Type type = new TypeToken<VipInfo>() {
                }.getType();
                VipInfo result = PageJumpUtil.fromJson(response, type);
                if (result == null)
                    return;
                userIsVip = AppPrefs.isUserVipActive(getApplicationContext());
                runOnUiThread(() -> updateVipButton());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds a two-stop gradient from a "#RRGGBB" colour: the second stop replaces '#' with "#70",
     * so "#FF0000" becomes "#70FF0000", the same colour with that alpha byte. A null colour uses a
     * fixed pair. The view then fades in from alpha 0 over 1000 ms.
     */
    private void setBackgroundGradient(String color) {
        int[] colors;
        if (color != null) {
            colors = new int[]{
                    Color.parseColor(color),
                    Color.parseColor(color.replace("#", "#70"))};
        } else {
            colors = new int[]{Color.parseColor("#001138"), Color.parseColor("#929FBD")};
        }

        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        View backgroundColorView = findViewById(R.id.background_color);
        backgroundColorView.setAlpha(0F);
        backgroundColorView.setBackground(bgDrawable);
        backgroundColorView.animate().alpha(1F).setDuration(1000).start();
    }

    /**
     * Reads the system status_bar_height dimen and falls back to 48 px when it is absent, then
     * adds the theme's actionBarSize. The content draws under the status bar, so the header and
     * chapter panel are pushed down by that sum, e.g. 72 + 168 = 240 px.
     */
    private void setupToolbar() {
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight;
        if (statusBarId > 0) {
            statusHeight = getResources().getDimensionPixelSize(statusBarId);
        } else {
            statusHeight = 48;
        }
        TypedArray styleArray = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = styleArray.getDimension(0, 0F);
        styleArray.recycle();

        View headerFragView = findViewById(R.id.fragment_book_detail_header);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerFragView.getLayoutParams();
        layoutParams.topMargin = (int) (statusHeight + actionBarHeight);
        RelativeLayout.LayoutParams chLayoutParams = (RelativeLayout.LayoutParams) chaptersRoot.getLayoutParams();
        chLayoutParams.topMargin = (int) (statusHeight + actionBarHeight);
        chaptersRoot.setLayoutParams(chLayoutParams);

        // If the header fragment's view already exists, a one-shot layout listener sizes
        // book_detail_header to the header height + 240 (using the example above), and
        // color_layout to that value plus the status height and the tab-corner dimen, so the
        // coloured area reaches under the tab's rounded corner.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_header);
        View headerView = fragment == null ? null : fragment.getView();
        if (headerView != null) {
            int finalStatusHeight = statusHeight;
            headerView.addOnLayoutChangeListener(headerLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int actionBarH = (int) (finalStatusHeight + actionBarHeight);
                int frHeight = v.getHeight() + actionBarH;
                findViewById(R.id.book_detail_header).getLayoutParams().height = frHeight;
                findViewById(R.id.color_layout).getLayoutParams().height = frHeight + finalStatusHeight + getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
                headerView.removeOnLayoutChangeListener(headerLayoutListener);
            });
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tv_title);
        // Together with setDisplayHomeAsUpEnabled, this shows the up arrow; onOptionsItemSelected
        // maps its home item to onBackPressed.
        setSupportActionBar(toolbar);

        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        try {
            // Reads the Toolbar fields mTitleTextView and mNavButtonView by reflection. It hides the TextView
            // found in the first and uses the width of the ImageButton found in the second. If either field is
            // absent, the exception is only logged and the title keeps no right padding.
            Field mTitleTextViewField = Toolbar.class.getDeclaredField("mTitleTextView");
            Field mNaviButtonViewField = Toolbar.class.getDeclaredField("mNavButtonView");
            mTitleTextViewField.setAccessible(true);
            mNaviButtonViewField.setAccessible(true);
            ((TextView) mTitleTextViewField.get(toolbar)).setVisibility(View.GONE);
            ImageButton imgBtnNav = (ImageButton) mNaviButtonViewField.get(toolbar);
            // After the nav button is laid out, the title gets right padding equal to the button's
            // width, balancing it against the button on the left; the listener then removes
            // itself.
            imgBtnNav.addOnLayoutChangeListener(toolbarLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                title.setPadding(0, 0, v.getWidth(), 0);
                imgBtnNav.removeOnLayoutChangeListener(toolbarLayoutListener);
            });

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        title.setText(R.string.title_book_detail);
        // Callbacks translating app-bar offsets into fades, title text and VIP button position;
        // see AppBarLayoutOffsetChangedListener for the numbers.
        appBarLayout.addOnOffsetChangedListener(appBarListener = new AppBarLayoutOffsetChangedListener(new AppBarLayoutOffsetChangedCallback() {
            @Override
            public void onExpandIdle() {
                // Fully expanded: clearing both offsets stops the next ACTION_UP from snapping.
                // Alphas are restored and the VIP button's bottom margin returns to the tab-corner
                // height.
                if (firstScrollOffset != -1) {
                    firstScrollOffset = -1;
                }
                if (lastScrollOffset != -1) {
                    lastScrollOffset = -1;
                }
                title.setAlpha(1F);
                if (headerView != null) {
                    headerView.setAlpha(1F);
                }
                if (showVipEntry) {
                    int vipHeight = getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vipButton.getLayoutParams();
                    if (params.bottomMargin != vipHeight) {
                        params.bottomMargin = vipHeight;
                        vipButton.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onCollapseIdle() {
                if (firstScrollOffset != -1) {
                    firstScrollOffset = -1;
                }
                if (lastScrollOffset != -1) {
                    lastScrollOffset = -1;
                }
                title.setAlpha(1F);
                if (headerView != null) {
                    headerView.setAlpha(0F);
                }
            }

            @Override
            public void onAlphaChanged(float normalAlpha) {
                if (headerView != null) {
                    headerView.setAlpha(1F - normalAlpha);
                }
            }

            @Override
            public void onHalfAlphaChanged(float halfAlpha, boolean collapsed) {
                if (collapsed) {
                    title.setText(bookName);
                } else {
                    title.setText(R.string.title_book_detail);
                }
                title.setAlpha(1F - halfAlpha);
            }

            @Override
            public void onScrolling(int verticalOffset) {
                // Records only the first offset of a drag, while lastScrollOffset follows every
                // step.
                if (firstScrollOffset == -1) {
                    firstScrollOffset = verticalOffset;
                }
                lastScrollOffset = verticalOffset;
            }

            @Override
            public void onAdjustVipView(float verticalOffset, float normalAlpha) {
                // The VIP button fades with collapse and its bottom margin grows by half the
                // offset; an offset of 100 gives the corner height + 50.
                if (showVipEntry) {
                    vipButton.setAlpha(1F - normalAlpha);
                    int vipHeight = getResources().getDimensionPixelSize(R.dimen.book_detail_header_tab_corner);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vipButton.getLayoutParams();
                    params.bottomMargin = vipHeight + (int) (verticalOffset / 2);
                    vipButton.setLayoutParams(params);
                }
            }
        }));
    }

    private void setNavigationBarColor(int colorResId) {
        // Window.setNavigationBarColor exists only from Lollipop on, so older devices keep their
        // default colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int color = getResources().getColor(colorResId);
            getWindow().setNavigationBarColor(color);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBookshelf(BookshelfAddEvent event) {
        try {
            if (event != null && event.getBookId() == Integer.parseInt(bookId)) {
                isTmpBook = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceDeleteBookEvent(ForceDeleteBookEvent event) {
        try {
            if (event != null && event.getBookId() == Integer.parseInt(bookId)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setStatusBarTransparent() {
        // From Lollipop on, content is laid out under a transparent status bar; setupToolbar adds
        // the status height back as a margin.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 由窗口绘制系统栏背景
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 手指抬起时按本次滚动方向展开或折叠头部
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (firstScrollOffset != -1) {
                firstScrollOffset = -1;
            }
            if (lastScrollOffset != -1) {
                lastScrollOffset = -1;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (firstScrollOffset != -1 && lastScrollOffset != -1) {
                // AppBarLayout offsets run from 0 (expanded) down to -range. first < last means
                // the drag moved toward 0, so the bar expands: first -200 and last -150 expand,
                // while first -100 and last -300 collapse. If either value is still -1, nothing
                // snaps.
                appBarLayout.setExpanded(firstScrollOffset < lastScrollOffset, true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open chapter panel first and only otherwise leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chaptersRoot.getVisibility() == View.VISIBLE) {
                hideChapters();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideChapters() {
        chapterAnimator.hidePanel(chaptersBgRoot, chaptersRoot);
    }

    /**
     * Forwards to detailFragment, which exists only when onCreate found a book id.
     */
    public void updateChapterNext(int chapterId) {
        detailFragment.updateChapterNextId(chapterId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops a reader jump that was still pending when the screen was left, then refreshes VIP
        // state, the night mask, the shelf state of the bottom fragment and the chapter fragment's
        // heading flag.
        pendingReadNavigation = false;
        loadUserVipInfo();

        try {
            ReadSettingInfo settingInfo = AppPrefs.getReadSettingInfo(getApplicationContext());
            if (settingInfo != null && settingInfo.isNight()) {
                findViewById(R.id.night_mask).setVisibility(View.VISIBLE);
                setNavigationBarColor(R.color.readMenu);
            } else {
                findViewById(R.id.night_mask).setVisibility(View.GONE);
                setNavigationBarColor(R.color.tt_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bottom fragment is told about shelf status only for a book that is on the shelf and
        // not temporary.
        if (!TextUtils.isEmpty(bookId) && isInBookShelf(Integer.parseInt(bookId)) && isTmpBook == false) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
            if (fragment instanceof BookDetailBottomFragment) {
                ((BookDetailBottomFragment) fragment).updateBookInBookshelfStatus();
            }
        }
        if (chaptersFragment != null) {
            chaptersFragment.setHeadingToReadPage(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached and the dialog dismissed before super.onDestroy.
        if (appBarLayout != null && appBarListener != null) {
            appBarLayout.removeOnOffsetChangedListener(appBarListener);
        }
        unregisterDownloadCallback();
        if (downloadStatusListeners != null && downloadStatusListeners.size() != 0) {
            downloadStatusListeners.clear();
        }
        if (loadingDialog != null)
            loadingDialog.dismiss();
        super.onDestroy();
    }

    private void unregisterDownloadCallback() {
        try {
            DownloadManager.getInstance().unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateVipButton() {
        // Pushes userIsVip to the bottom fragment and to the VIP button text; loadUserVipInfo runs
        // it on the UI thread.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
        if (fragment instanceof BookDetailBottomFragment) {
            ((BookDetailBottomFragment) fragment).updateUserVip(userIsVip);
        }
        vipButton.setText(userIsVip ? R.string.book_detail_is_vip : R.string.book_detail_no_vip);
    }

    /**
     * Maps each raw offset to one case: 0 calls onExpandIdle, an absolute offset at or beyond the
     * range calls onCollapseIdle, and anything between calls scrolling plus the alpha and VIP
     * callbacks. Being static, it reaches the screen only through the callback.
     */
    private static class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        private AppBarLayoutOffsetChangedCallback callback;

        AppBarLayoutOffsetChangedListener(@NonNull AppBarLayoutOffsetChangedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // With a range of 400 and offset -300: abs is 300 and half is 200, normal alpha is
            // 0.75, half alpha is (400-300)/200 = 0.5 with collapsed true, and the VIP view gets
            // (300, 0.75). With offset -100, half alpha is 0.5 with collapsed false.
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int halfTotal = totalScrollRange / 2;
            float absOffset = Math.abs(verticalOffset);
            if (verticalOffset == 0) {
                callback.onExpandIdle();
            } else {
                if (absOffset >= totalScrollRange) {
                    callback.onCollapseIdle();
                } else {
                    callback.onScrolling(verticalOffset);
                    callback.onAlphaChanged(absOffset / totalScrollRange);
                    callback.onHalfAlphaChanged(absOffset > halfTotal ? (totalScrollRange - absOffset) / halfTotal : absOffset / halfTotal, absOffset > halfTotal);
                    callback.onAdjustVipView(absOffset, absOffset / totalScrollRange);
                }
            }
        }
    }

    private interface AppBarLayoutOffsetChangedCallback {
        void onExpandIdle();

        void onCollapseIdle();

        void onAlphaChanged(float normalAlpha);

        void onHalfAlphaChanged(float halfAlpha, boolean collapsed);

        void onAdjustVipView(float verticalOffset, float normalAlpha);

        void onScrolling(int verticalOffset);
    }

    @Override
    public void loadDetailSuccess(BookDetailFull detailFull, String params) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        runOnUiThread(() -> {
            try {
                findViewById(R.id.error_page).setVisibility(View.GONE);
                bindBookDetail(detailFull, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Does nothing when the detail has no book. Otherwise it sets the book type, reports the show
     * event, sizes the VIP badge, fills the header, detail, chapter and bottom fragments, and adds
     * a read-history entry.
     */
    private void bindBookDetail(BookDetailFull detailFull, String params) {
        Book book = detailFull.getBook();
        if (book != null) {
            // Fee takes precedence: a book with isFee 1 and isVipFree 1 becomes BOOK_TYPE_FEE.
            if (book.getIsFee() == 1) {
                bookType = BOOK_TYPE_FEE;
            } else if (book.getIsVipFree() == 1) {
                bookType = BOOK_TYPE_VIP_FREE;
            } else {
                bookType = BOOK_TYPE_FREE;
            }
            freeState = bookType;

            jumpVipUrl = detailFull.getJumpVipUrl();

            bookDetailReport(SITE_DETAIL, BI_ACTION_SHOW);
            bookName = book.getBookName();
            updateVipBadge(book.getIsVipFree());
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_header);
            // The header fragment reports a colour through the callback, which is applied as the
            // background gradient on the UI thread.
            if (fragment instanceof BookDetailHeaderFragment) {
                ((BookDetailHeaderFragment) fragment).update(book.getBookName(), book.getAuthorName(),
                        book.getClassifySecondName(), detailFull.bookRank,
                        book.getUnitCprice(), book.getBookPic(), book.getIsFee(), book.getIsVipFree(),
                        book.getIconUrl(), book.getFullFlag(), getTrace(this.params), getBookId(),
                        color -> runOnUiThread(() -> setBackgroundGradient(color)));
            }

            BookInfo bookInfo = new BookInfo();
            bookInfo.setName(book.getBookName());
            bookInfo.setSiteBookID(book.getId());
            bookInfo.setAuthor(book.getAuthorName());
            bookInfo.setImageUrl(book.getBookPic());
            bookInfo.setFinished(book.getFullFlag() == 1);
            bookInfo.setChapterCount(book.getChapterCount());
            bookInfo.setCopyrightName(book.getCopyrightName() == null ? "" : book.getCopyrightName());
            bookInfo.setSource(book.getSource() == null ? "" : book.getSource());
            // Each successful load adds a history entry for the book.
            BookReadHistoryItem bookItem = new BookReadHistoryItem(bookInfo);
            BookReadHistoryEngine engine = new BookReadHistoryEngine(this);
            engine.addReadHistory(bookItem);

            // The last argument opens the chapter panel when the detail fragment asks for it.
            detailFragment.update(book.getRecommend(), book.getIntro(), book.getChapterInfo(),
                    book.getCopyrightName(), book.getRecommendList(), bookInfo, book.getTemplateId(),
                    book.getFullFlag(), book.getReaders(),
                    book.words, book.getWords_desc(),
                    book.getUpdateTime(), detailFull.score, book.getChapterCount(),
                    () -> {
                        showChapters();
                    });
            chaptersFragment.update(book.getFullFlag(), book.getChapterCount(), bookInfo);

            fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_book_detail_bottom);
            if (fragment instanceof BookDetailBottomFragment) {
                BookDetailBottomFragment bottomFragment = (BookDetailBottomFragment) fragment;
                // The bottom fragment also receives the recommendation listener handed off at
                // launch, which may be null.
                bottomFragment.update(bookInfo, book.getChapterInfo().getChapterId(), book.getIsFee(), book.getIsVipFree(), screenRecomListener);
                bottomFragment.updateUserVip(userIsVip);
            }
        }
    }

    @Override
    public void loadErrorPage(int errorType, final String params) {
        runOnUiThread(() -> {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                View errorView = findViewById(R.id.error_page);
                ImageView picView = errorView.findViewById(R.id.iv_error);
                TextView descView = errorView.findViewById(R.id.tv_error);
                TextView stateView = errorView.findViewById(R.id.tv_error_desc);
                ImageView backView = errorView.findViewById(R.id.iv_back);
                if (errorType == 2) {
                    picView.setImageResource(R.drawable.error_no_network);
                    descView.setText(R.string.error_no_network);
                    errorView.findViewById(R.id.tv_error_desc).setVisibility(View.VISIBLE);
                    errorView.setOnClickListener(v -> {
                        // A new dialog is shown on each tap; the next loadDetailSuccess or
                        // loadErrorPage dismisses it.
                        loadingDialog = new ProgressDlg(this, 0);
                        loadingDialog.show();
                        loadUserVipInfo();
                        loadData(params);
                    });
                } else if (errorType == 1) {
                    picView.setImageResource(R.drawable.error_no_content);
                    descView.setText(R.string.error_no_content);
                    errorView.findViewById(R.id.tv_error_desc).setVisibility(View.VISIBLE);
                    errorView.setOnClickListener(v -> {
                        loadingDialog = new ProgressDlg(this, 0);
                        loadingDialog.show();
                        loadUserVipInfo();
                        loadData(params);
                    });
                } else if (errorType == 4) { //删除
                    picView.setImageResource(R.drawable.error_no_content);
                    descView.setText(R.string.error_delete);
                    stateView.setText("去书城逛逛吧");
                    stateView.setVisibility(View.VISIBLE);
                    backView.setVisibility(View.VISIBLE);
                    backView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
                } else if (errorType == ERROR_UNKNOWN) {
                    picView.setImageResource(R.drawable.error_unknow);
                    descView.setText(R.string.error_unknow);
                } else {
                    picView.setImageResource(R.drawable.error_unknow);
                    descView.setText(R.string.error_unknow);
                }
                errorView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only VIP-free books show the VIP entry. Their header and color_layout heights grow by the
     * VIP height, added to whatever height each already has; for other books 0 is added.
     */
    private void updateVipBadge(int isVipFree) {
        showVipEntry = 1 == isVipFree;
        vipButton.setText(userIsVip ? R.string.book_detail_is_vip : R.string.book_detail_no_vip);
        int headerHeightVip = 0;
        if (showVipEntry) {
            headerHeightVip = getResources().getDimensionPixelSize(R.dimen.book_detail_header_vip_height);
            if (vipButton.getVisibility() == View.GONE) {
                // The background is set to alpha 25 out of 255. The click handler is attached only
                // when the button turns from GONE to visible; it does nothing for VIP users and
                // otherwise opens the VIP page and reports the click.
                vipButton.getBackground().setAlpha(25);
                vipButton.setVisibility(View.VISIBLE);
                vipButton.setOnClickListener(v -> {
                    if (userIsVip)
                        return;
                    goToVip();
                    bookDetailReport(SITE_GO_TO_VIP, BI_ACTION_CLICK);
                });
            }
        }

        FrameLayout header = findViewById(R.id.book_detail_header);
        CollapsingToolbarLayout.LayoutParams headerParams = (CollapsingToolbarLayout.LayoutParams) header.getLayoutParams();
        headerParams.height += headerHeightVip;
        header.setLayoutParams(headerParams);

        FrameLayout tab = findViewById(R.id.color_layout);
        CoordinatorLayout.LayoutParams tabParams = (CoordinatorLayout.LayoutParams) tab.getLayoutParams();
        tabParams.height += headerHeightVip;
        tab.setLayoutParams(tabParams);
    }

    /**
     * Uses a default page unless jumpVipUrl is set. A value without "http", such as "/h5/x", is
     * prefixed with the default host, then gets "trace=bookDetail&book_id=42&YYFullScreen=1" after
     * '?' or '&', depending on whether a query already exists.
     */
    public void goToVip() {
        String url = "https://vip.example/h5/ucenter/privilegeAd?YYFullScreen=1";
        if (!TextUtils.isEmpty(jumpVipUrl)) {
            url = jumpVipUrl;
            if (!url.contains("http"))
                url = "https://vip.example" + url;
            if (url.contains("?"))
                url += "&trace=bookDetail&book_id=" + bookId + "&YYFullScreen=1";
            else
                url += "?trace=bookDetail&book_id=" + bookId + "&YYFullScreen=1";
        }
        WebViewActivity.showAndSetStatusBarColor(this, url, "privilegeAd", "", "3B3B3B");
    }

    public void bookDetailReport(int type, String action) {
        // Nothing is reported without params or a book id. bookType is 0 until bindBookDetail has
        // run.
        if (params == null) {
            return;
        }
        String bookId = params.get(KEY_BOOK_ID_API);
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        AdFailureHandler.reportBookDetail(this, Integer.parseInt(bookId), bookType, type, action, getTrace(this.params));
    }

    public void loadData(String data) {
        // The presenter answers through loadDetailSuccess or loadErrorPage on this view.
        if (presenter == null)
            presenter = new DetailPresenterImpl(this);
        presenter.loadDetail(data);
    }

    public void addBookToBookShelf(BookInfo bookInfo, int chapterIndex, boolean isShowToast, boolean jump, String detailTrace) {
        // Same as the full overload, with needCacheBook false.
        addBookToBookShelf(bookInfo, chapterIndex, isShowToast, jump, detailTrace, false);
    }

    /**
     * 加入书架
     */
    public void addBookToBookShelf(BookInfo bookInfo, int chapterIndex, boolean isShowToast, boolean jump, String detailTrace, boolean needCacheBook) {
        if (jump) {
            // Marks a reader jump as pending; onResume clears the flag, so a jump still waiting
            // when the screen is left is dropped.
            pendingReadNavigation = true;
        }
        // Computed before the book is added, so it reflects the state prior to this call. For
        // example, a book already on the shelf but still marked temporary counts as new unless
        // addedToBookshelf was set.
        final boolean isNewBook = (!isInBookShelf(bookInfo.getSiteBookID()) || isTmpBook) && !addedToBookshelf;

        try {
            BookShelfManager.getInstance().addBook(bookInfo, chapterIndex, true, needCacheBook, true);
            runOnUiThread(() -> {
                if (isShowToast) {
                    try {
                        Toast.makeText(this, "书籍已添加到书架", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The first jump at time t sets lastReadNavTime to t + 2000, so another jump
                // within two seconds skips the launch.
                if (jump && pendingReadNavigation
                        && System.currentTimeMillis() > lastReadNavTime) {
                    lastReadNavTime = System.currentTimeMillis() + 2000L;
                    pendingReadNavigation = false;
                    Map<String, Object> readParams = new HashMap<>();
                    readParams.put("keyBookId", bookInfo.getSiteBookID());
                    readParams.put(KEY_BOOK_TMP, isNewBook);
                    readParams.put("hideDetail", Boolean.TRUE);

                    // 书籍免费状态
                    readParams.put("keyBookFreeState", freeState);
                    // A combined trace is sent only when the launch carried a trace and the caller
                    // passed a non-empty detailTrace.
                    if (params != null && params.containsKey(KEY_BOOK_TRACE) && !TextUtils.isEmpty(detailTrace)) {
                        readParams.put("keyIsTmpBookTrace",
                                SourceTracer.getInstance().buildTrace(getTrace(this.params), detailTrace, "" + bookInfo.getSiteBookID()));
                    }
                    PageJumpUtil.startActivity(this, ReadActivity.class, readParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInBookShelf(int bookId) {
        // Returns false if the shelf manager throws, so callers treat the book as not on the
        // shelf.
        try {
            return BookShelfManager.getInstance().containsBook(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setIsTmpBook(boolean tmpBook) {
        // Lets fragments override the temporary flag that onCreate and onAddBookshelf maintain.
        isTmpBook = tmpBook;
    }

    public boolean isTmpBook() {
        return isTmpBook;
    }

    public void setAddedToBookshelf(boolean addedToBookshelf) {
        // Once true, later shelf additions are reported to the reader as not new.
        this.addedToBookshelf = addedToBookshelf;
    }

    /**
     * Registered with DownloadManager in registerBookDownload and removed in onDestroy. Each event
     * is turned into a status description and a downloaded chapter id for the given book, and both
     * are passed to every listener in downloadStatusListeners.
     */
    DLBookService.DownloadListener downloadCallback = new DLBookService.DownloadListener() {
        @Override
        public void onDownloadChange(int bookId_, int chapterId, int totalCount, int downloadStatus) {
            try {
                DLBookService.DownloadTask task = DownloadManager.getInstance().getDownloadTask();
                if (task == null)
                    return;
                // Returns early when there is no task or no listener; each listener gets the
                // description and chapter id in list order.
                int size = downloadStatusListeners.size();
                if (size == 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    OnBookDownloadStatusChangedListener item = downloadStatusListeners.get(i);
                    String desc = task.getStatusDesc(bookId_, downloadStatus);
                    item.onStatusDescChanged(desc);
                    item.onChapterIdChanged(task.getDownloadedChapterId(bookId_));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDownloadResponse(int bookId_, int chapterId, int totalCount, int resultCode, String detailExpName) {

            try {
                Toast.makeText(getBaseContext(), detailExpName, Toast.LENGTH_SHORT).show();
                DLBookService.DownloadTask task = DownloadManager.getInstance().getDownloadTask();
                if (task == null)
                    return;
                int size = downloadStatusListeners.size();
                if (size == 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    OnBookDownloadStatusChangedListener item = downloadStatusListeners.get(i);
                    String desc = task.getStatusDesc(bookId_, resultCode);
                    item.onStatusDescChanged(desc);
                    item.onChapterIdChanged(task.getDownloadedChapterId(bookId_));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 切换书籍下载任务状态，开始下载或者停止下载
     */
    public void switchDLBookTaskStatus(BookInfo bookInfo) {
        // Shows a toast and returns when NetworkUtils.isConnected() is false or there is no download task.
        try {
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT).show();
                return;
            }
            DLBookService.DownloadTask task = DownloadManager.getInstance().getDownloadTask();
            if (task == null) {
                Toast.makeText(this, "系统错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // Toggles the task for this book, then adds the book to the shelf if it is not already
            // there.
            task.switchStatus(bookInfo.getSiteBookID(), bookInfo.getName(), bookInfo.getChapterCount());
            boolean inShelf = BookShelfManager.getInstance().containsBook(bookInfo.getSiteBookID());
            if (!inShelf) {
                int chapterId = bookInfo.getSiteBookID() + 1;
                runOnUiThread(() -> BookShelfManager.getInstance().addBook(bookInfo, chapterId, true, false, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 增加下载状态监听
     */
    public void addOnBookDownloadStatusChangedListener(@NonNull OnBookDownloadStatusChangedListener listener) {
        // Listeners accumulate until onDestroy clears them; the list is created in onCreate only
        // when a book id was found.
        downloadStatusListeners.add(listener);
    }

    /**
     * 注册书籍下载回调，返回当前下载状态描述
     */
    public String registerBookDownload(int bookId, int totalCount) {

        try {
            DLBookService.DownloadTask task = DownloadManager.getInstance().getDownloadTask();
            if (task == null) {
                return null;
            }
            DownloadManager.getInstance().registerListener(this, bookId, downloadCallback);

            return task.getStatusDesc(bookId, task.getStatus(bookId));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created with capacity 2 in onCreate; the callbacks iterate it by index.
     */
    private List<OnBookDownloadStatusChangedListener> downloadStatusListeners;

    /**
     * Implemented by views that show download progress: they receive the readable status and the
     * last downloaded chapter id.
     */
    public interface OnBookDownloadStatusChangedListener {
        void onStatusDescChanged(String description);

        void onChapterIdChanged(int chapterId);
    }

}
