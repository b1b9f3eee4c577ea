/*
 * Shared base for the app's screens. onCreate runs a fixed setup order: window flags, layout,
 * swipe-back gesture, push start, navigation-bar padding, view binding, initViews, EventBus
 * registration, status-bar styling, then initData. onDestroy undoes the bindings, dialogs,
 * subscriptions and registration that setup created. Per-screen differences (fullscreen,
 * swipe-back, status-bar style) are chosen by instanceof checks against concrete activity classes.
 * Loading, progress and banner dialogs are cached in fields and rebuilt lazily after being
 * cleared. Network calls through ApiClient store their Subscription in the shared field
 * subscription so teardown can cancel it.
 */
package com.weldevia.xs;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bean.lty.MassageInfo;
import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;
import com.weldevia.xs.bean.lty.UpgradeWrapper;
import com.weldevia.xs.bean.support.NightModelEvent;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.bookread.CataLogActivity;
import com.weldevia.xs.bookread.ZidongGoumaiActivity;
import com.weldevia.xs.commonViews.loading.LoadingDialog;
import com.weldevia.xs.dialog.BannerDialog;
import com.weldevia.xs.event.ShareSuccessEvent;
import com.weldevia.xs.event.MessageEvent;
import com.weldevia.xs.dialog.DownBookDialog;
import com.weldevia.xs.dialog.DownBookOkDialog;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BannerInfoDao;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.greendao.gen.BookMarkListInfoDao;
import com.weldevia.xs.greendao.gen.NovelBookCollectIntroDao;
import com.weldevia.xs.greendao.gen.ReadBookUpdateInfoDao;
import com.weldevia.xs.greendao.gen.SignInfoDao;
import com.weldevia.xs.swipeback.app.SwipeBackActivity;
import com.weldevia.xs.ui.BookChaper.ChaperCatalogAcivity;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.ui.upgrade.UpgradeDialog;
import com.weldevia.xs.ui.bookcache.BookDownCacheActivity;
import com.weldevia.xs.ui.comment.CommentActivity;
import com.weldevia.xs.ui.comment.CommentDetailActivity;
import com.weldevia.xs.ui.comment.HotPinglunActivity;
import com.weldevia.xs.ui.comment.MyCommentActivity;
import com.weldevia.xs.ui.comment.ReplyCommentActivity;
import com.weldevia.xs.ui.dashang.RewardDetailActivity;
import com.weldevia.xs.ui.dashang.ViewPagerActivity;
import com.weldevia.xs.ui.find.AppUserActivity;
import com.weldevia.xs.ui.find.BindPhoneActivity;
import com.weldevia.xs.ui.find.BookDanActivity;
import com.weldevia.xs.ui.find.BookDanDetailActivity;
import com.weldevia.xs.ui.find.FuLiActivity;
import com.weldevia.xs.ui.find.RetuActivity;
import com.weldevia.xs.ui.find.RetuDetailActivity;
import com.weldevia.xs.ui.find.TaskActivity;
import com.weldevia.xs.ui.find.TodayTuijianActivity;
import com.weldevia.xs.ui.find.UserNameActivity;
import com.weldevia.xs.ui.login.EditPassActivity;
import com.weldevia.xs.ui.login.ForgetPassActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.ui.login.PhoneLoginActivity;
import com.weldevia.xs.ui.login.RegisterActivity;
import com.weldevia.xs.ui.main.BookShelf.BendiDaoruActivity;
import com.weldevia.xs.ui.main.BookStore.FenleiActivity;
import com.weldevia.xs.ui.main.BookStore.FreeActivity;
import com.weldevia.xs.ui.main.BookStore.PaihangActivity;
import com.weldevia.xs.ui.main.BookStore.RenqiHotActivity;
import com.weldevia.xs.ui.main.BookStore.WanbenActivity;
import com.weldevia.xs.ui.main.BookStore.XinshuActivity;
import com.weldevia.xs.ui.main.MainActivity;
import com.weldevia.xs.ui.main.My.BookDashangActivity;
import com.weldevia.xs.ui.main.My.BookXiaofeiDetailActivity;
import com.weldevia.xs.ui.main.My.KefuActivity;
import com.weldevia.xs.ui.main.My.MsgDetailActivity;
import com.weldevia.xs.ui.main.My.MyBookDanActivity;
import com.weldevia.xs.ui.main.My.MyGradeDetailActivity;
import com.weldevia.xs.ui.main.My.MyGreadActivity;
import com.weldevia.xs.ui.main.My.MyMagActivty;
import com.weldevia.xs.ui.main.My.RechargerecordActivity;
import com.weldevia.xs.ui.main.My.XiaofeijiluActivity;
import com.weldevia.xs.ui.main.shujia.LatelyTimeActivity;
import com.weldevia.xs.ui.main.sign.BookcouponsActivity;
import com.weldevia.xs.ui.main.sign.TicketGuizeActivity;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.ui.pay.PayShuomingActivity;
import com.weldevia.xs.ui.search.SearchActivity;
import com.weldevia.xs.ui.settings.SettingsActivity;
import com.weldevia.xs.ui.splash.GenderselectActivity;
import com.weldevia.xs.ui.splash.SplashActivity;
import com.weldevia.xs.ui.tangdou.TangDouDetailActivity;
import com.weldevia.xs.utils.DeviceUtils;
import com.weldevia.xs.utils.LayoutUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.weldevia.xs.webview.ActiviorWebViewActivity;
import com.weldevia.xs.wifi.WifiChuangshuActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Subclasses must supply getLayoutId and initViews. They may override initData, needImmersionBar
 * and configImmersionBar. setGestureEnabled comes from SwipeBackActivity and decides whether a
 * swipe closes the screen.
 */
