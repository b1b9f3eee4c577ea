/*
 * Shows one bookstore channel page: the channel id and trace come from the launching intent, a
 * presenter is asked for the page, and on success the title is set and a page fragment that
 * renders the feed is attached. The presenter is created in onCreate and hands itself back through
 * setPresenter, so it is set before the first loadData call. Presenter results are posted to the
 * UI thread before they touch views. Scrolling in the fragment fades in the toolbar background
 * and, when the page has a banner, switches the back icon and title between white and dark. A
 * night-mode setting read on every resume toggles a dimming mask and the navigation bar colour.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.store.page.StorePagePresenter;
import com.evveza.adreader.store.page.StorePageView;
import com.evveza.adreader.store.page.StorePagePresenterImpl;
import com.evveza.adreader.store.page.data.StorePageData;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.fragment.bookstore.BookStorePageItemPageFragment;
import com.evveza.adreader.fragment.bookstore.PageAdListener;
import com.evveza.adreader.fragment.bookstore.PageItemListener;
import com.evveza.adreader.util.PageJumpUtil;

public class BookStorePageActivity extends BaseActivity implements StorePageView {
    final static public String PAGE_CHANNEL_ID = "page_channel_id";
    final static public String PAGE_TRACE = "page_trace";

    private String pageTrace;
    private int channelId;

    /**
     * Set from the fragment once its page finishes; until then scroll updates change only the
     * toolbar alpha, not the icon and title colours.
     */
    private boolean hasBanner = false;
    /**
     * Pixel distance, set from 98dp in onCreate, that scroll offsets are divided by to get the
     * toolbar fade ratio.
     */
    private float scrollRange = 0;
    private View topToolBar;
    private ImageView backImg;
    /**
     * Remembers which drawable is on backImg so updateTopBarStyle only resets the background when
     * the style actually flips; starts as the dark icon.
     */
    int backIconRes = R.drawable.history_back_icon;
    private TextView titleText;

    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;

    private View maskView;
    private StorePagePresenter presenter;

    /**
     * The channel and trace travel as intent extras and are read back in onCreate.
     */
    public static void startBookStorePageActivity(Activity activity, int channel, String trace) {
        Intent intent = new Intent(activity, BookStorePageActivity.class);
        intent.putExtra(PAGE_CHANNEL_ID, channel);
        intent.putExtra(PAGE_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter registers itself through setPresenter
        new StorePagePresenterImpl(this);
        setContentView(R.layout.activity_book_store_page);

        // A scroll of this many pixels gives a ratio of 1, for example 294px when 98dp is taken at
        // a density of 3.
        scrollRange = PageJumpUtil.dp2px(null, 98);
        // A missing extra falls back to channel 0.
        channelId = getIntent().getIntExtra(PAGE_CHANNEL_ID, 0);
        pageTrace = getIntent().getStringExtra(PAGE_TRACE);
        topToolBar = findViewById(R.id.top_tool_bar);
        backImg = findViewById(R.id.top_tool_bar_back_img);
        findViewById(R.id.top_tool_bar_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.top_tool_bar_text);

        noNetLayout = findViewById(R.id.view_no_net_layout);
        noContentLayout = findViewById(R.id.view_no_content_layout);
        // Tapping either error layout retries the request.
        noNetLayout.setOnClickListener(v -> loadData());
        noContentLayout.setOnClickListener(v -> loadData());
        maskView = findViewById(R.id.vault_act_list_mask);
        loadData();

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on each resume so a night-mode change made elsewhere applies on return; a null
        // setting is treated as day mode.
        ReadSettingInfo readSetting = AppPrefs.getReadSettingInfo(this);
        if (null != readSetting && readSetting.isNight()) {
            maskView.setVisibility(View.VISIBLE);
            setNavBarColor(R.color.maskNightColor);
        } else {
            maskView.setVisibility(View.GONE);
            setNavBarColor(R.color.tt_white);
        }
    }

    /**
     * Both error layouts are hidden before each request so only the outcome of the latest one is
     * shown.
     */
    private void loadData() {
        noNetLayout.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.GONE);
        presenter.requestPage(channelId);
    }

    /**
     * Builds the feed fragment for this channel and wires its scroll and finish callbacks back to
     * the toolbar; the ad callbacks do nothing and needReloadChannelInfo returns false.
     */
    private void addPageFragment(int feedPage) {
        BookStorePageItemPageFragment storeFragment = BookStorePageItemPageFragment.newInstance(pageTrace, true);
        storeFragment.setChannelId(channelId);
        storeFragment.setFeedPage(feedPage);
        storeFragment.setPageItemListener(new PageItemListener() {
            @Override
            public void onPageFinish(BookStorePageItemPageFragment fragment) {
                 hasBanner = fragment.pageHaveBanner;
            }

            @Override
            public void onScrolled(int scrollY) {
                // Not clamped: with a 294px range, scrollY 147 gives 0.5 and scrolling past the
                // range gives values above 1.
                float scrollRatio = scrollY / scrollRange;
                if(hasBanner){
                    updateTopBarStyle(scrollRatio);
                }
                PageJumpUtil.setBackgroundAlpha(topToolBar, scrollRatio,-1);
            }

            @Override
            public void pauseAd() {

            }

            @Override
            public void resumeAd() {

            }

            @Override
            public void closeBigImg() {

            }

            @Override
            public void closeRightImg() {

            }

            @Override
            public void closeThreeImg() {

            }

            @Override
            public void loadBigImg(ViewGroup bannerLayout, PageAdListener pageAdListener) {

            }

            @Override
            public void loadRightImg(ViewGroup bannerLayout, PageAdListener pageAdListener) {

            }

            @Override
            public void loadThreeImg(ViewGroup bannerLayout, PageAdListener pageAdListener) {

            }

            @Override
            public boolean needReloadChannelInfo(BookStorePageItemPageFragment fragment) {
                return false;
            }

            @Override
            public void setTopViewAlpha(float a) {
                // The requested alpha is ignored; the toolbar background is cleared to
                // transparent.
                topToolBar.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.book_store_page_layout, storeFragment, BookStorePageItemPageFragment.class.getName());
        // This runs from an asynchronous load result, possibly after the activity state is saved,
        // where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // 设置导航栏颜色
    private void setNavBarColor(int colorResId) {
        // setNavigationBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(colorResId));
        }
    }

    /**
     * Below a ratio of 0.2 the page is still over the banner, so the white icon and white title
     * are used; at or above it, about 59px of scroll with a 294px range, the dark icon and black
     * title take over.
     */
    void updateTopBarStyle(float scrollRatio){
        if(scrollRatio>=0.2f){
            if(backIconRes != R.drawable.history_back_icon){
                backIconRes = R.drawable.history_back_icon;
                backImg.setBackgroundResource(R.drawable.history_back_icon);
            }
            titleText.setTextColor(Color.BLACK);
        }else{
            if(backIconRes != R.drawable.history_back_icon_white){
                backIconRes = R.drawable.history_back_icon_white;
                backImg.setBackgroundResource(R.drawable.history_back_icon_white);
            }
            titleText.setTextColor(Color.WHITE);
        }
    }
    @Override
    public void setPresenter(StorePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadErrorNoData(int code, String msg) {
        // The presenter may report from a background thread, so the view change is posted to the
        // UI thread.
        runOnUiThread(() -> noContentLayout.setVisibility(View.VISIBLE));
    }

    @Override
    public void loadErrorNoNet(int code, String msg) {
        runOnUiThread(() ->  noNetLayout.setVisibility(View.VISIBLE));
    }

    @Override
    public void loadSuccess(StorePageData data) {
        // Title and fragment creation both touch views, so they run on the UI thread.
        runOnUiThread(() -> {
            titleText.setText(data.title);
            addPageFragment(data.feedPage);
        });
    }

}
