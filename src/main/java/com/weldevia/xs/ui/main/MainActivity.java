/*
 * Hosts the app's four main pages (shelf, store, find, my) in a non-swiping pager driven by a
 * custom bottom tab bar, keeping the tab highlights, the pager position and currentTab in step.
 * Intent extras and session flags pick the start page, and a push report is sent when the launch
 * carries a message. EventBus events switch tabs, open a store sub-page or ask for the banner
 * dialog. That dialog appears after a two-second delay unless the same banner id is already
 * stored, and only when the shelf or store fragment has its finishing flag set. Back must be
 * pressed twice within two seconds to exit, and open and close times go to analytics.
 */
package com.weldevia.xs.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.support.ChangeTabEvent;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.ActivitySelectEvent;
import com.weldevia.xs.event.DialogEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BannerInfoDao;
import com.weldevia.xs.ui.find.FindFragment;
import com.weldevia.xs.ui.main.BookShelf.BookShelfFragment;
import com.weldevia.xs.ui.main.BookStore.BookStoreFragment;
import com.weldevia.xs.ui.main.BookStore.BookStorePagerAdapter;
import com.weldevia.xs.ui.main.My.MyFragment;
import com.weldevia.xs.ui.main.view.TabView;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.weldevia.xs.wight.NoScrollViewPager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab views in pager order: shelf is page 0, store 1, find 2, my 3; initViews makes this
     * activity their click listener.
     */
    TabView tabShelf;
    TabView tabStore;
    TabView tabFind;
    TabView tabMy;
    FrameLayout popContainer;
    /**
     * Swiping is turned off in initViews, so pages change only through setCurrentItem calls from
     * tab clicks, events, the launch choice and onResume.
     */
    NoScrollViewPager pager;
    LinearLayout bottomBar;

    /**
     * Fragments are kept as fields so that events, tab clicks and onResume can call into them and
     * set their finishing flags directly.
     */
    private BookShelfFragment shelfFragment;
    private BookStoreFragment storeFragment;

    private FindFragment findFragment;
    private MyFragment myFragment;
    /**
     * Static, so the value outlives this instance; initViews sets it from the "msg" extra and
     * falls back to "start" when that is empty.
     */
    public static String launchSource="start";

    private BookStorePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Time of the last back press that showed the exit hint; 0 means the next press only shows the
     * hint again.
     */
    private long lastBackPressTime;
    /**
     * Set in onPause so that onResume can tell a return from the first start.
     */
    private boolean paused;
    /**
     * The stay and fade animations are applied right after startActivity so they govern this
     * transition.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.stay_300, R.anim.fade_out);
    }
    //1当前tab的标识   currentTab. 0 shelf, 1 store
    public  int currentTab=1;
    //用来延迟弹窗
    private Handler handler=new Handler();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Automatic activity duration tracking is turned off before super.onCreate, so it is
        // already in effect when the base setup runs.
        MobclickAgent.openActivityDurationTrack(false);
        super.onCreate(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        map.put("openId", UserSession.getOpenId());
        map.put("time", DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        TCAgent.onEvent(this, "刚进去打开app的时间", "刚进去打开app的时间", map);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The banner DAO is looked up here, and showBannerDialog looks it up again if it is still
        // null.
        bannerInfoDao= XsApp.getDaoInstant().getBannerInfoDao();

        // Both session values are reset on each creation, so a store-tab target left from before
        // is not acted on by onResume.
        UserSession.setSessionFlag(0);
        UserSession.setStoreTabTarget("");

        tabShelf = findViewById(R.id.tabview_shujia);
        tabStore = findViewById(R.id.tabview_shucheng);
        tabFind = findViewById(R.id.tabview_faxian);
        tabMy = findViewById(R.id.tabview_my);
        popContainer = findViewById(R.id.fl_pop_sub);
        pager=findViewById(R.id.pager);
        bottomBar=findViewById(R.id.bottom);

        tabShelf.setOnClickListener(this);
        tabStore.setOnClickListener(this);
        tabFind.setOnClickListener(this);
        tabMy.setOnClickListener(this);
        // Stays 0 if reading the extras throws; if the extra is simply absent, getIntExtra yields
        // -1, and that is what gets reported.
        int pushid=0;
        try {
            launchSource=getIntent().getStringExtra("msg");
            pushid = getIntent().getIntExtra("PUSHID",-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty message means a push opened the app, so the push id is reported with status
        // 2 and the result is only logged.
        if(StringUtils.isNotEmpty(launchSource)){
            subscription= ApiClient.getInstance().reportPush(pushid,2).subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    super.onSuccess(apiResponse);
                    Log.e("书架推送1","成功");
                }
                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    Log.e("书架推送1","失败");
                }
            });
        }else{
            // A missing message is normalised to "start" so later checks never see null.
            launchSource="start";
        }
        fragments = new ArrayList<>();
        shelfFragment = new BookShelfFragment();
        storeFragment = new BookStoreFragment();
        findFragment = new FindFragment();
        myFragment = new MyFragment();
        fragments.add(shelfFragment);
        fragments.add(storeFragment);
        fragments.add(findFragment);
        fragments.add(myFragment);
        pagerAdapter = new BookStorePagerAdapter(getSupportFragmentManager(), fragments, null);

        pager.setAdapter(pagerAdapter);
        // With four pages, a limit of 5 keeps every fragment alive, so the direct fragment calls
        // made elsewhere reach live instances.
        pager.setOffscreenPageLimit(5);
        pager.setNoScroll(true);
        // An explicit "bookshelf" source wins over the saved open-shelf-first preference.
        if(StringUtils.isNotEmpty(launchSource)&&launchSource.equals("bookshelf")){
            pager.setCurrentItem(0,false);
            currentTab=0;
            clearTabSelection();
            tabShelf.setTabSelected(true);
        }else{
            if(UserSession.isOpenShelfFirst()){
                pager.setCurrentItem(0,false);
                currentTab=0;
                clearTabSelection();
                tabShelf.setTabSelected(true);
            }else{
                // currentTab is not set here because its field default is already 1, the store
                // page.
                pager.setCurrentItem(1,false);
                clearTabSelection();
                tabStore.setTabSelected(true);
            }
        }

        // This listener is added after the initial setCurrentItem, so the start page does not fire
        // onPageSelected. currentTab is therefore set directly above when the launch lands on the
        // shelf.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Only pages 0 and 1 mark their fragment and ask for the banner; find and my pages
                // just record the index.
                currentTab=position;
                if(currentTab==0){
                    shelfFragment.finishing= true;
                    showBannerDialog();
                    Log.e("dayin",position+"");
            }else if(currentTab==1){
                    storeFragment.finishing=true;
                    showBannerDialog();
                    Log.e("dayin",position+"");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        // The update flag is cleared before checkUpgrade runs with the app's update channel id.
        UserSession.setUpdateFlag(0);
        checkUpgrade(this, "mainactivity",
                XsApp.getInstance().getApkUpdateChannedId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(ChangeTabEvent event) {
        // Cases 0, 2 and 3 go through performClick and so also run onClick's refresh and
        // analytics; the store case switches directly, which skips refreshCurrentPage when the
        // store is already selected.
        switch (event.tab) {
            case 0:
                tabShelf.performClick();
                break;
            case 1:
                if (!tabStore.isSelected()) {
                    clearTabSelection();
                    tabStore.setTabSelected(true);
                    pager.setCurrentItem(1, false);
                }
                break;
            case 2:
                tabFind.performClick();
                break;
            case 3:
                tabMy.performClick();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ondialogEvent(DialogEvent event) {
        showBannerDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivtySelectEvent(ActivitySelectEvent event) {
        // The first and last branches are the same: leave the current tab for the store with a
        // smooth pager move, then open the requested store sub-page; on the store tab only the
        // sub-page changes.
        if(currentTab==0){
            clearTabSelection();
            tabStore.setTabSelected(true);
            pager.setCurrentItem(1);
            if (storeFragment != null) {
                storeFragment.switchToPage(event.getPosition());
            }
        }else if(currentTab==1){
            if (storeFragment != null) {
                storeFragment.switchToPage(event.getPosition());
            }
        }else{
            clearTabSelection();
            tabStore.setTabSelected(true);
            pager.setCurrentItem(1);
            if (storeFragment != null) {
                storeFragment.switchToPage(event.getPosition());
            }
        }
    }
    private void   showBannerDialog(){
        // The banner comes from JSON kept in the session; if parsing gives null, nothing is shown.
        BannerInfo bannerInfo = JsonUtils.parseBean(UserSession.getBannerInfoJson(), BannerInfo.class);
        if (bannerInfo != null) {
            // Lazy re-fetch in case the call arrives before initViews has stored the DAO.
            if (bannerInfoDao == null) {
                bannerInfoDao = XsApp.getDaoInstant().getBannerInfoDao();
            }
            try {
                try {
                    synchronized (BannerInfo.class) {
                        BannerInfo storedBanner = null;

                            // unique() returns null when no row has this id; if more than one row
                            // matches it throws, and the outer catch swallows that.
                            storedBanner = bannerInfoDao.queryBuilder().where(BannerInfoDao.Properties.id.eq(bannerInfo.getId())).unique();

                        // A stored row means this banner was already shown, so nothing happens;
                        // the lock covers only this query and the posting, not the delayed show.
                        if (storedBanner == null) {
                                //之前没点击过，显示
                                if(bannerDialog==null){
                                // The handler was created with the activity on the main thread, so
                                // the show runs on the main thread two seconds later, by which
                                // time a page switch may have happened.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both fragments are dereferenced here, since they are
                                        // built together in initViews.
                                        if(shelfFragment!=null|| storeFragment!=null){
                                            if(shelfFragment.finishing||storeFragment.finishing){
                                                showBannerDialog(bannerInfo);
                                                Log.e("二次弹框",bannerInfo.toString());
                                                // The table is cleared before the insert, so it
                                                // holds only the latest shown banner and an older id
                                                // could show again.
                                                bannerInfoDao.deleteAll();
                                                bannerInfoDao.insertOrReplace(bannerInfo);
                                                bannerDialog.show();
                                            }
                                        }
                                    }
                                }, 2000);

                                }else if(!bannerDialog.isShowing()){
                                    // An existing dialog that is already showing is left alone; a
                                    // hidden one is hidden again, dropped and rebuilt for the new
                                    // banner.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(shelfFragment!=null&& storeFragment!=null){
                                                   if(shelfFragment.finishing||storeFragment.finishing){
                                                       // The old dialog holds the previous banner, so a new one is built.
                                                       hideBannerDialog();
                                                       bannerDialog=null;
                                                       showBannerDialog(bannerInfo);
                                                       Log.e("二次弹框",bannerInfo.toString());
                                                       bannerInfoDao.deleteAll();
                                                       bannerInfoDao.insertOrReplace(bannerInfo);
                                                       bannerDialog.show();
                                                   }
                                            }
                                        }
                                    }, 2000);
                                }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exit time and open id are sent after super.onDestroy as a single analytics event.
        Map<String, Object> map = new WeakHashMap<>();
        map.put("openId", UserSession.getOpenId());
        map.put("退出app的时间", DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        TCAgent.onEvent(this, "退出app的时间", "退出app的时间", map);
    }

    @Override
    public void onClick(View v) {
        // Each case re-selects its tab only when it is not already selected, but the analytics
        // event fires on every click.
        switch (v.getId()) {
            case R.id.tabview_shujia:
                if (!tabShelf.isSelected()) {
                    clearTabSelection();
                    tabShelf.setTabSelected(true);
                    pager.setCurrentItem(0, false);
                }
                TCAgent.onEvent(XsApp.getInstance(), "书架页面点击了");
                break;

            case R.id.tabview_shucheng:
                if (!tabStore.isSelected()) {
                    clearTabSelection();
                    tabStore.setTabSelected(true);
                    pager.setCurrentItem(1, false);
                } else {
                    // Tapping the store tab while it is already selected refreshes the visible
                    // store page instead of switching.
                    storeFragment.refreshCurrentPage();
                }
                TCAgent.onEvent(XsApp.getInstance(), "精选页面点击了");
                break;

            case R.id.tabview_faxian:
                if (!tabFind.isSelected()) {
                    clearTabSelection();
                    tabFind.setTabSelected(true);
                    pager.setCurrentItem(2, false);
                }
                // The find page refreshes on every tap, while the my page below refreshes only
                // when the tab was newly selected.
                if (findFragment != null) {
                    findFragment.refresh();
                }
                TCAgent.onEvent(XsApp.getInstance(), "发现页面点击了");
                break;

            case R.id.tabview_my:
                if (!tabMy.isSelected()) {
                    clearTabSelection();
                    tabMy.setTabSelected(true);
                    pager.setCurrentItem(3, false);
                    if (myFragment != null) {
                        myFragment.refreshUserData();
                    }

                }
                TCAgent.onEvent(XsApp.getInstance(), "我的页面点击了");
                break;

            default:
                break;
        }
    }


    /**
     * Every tab is unselected first, so exactly one ends up highlighted after the caller selects
     * its own.
     */
    private void clearTabSelection() {
        tabShelf.setTabSelected(false);
        tabStore.setTabSelected(false);
        tabFind.setTabSelected(false);
        tabMy.setTabSelected(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first key-up of a back press is handled here; held-key repeats fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    /**
     * Left empty so the system back action does not finish the activity; exiting goes through
     * handleBackPress instead.
     */
    @Override
    public void onBackPressed() {
    }

    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint; a press at 11500 ms is 1500 ms later,
        // within 2000, so the app exits; one at 12500 ms would only show the hint again.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出钱塘书城");
            lastBackPressTime = currentTime;
        } else {
            // finish() is followed by System.exit(0), so the whole process ends, not just this
            // activity.
            finish();
            System.exit(0);
        }
    }

    // 隐藏底部栏
    public void hideBottomBar() {
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        bottomBar.setVisibility(View.GONE);
    }

    // 显示底部栏
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a return from pause, the banner is offered again for the shelf page, but for the
        // store page only when it has no featured data.
        if(paused){
            //当前在书架或者商城，显示弹窗
            if(currentTab==0){
                shelfFragment.finishing=true;
                showBannerDialog();
            }else if(currentTab==1){
                storeFragment.finishing=true;
                if(!storeFragment.hasJingxuanData()){
                    showBannerDialog();
                }

            }
        }
        // A store-tab target set in the session forces the store page once, then is cleared so
        // later resumes do not repeat it.
        if (StringUtils.isNotEmpty(UserSession.getStoreTabTarget())) {
            pager.setCurrentItem(1, false);
            clearTabSelection();
            tabStore.setTabSelected(true);
            UserSession.setStoreTabTarget("");
        }
        try {
            if (pager != null) {
                // Tab highlights are rebuilt from the pager position, so they match the visible
                // page even if they were changed while paused.
                switch (pager.getCurrentItem()) {
                    case 0:
                        clearTabSelection();
                        tabShelf.setTabSelected(true);
                        break;
                    case 1:
                        clearTabSelection();
                        tabStore.setTabSelected(true);
                        break;
                    case 2:
                        clearTabSelection();
                        tabFind.setTabSelected(true);
                        break;
                    case 3:
                        clearTabSelection();
                        tabMy.setTabSelected(true);
                        break;
                    // Any position outside 0–3 falls back to highlighting the store tab.
                    default:
                        clearTabSelection();
                        tabStore.setTabSelected(true);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // A garbage collection is requested each time the activity stops.
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused=true;
        // Resetting to 0 means that after leaving and coming back, one press only shows the exit
        // hint.
        lastBackPressTime = 0L;
    }

    /**
     * super is not called, so this override writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


}