public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * Starts at 1. Nothing in this class changes it, so any paging state lives in subclasses.
     */
    public int pageIndex = 1;
    public static final int DEFAULT_MAX_RETRY = 8;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_BOOK_INFO = "bookInfo";
    public static final String EXTRA_GENDER = "gender";
    public static final String EXTRA_FIND_INFO = "findInfo";
    public static final String EXTRA_TITLE = "title";
    public static String TANGDOU_KEY = "tangdou";
    public BookInfo selectedBook;
    public LatelyTime latelyTime;
    public Subscription subscription;
    private Subscription upgradeSubscription;
    public BookDownInfo bookDownInfo;
    public LoadingDialog loadingDialog;
    public LoadingDialog progressDialog;
    public BannerDialog bannerDialog;
    public DownBookDialog downBookDialog;
    public DownBookOkDialog downBookOkDialog;
    public ImmersionBar immersionBar;   //沉浸式 titlebar
    Unbinder unbinder;
    Pattern phonePattern;
    public int downloadedCount, failedCount, totalCount;
    public boolean eventRegistered = false;
    public boolean finishing = false;
    public  int chapterIndex;
    public  BookInfo cachedBookInfo;

    public SignInfoDao signInfoDao;
    public BookDownInfoDao bookDownInfoDao;
    public BookInfoDao bookInfoDao;
    public MassageInfo messageInfo;
    public BannerInfoDao bannerInfoDao;
    public ReadBookUpdateInfoDao readBookUpdateInfoDao;
    public ReadBookUpdateInfo readBookUpdateInfo;
    public BookMarkListInfoDao bookMarkListInfoDao;
    public NovelBookCollectIntroDao novelBookCollectIntroDao;
    /**
     * Passed unchanged as the int argument of the reflective isFeatureSupport call in
     * hasVivoNotch.
     */
    public static final int VIVO_NOTCH_FLAG = 0x00000020;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags below are set before setContentView, so the layout is inflated into a
        // window that is already fullscreen.
        super.onCreate(savedInstanceState);
        // Only BookReadActivity and LoginActivity are considered for fullscreen, and only when
        // none of the three notch checks reports a notch. Every other screen keeps its default
        // window flags.
        if (this instanceof BookReadActivity) {
            // Any notch check returning true leaves the flags untouched, so the status bar stays
            // shown on those devices. The checks short-circuit left to right.
            if (hasVivoNotch(this)||hasHuaweiNotch(this)||hasOppoNotch(this)){

            }else {
                // setFlags with the same value as flag and mask turns FLAG_FULLSCREEN on without
                // touching other flags.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }else if (this instanceof LoginActivity){
            if (hasVivoNotch(this)||hasHuaweiNotch(this)||hasOppoNotch(this)){

            }else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // Must come before the navigation-bar fitting, ButterKnife binding and initViews. Each of
        // those looks up views that exist only once the layout is set.
        setContentView(getLayoutId());
        // First matching class wins. MainActivity, GenderselectActivity, BookReadActivity,
        // ViewPagerActivity and CataLogActivity cannot be closed by a swipe.
        if (this instanceof MainActivity) {//主页面禁用滑动关闭当前页面
            setGestureEnabled(false);
        }else if (this instanceof GenderselectActivity) {//主页面禁用滑动关闭当前页面
            setGestureEnabled(false);
        }else if (this instanceof BookReadActivity) {//主页面禁用滑动关闭当前页面
            setGestureEnabled(false);
        }else if (this instanceof ViewPagerActivity){
            setGestureEnabled(false);
        }else if (this instanceof CataLogActivity){
            setGestureEnabled(false);
        }else {
            // Every other subclass gets swipe-to-close enabled.
            setGestureEnabled(true);
        }
        // Runs on every activity creation, not once per process. It turns on analytics SDK logging
        // and reports an app start to the push agent each time a screen is created.
        UMConfigure.setLogEnabled(true);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
        // Padding is applied to android.R.id.content, which exists only after setContentView. It
        // is applied only when LayoutUtils reports a navigation bar.
        if (LayoutUtils.hasNavigationBar(this)) {
            LayoutUtils.fitNavigationBar(findViewById(android.R.id.content));
        }
        // 绑定控件
        unbinder = ButterKnife.bind(this);
        // 初始化控件
        initViews();
        // 注册订阅者
        EventBus.getDefault().register(this);
        // When a subclass returns false, immersionBar stays null and configImmersionBar is
        // skipped. configImmersionBar must never run before initImmersionBar, because every branch
        // except the empty ones dereferences immersionBar.
        if (needImmersionBar()) { //判断是否加载状态栏
            initImmersionBar();
            configImmersionBar();
        }
        // 初始化数据
        initData();
    }

    /**
     * 获取布局ID
     * @return  布局ID
     */
    public abstract int getLayoutId();

    /*
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /*
     * 初始化沉浸式
     */
    protected void initImmersionBar() { //初始化沉浸式bar
        // Builds the bar for this activity and applies its defaults immediately.
        // configImmersionBar later resets or extends this same instance.
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    /**
     * 是否可以使用沉浸式
     * <p>默认可以使用，返回{@code false}则不使用</p>
     *
     * @return {@code true}: 可以<br>{@code false}: 不可以
     */
    protected boolean needImmersionBar() {
        // Default is true, so every screen gets the immersion setup unless it overrides this.
        return true;
    }

    /**
     * Every registered BaseActivity receives the event, including screens in the back stack.
     * Registration lasts from onCreate to onDestroy, so every live screen recreates itself to pick
     * up the new night-mode resources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLocalNightModel(NightModelEvent event) {
        recreate();
    }

    /**
     * 隐藏view
     */
    protected void hideViews(View... views) {
        // A null array, an empty array and null entries are all skipped, so callers may pass views
        // that are not bound in a given layout.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示view
     */
    protected void showViews(View... views) {
        // Same null handling as hideViews: null array or null entries are ignored rather than
        // throwing.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断视图是否可见
     */
    protected boolean isViewVisible(View view) {
        // INVISIBLE and GONE both count as not visible. A null view throws here, unlike in
        // hideViews and showViews.
        return view.getVisibility() == View.VISIBLE;
    }

    /*
     * 显示自定义加载中对话框
     */
    public void showLoading() {
        // Any exception from creating or showing the dialog is printed and swallowed, so a failing
        // show never crashes the caller.
        try {
            // Nothing is shown once the activity is finishing.
            if (isFinishing()){
        }else {
            // On first use the dialog is created and shown here. The isShowing check below then
            // finds it visible, so show is not called twice.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            // Reuses a cached dialog that was created but later hidden without being cleared.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 关闭等待对话框
     */
    public void hideLoading() {
        // Does nothing while finishing. In that case onDestroy's explicit dismissal of
        // loadingDialog is what actually closes it.
        if (isFinishing()) {
        } else {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                // Clearing the field after dismiss and cancel means the next showLoading builds a
                // fresh dialog. A dialog that exists but is not showing is left cached.
                loadingDialog.dismiss();
                loadingDialog.cancel();
                loadingDialog = null;
            }
        }
    }

    /**
     * The dialog is built only on the first call, so later calls keep the first bannerInfo until
     * onDestroy clears the field. This method does not call show itself.
     */
    public void showBannerDialog(BannerInfo bannerInfo) {
        if (bannerDialog == null) {
            bannerDialog = new BannerDialog(this, bannerInfo);
            bannerDialog.setCanceledOnTouchOutside(true);
            bannerDialog.setCancelable(true);
        }

    }

    /**
     * 关闭横幅对话框
     */
    public void hideBannerDialog() {
        // Dismisses without clearing the field, so the same instance, with its original
        // bannerInfo, stays cached.
        if (bannerDialog != null && bannerDialog.isShowing()) {
            bannerDialog.dismiss();
        }
    }


    /**
     * 显示自定义加载中对话框
     */
    public void showProgress() {
        // Unlike the loading dialog, touching outside does not close it. There is also no
        // isFinishing guard here.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        // Covers a cached progressDialog that exists but is currently hidden.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭等待对话框
     */
    public void hideProgress() {
        // Dismisses whether or not it is showing, then clears the field so the next showProgress
        // creates a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClass().toString() yields "class " plus the fully qualified name. Any class whose
        // name contains MainActivity therefore gets page start tracking, and onPause mirrors this
        // for page end.
        if (this.getClass().toString().contains("MainActivity")) {
            MobclickAgent.onPageStart(this.getClass().toString());
        }
        // Diagnostic logging only; nothing below affects behavior.
        Log.e("打印页面停留时长开始", "" + this.getClass().toString());
        // Paired with MobclickAgent.onPause in onPause to measure time on screen.
        MobclickAgent.onResume(this);          //统计时长
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        System.out.println("memory: " + memoryClass);
        // Bytes divided by 1024*1024 gives MB. For example, 268435456 bytes becomes 256.0.
        float maxMemoryMb = (float) (Runtime.getRuntime().maxMemory() * 1.0 /(1024*1024));
        float totalMemoryMb = (float) (Runtime.getRuntime().totalMemory() * 1.0 /(1024*1024));
        float freeMemoryMb = (float) (Runtime.getRuntime().freeMemory() * 1.0 /(1024*1024));
        Log.e("maxMemory: ",""+maxMemoryMb);
        Log.e("totalMemory: ",""+totalMemoryMb);
        Log.e("freeMemory: ",""+freeMemoryMb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same substring test as onResume, so onPageStart and onPageEnd stay balanced for the same
        // classes.
        if (this.getClass().toString().contains("MainActivity")) {
            MobclickAgent.onPageEnd(this.getClass().toString());
        }
        Log.e("打印页面停留时长结束", "" + this.getClass().toString());
        MobclickAgent.onPause(this);
    }

    //配置沉浸式状态栏
    public void  configImmersionBar(){
        // The first matching instanceof wins. GenderselectActivity, LoginActivity and
        // BookReadActivity match empty branches and keep the defaults from initImmersionBar.
        // reset() discards those defaults before the screen-specific chain is applied.
        if (this instanceof SplashActivity) {
            immersionBar.reset().navigationBarDarkIcon(false).init();
        } else if (this instanceof MainActivity) {
            // No reset here, so MainActivity keeps the defaults from initImmersionBar and only
            // adds dark status-bar font.
            immersionBar.statusBarDarkFont(true, 0.5f).init();
        } else if (this instanceof GenderselectActivity) {
        } else if (this instanceof FenleiActivity) {
            // Same style as most screens, but titleBar is tied to head_layout instead of the
            // view_title id the other branches use.
            immersionBar.reset().titleBar(R.id.head_layout).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.5f).init();
        } else if (this instanceof LoginActivity) {
        } else if (this instanceof ActiviorWebViewActivity) {
            immersionBar.reset().titleBar(R.id.view_title).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.5f).init();
        } else if (this instanceof BookReadActivity) {
        } else if (this instanceof LatelyTimeActivity) {
            // Pattern shared by most branches below: reset, titleBar on R.id.view_title, dark
            // status-bar font, black font color via the Flyme setter, fullScreen. Each such layout
            // is expected to contain a view with id view_title.
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();//状态栏字体是深色，不写默认为亮色
        } else if (this instanceof PayActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black)
                    .fullScreen(true)
                    .init();
        } else if (this instanceof PayShuomingActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black)
                    .fullScreen(true)
                    .init();
        } else if (this instanceof ChaperCatalogAcivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black)
                    .fullScreen(true)
                    .init();
        } else if (this instanceof RechargerecordActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true)
                    .init();
        } else if (this instanceof TicketGuizeActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true)
                    .init();
        } else if (this instanceof PaihangActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true)
                    .init();
        } else if (this instanceof XiaofeijiluActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof SettingsActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof KefuActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof ZidongGoumaiActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof BookDownCacheActivity) {
            // Ties the title bar to bookshelf_banner rather than view_title.
            immersionBar.reset().titleBar(R.id.bookshelf_banner).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof TypeDetailsActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof SearchActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof FuLiActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof TaskActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof BookDanActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof BookDanDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof RetuActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof RetuDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof TodayTuijianActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof PhoneLoginActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof RegisterActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof ForgetPassActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof EditPassActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof AppUserActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof UserNameActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof BookXiaofeiDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof RewardDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof BindPhoneActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof WifiChuangshuActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof BendiDaoruActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        } else if (this instanceof CommentActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof BookDashangActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof HotPinglunActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof CommentDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof ReplyCommentActivity) {
            // The only branch without titleBar. It uses fitsSystemWindows with a white color and
            // enables status-bar color transform instead.
            immersionBar.reset().statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fitsSystemWindows(true, R.color.white).fullScreen(true).statusBarColorTransformEnable(true).init();
        }else if (this instanceof MyCommentActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof MyMagActivty) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof XinshuActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof WanbenActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof FreeActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof RenqiHotActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof MsgDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof MyBookDanActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof CataLogActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof MyGreadActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof MyGradeDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof TangDouDetailActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else if (this instanceof BookcouponsActivity) {
            immersionBar.reset().titleBar(R.id.view_title).statusBarDarkFont(true, 0.5f).flymeOSStatusBarFontColor(R.color.black).fullScreen(true).init();
        }else {
            // Fallback for every screen not named above: white status bar, dark font, dark
            // navigation icons, no title-bar view.
            immersionBar.reset().statusBarDarkFont(true, 0.5f).statusBarColor(R.color.white).flymeOSStatusBarFontColor(R.color.black).navigationBarDarkIcon(true).init();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A no-op when isFinishing is true, which is why loadingDialog is dismissed again
        // explicitly just below.
        hideLoading();
        // The anonymous listener holds a reference to this activity through the subscription field
        // it writes, and the reference is dropped here.
        if ( qqShareListener != null) {
            qqShareListener = null;
        }
        // Each cached dialog is dismissed and its field cleared, regardless of whether it was
        // showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (downBookDialog != null) {
            downBookDialog.dismiss();
            downBookDialog = null;
        }
        if (downBookOkDialog != null) {
            downBookOkDialog.dismiss();
            downBookOkDialog = null;
        }
        if (bannerDialog != null) {
            bannerDialog.dismiss();
            bannerDialog = null;
        }
        // Depends on onCreate having reached ButterKnife.bind; otherwise unbinder is still null.
        unbinder.unbind();
        // Every network call in this class stores its result in the subscription field,
        // replacing the previous value; the version check also keeps its own reference. Only the
        // most recently assigned subscription and the version check are unsubscribed here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (upgradeSubscription != null && !upgradeSubscription.isUnsubscribed()) {
            upgradeSubscription.unsubscribe();
        }
        // 注销订阅者
        EventBus.getDefault().unregister(this);
        // Only a request to the runtime; the call returns without any guarantee that a collection
        // ran.
        System.gc();
    }


    @Override
    public void finish() {
        // The animation is overridden after super.finish, so it applies to this close: stay_300
        // for the screen revealed and out_to_right for this one.
        super.finish();
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right);
    }

    public void syncUserInfo() {
       // Sends openId, token, device id, IMEI, channel id and client id. Both callbacks only defer
       // to ApiSubscriber, so the Boolean result is not used here. The call replaces any earlier
       // value in subscription.
       subscription = ApiClient.getInstance().bindUserDevice(UserSession.getOpenId(), UserSession.getToken()
               , DeviceUtils.getDeviceId(this), DeviceUtils.getImei(this), XsApp.getInstance().getChannedId(), UserSession.getClientId())
               .subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
                   @Override
                   public void onSuccess(ApiResponse<Boolean> result) {
                       super.onSuccess(result);
                   }

                   @Override
                   public void onFailure(String message) {
                       super.onFailure(message);
                   }
               });
    }
    /*
     *华为 刘海屏适配方法
     */
    public static boolean hasHuaweiNotch(Context context) {
        // ret starts false. Because the return sits in finally, any Throwable from loading, lookup
        // or invocation is discarded and the method returns false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loaded by name through the activity's class loader, so devices without this class
            // hit ClassNotFoundException and report no notch.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the Class object passed as the receiver is ignored by
            // invoke. The result is unboxed to boolean.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Huawei", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Huawei", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Huawei", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }
    /*
 *Oppo 刘海屏适配方法
 */
    public boolean hasOppoNotch(Context context) {
        // Asks PackageManager for a named system feature, so the result is false on any device
        // that does not declare it.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /*
     *是否为刘海屏（华为、Oppo、Vivo）
     */
    public boolean isNotchScreen(Context context) {
        // Checks run in this order and stop at the first true. A Huawei-style notch never triggers
        // the Oppo or Vivo checks.
        return hasHuaweiNotch(context) || hasOppoNotch(context) || hasVivoNotch(context);
    }

    /*
     *Android P 及以上的挖孔/刘海屏：窗口还未附着时没有 insets，按无刘海处理
     */
    public boolean hasDisplayCutout(Activity activity) {
        // Below API 28 this always returns false. On 28 and above it also returns false while the
        // decor view has no root insets, which is the case before the window is attached, such as
        // during onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    /*
     *全面屏：屏幕长边与短边之比不小于 1.97
     */
    public boolean isFullScreenDevice(Context context) {
        // getRealSize includes system decorations, so the ratio uses the full physical display
        // rather than the app area.
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        int shortSide = Math.min(size.x, size.y);
        // Example: 1080x2340 gives 2340/1080 = 2.167, which is at least 1.97, so true. 1080x1920
        // gives 1.778, so false. A zero short side returns false without dividing.
        return shortSide > 0 && Math.max(size.x, size.y) / (float) shortSide >= 1.97f;
    }

    //Vivo 刘海屏适配方法
    public static boolean hasVivoNotch(Context context) {
        // Same reflective pattern as hasHuaweiNotch: a missing class or method, or any other
        // failure, leaves ret false, and finally returns it.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH_FLAG);
        } catch (ClassNotFoundException e) {
            Log.e("Vivo", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Vivo", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Vivo", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }
    /**
     * 检查版本更新
     */
    public void checkUpgrade(Context context,String name,String channel) {
        // Cancels a still-running earlier version check so only one request is in flight per
        // activity.
        if (upgradeSubscription != null && !upgradeSubscription.isUnsubscribed()) {
            upgradeSubscription.unsubscribe();
        }
        // Both fields get the same Subscription. If a later call overwrites subscription,
        // onDestroy can still cancel the check through upgradeSubscription.
        subscription = upgradeSubscription = ApiClient.getInstance().checkVersion(XsApp.getInstance().getVersionCode(),channel)
                .subscribe(new ApiSubscriber<ApiResponse<UpgradeWrapper>>() {
                    @Override
                    public void onSuccess(ApiResponse<UpgradeWrapper> result) {
                        super.onSuccess(result);
                        // Example: with a local versionCode of 12, a server value of 13 stores 13
                        // and shows UpgradeDialog. A server value of 12, or a null response or
                        // data, falls through to the up-to-date toast.
                        if (result != null && result.data != null) {
                            if (result.data.versionCode > XsApp.getInstance().getVersionCode()) {
                                UserSession.setLatestVersionCode(result.data.versionCode);
                                new UpgradeDialog(context, result.data).show();
                            } else {
                                // Exact, case-sensitive comparison. Passing "mainactivity" makes
                                // an up-to-date check silent, and a null name throws here inside
                                // the callback.
                                if (!name.equals("mainactivity")){
                                    ToastUtils.show("已经是最新版本");
                                }
                            }
                        } else {
                            if (!name.equals("mainactivity")){
                                ToastUtils.show("已经是最新版本");
                            }
                        }
                    }
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }
                });
    }

    /**
     * QQ分享回调
     */
    public IUiListener qqShareListener = new IUiListener() {
        // The ShareSuccessEvent is posted and the success toast shown for every completed share.
        // The server report follows only when a user is logged in.
        @Override
        public void onComplete(Object o) {
            //分享成功后回调，在这里调用服务端分享成功的api
            EventBus.getDefault().post(new ShareSuccessEvent());
            ToastUtils.show("QQ空间分享成功");
            //判断用户是否登录
            if (UserSession.isLogin()) {
                // Overwrites the shared subscription field. A share report therefore replaces
                // whatever call was stored there, and onDestroy cancels only this latest one.
                subscription = ApiClient.getInstance().reportShare(UserSession.getToken(),0).subscribe(new ApiSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> result) {
                        super.onSuccess(result);

                    }
                });
            }
        }
        // Failure and cancel only show a toast; they post no event and make no server call.
        @Override
        public void onError(UiError uiError) {
            //分享失败回调，无需处理
            ToastUtils.show("QQ空间分享失败");
        }
        @Override
        public void onCancel() {
            //分享取消回调，无需处理
            ToastUtils.show("QQ空间分享取消");
        }
    };

    /**
     * 设置控件高度
     *
     * @param ratingBar 控件名称
     * @param imgId     图片id
     */
    public void setRatingBarHeight(RatingBar ratingBar, int imgId) {
        //加载图片，这个resId是res/drawable里的图片id
        Bitmap bitmap = BitmapFactory.decodeResource(XsApp.getInstance().getResources(), imgId);
        //获得图片的高
        int height = bitmap.getHeight();
        //获得ratingBar的布局属性
        ViewGroup.LayoutParams para = ratingBar.getLayoutParams();
        // Height comes from decoding the whole bitmap, in pixels after resource density scaling.
        // imgId must name a bitmap resource, and the RatingBar must already have layout params, or
        // this line throws.
        para.height = height;
        ratingBar.setLayoutParams(para);
    }

    /**
     * Telephone number validation
     *
     * @param telPhoneNum phone number
     * @return true valid
     */
    public boolean isValidPhone(String telPhoneNum) {
        // The pattern is recompiled and stored in phonePattern on every call. Example:
        // "15012345678" matches because 150 fits 15[0-9] and eight digits follow. "8615012345678"
        // also matches via the optional 86 prefix.
        phonePattern = Pattern.compile("^(0|86|17951)?(19[0-9]|15[0-9]|17[0-9]|18[0-9]|14[0-9])[0-9]{8}$");
        // matches() requires the whole string to fit, so surrounding spaces fail. A null
        // telPhoneNum throws.
        return phonePattern.matcher(telPhoneNum).matches();
    }

    /**
     * 公用的消息提示，为避免某些页面关闭以后出现空指针等问题
     *
     * @param info
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postEvent(MessageEvent info) {
        // Only a message that StringUtils.isNotEmpty accepts is shown. Every registered
        // BaseActivity receives the event, not just the visible one.
        if (StringUtils.isNotEmpty(info.getMessage())) {
            ToastUtils.show(info.getMessage());
        }
    }

}
