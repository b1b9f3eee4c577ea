/*
 * Builds the bookstore screen: a header with a search button and a tab strip over a pager of four
 * pages (精选, 男生, 女生, 出版). initView creates the page fragments, hands them with tabTitles to the
 * adapter and links the tab strip to the pager. onPageSelected records currentPage, which
 * refreshCurrentPage later uses to pick the page to scroll to top. onScrollChanged takes a scroll
 * offset from its caller, fades the header from transparent to white and swaps the tab and icon
 * colours. View fields are filled by ButterKnife.bind in onCreateView and cleared by unbind in
 * onDestroyView.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.ui.search.SearchActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ScreenUtils;
import com.weldevia.xs.wight.MyViewPager;

import java.util.ArrayList;

/**
 * 书城
 */
public class BookStoreFragment extends BaseFragment {

    Unbinder unbinder;
    private JingxuanFragment jingxuanFragment;
    private HomeBoyFragment boyFragment;
    private HomeGirlFragment girlFragment;
    private ChuBanFragment publishFragment;
    private BookStorePagerAdapter pagerAdapter;
    /**
     * The page order here must match tabTitles, because the adapter and the tab strip both index
     * into them by position.
     */
    private ArrayList<Fragment> fragments;
    private String[] tabTitles = {"精选", "男生", "女生", "出版"};
    private AllActivior allActivior;

    /**
     * Index of the selected page. It stays 0 until the first page change, which matches the
     * initial tab 0 set in initView.
     */
    private int currentPage;

    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.pager)
    MyViewPager pager;
    @BindView(R.id.view_bottom)
    View viewBottom;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the inherited loaded flag each time the fragment is created.
        loaded = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_shucheng;
    }

    @Override
    protected void initView(View contentView) {
        ImmersionBar.setTitleBar(activity, headLayout);
        // An empty listener still makes the header clickable, so taps on it are consumed instead
        // of reaching views behind it.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //滑动监听
        scrollThreshold = ScreenUtils.dpToPx(142.0F);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(activity);
            }
        });
        fragments = new ArrayList<>();
        jingxuanFragment = new JingxuanFragment();
        boyFragment = new HomeBoyFragment();
        girlFragment = new HomeGirlFragment();
        publishFragment = new ChuBanFragment();
        fragments.add(jingxuanFragment);
        fragments.add(boyFragment);
        fragments.add(girlFragment);
        fragments.add(publishFragment);
        pagerAdapter = new BookStorePagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        tablayout.setTextsize(16);
        pager.setAdapter(pagerAdapter);
        // A limit of 4 with only four pages keeps every page alive, so switching tabs never
        // recreates a page or loses its state.
        pager.setOffscreenPageLimit(4);
        tablayout.setViewPager(pager, tabTitles);
        tablayout.setCurrentTab(0);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // SlidingTabLayout.setCurrentTab also moves the bound pager, which keeps the shown
                // page in step with the tapped tab.
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                switch (position) {
                    case 0:
                        if (jingxuanFragment != null) {
                            jingxuanFragment.setTabPosition(position);
                        }
                        break;
                    case 1:
                        if (boyFragment != null) {
                            boyFragment.setTabIndex(position);
                        }
                        break;
                    case 2:
                        if (girlFragment != null) {
                            girlFragment.setTabIndex(position);
                        }
                        break;
                    case 3:
                        if (jingxuanFragment != null) {
                            publishFragment.setTabIndex(position);
                        }
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void setListeners() {
    }

    /**
     * 刷新
     */
    public void refreshCurrentPage() {
        // Only the page last reported by onPageSelected is scrolled to top; any other value of
        // currentPage does nothing.
        switch (currentPage) {
            case 0:
                if (jingxuanFragment != null) {
                    jingxuanFragment.scrollToTop();
                }
                break;
            case 1:
                if (boyFragment != null) {
                    boyFragment.scrollToTop();
                }
                break;
            case 2:
                if (girlFragment != null) {
                    girlFragment.scrollToTop();
                }
                break;
            case 3:
                if (jingxuanFragment != null) {
                    publishFragment.scrollToTop();
                }
                break;
        }
    }

    /**
     * 切换页面
     */
    public void switchToPage(int item) {
        // Item 0 selects pager page 2 (女生) and every other value selects page 1 (男生). For example,
        // switchToPage(5) opens 男生.
        if (item == 0) {
            pager.setCurrentItem(2);
        } else {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and sets every bound view field to null. It relies on the unbinder
        // stored in onCreateView, and a second call would throw in the binding's unbind.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class. bind then fills the @BindView fields from it, and
        // the returned unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns the 精选 page's isRefresh flag, and false before that page exists.
     */
    public boolean hasJingxuanData() {
        if (jingxuanFragment != null) {
            return jingxuanFragment.isRefresh;
        }
        return false;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Colours the header by comparing scrollY with scrollThreshold, which initView sets to 142dp
     * converted to pixels. Past the threshold the header is fully white, with dark tab text, a red
     * indicator, the grey search icon and a visible bottom view. Between 0 and the threshold,
     * white is blended in proportionally while text, indicator and icon stay white. At 0 the
     * header is transparent.
     */
    public void onScrollChanged(int scrollY) {
        if (scrollY > scrollThreshold) {
            this.headLayout.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(activity, R.color.white), 1f));
            tablayout.setTextUnselectColor(activity.getResources().getColor(R.color.commen_nightnight));
            tablayout.setTextSelectColor(activity.getResources().getColor(R.color.commen_oneone));
            tablayout.setIndicatorColor(activity.getResources().getColor(R.color.commen_red));
            imgSearch.setImageBitmap(BitmapUtils.readBitmap(activity,R.drawable.ic_search_hui));
            viewBottom.setAlpha(1f);
        } else if (scrollY != 0) {
            // Worked example: with a threshold of 284 px, scrollY 142 gives alpha 0.5 and a
            // half-white header. A scrollY equal to the threshold also lands here, giving alpha 1
            // but keeping the white text.
            float alpha = (float) scrollY / scrollThreshold;
            this.headLayout.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(activity, R.color.white), alpha));
            tablayout.setTextUnselectColor(activity.getResources().getColor(R.color.white));
            tablayout.setTextSelectColor(activity.getResources().getColor(R.color.white));
            tablayout.setIndicatorColor(activity.getResources().getColor(R.color.white));
            imgSearch.setImageBitmap(BitmapUtils.readBitmap(activity,R.drawable.ic_jingxuan_search));
            viewBottom.setAlpha(0f);
        } else {
            this.headLayout.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(activity, R.color.white), 0));
            tablayout.setTextUnselectColor(activity.getResources().getColor(R.color.white));
            tablayout.setTextSelectColor(activity.getResources().getColor(R.color.white));
            tablayout.setIndicatorColor(activity.getResources().getColor(R.color.white));
            imgSearch.setImageBitmap(BitmapUtils.readBitmap(activity,R.drawable.ic_jingxuan_search));
            viewBottom.setAlpha(0f);
        }
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause and set again only by onUserVisibleChanged.
        visible = false;
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // Mirrors the visibility into the inherited visible flag, which onPause also clears.
        if (isVisibleToUser) {
            visible = true;
        } else {
            visible = false;
        }
        Log.e("staus", "" + visible);
    }
}
