/*
 * Shows a tabbed screen of ranking lists whose tabs come from the server. initViews sets up the
 * pager and tab strip, then requests categories with getCategories(12). On success it builds one
 * PaihangFragment per category, in response order, and only then attaches TabPagerAdapter and
 * links the tab strip to the pager. The adapter reads fragmentList and titles, which are filled in
 * the same loop, so index i in both refers to the same category. A page listener enables the
 * gesture only while the first page is showing.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.wight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜主界面
 */
public class PaihangActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.pager)
    MyViewPager pager;
    /**
     * Filled only in the success callback; until then the pager has no adapter and shows no pages.
     */
    private ArrayList<Fragment> fragmentList;
    private TabPagerAdapter pagerAdapter;
    private String[] titles;
    /**
     * Copy of the categories received, kept in the same order as the tabs.
     */
    private List<NovelCategoryInfoVo> categoryList = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PaihangActivity.class));
        // Replaces the default transition with the app's own enter and exit animations.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }


    @Override
    public int getLayoutId() {
        return R.layout.paihang_activity;
    }

    @Override
    public void initViews() {
        tablayout.setTextsize(14f);
        //缓存页数 6
        pager.setOffscreenPageLimit(6);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        fragmentList = new ArrayList<>();
        // The loading indicator is hidden in onFinish, which is overridden for both the success
        // and failure outcomes.
        showLoading();
        subscription = ApiClient.getInstance().getCategories(12).subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> listApiResponse) {
                super.onSuccess(listApiResponse);
                // A failed, null or empty response leaves the screen with no pages and no tabs.
                if (listApiResponse.isSuccess() && listApiResponse.data != null && listApiResponse.data.size() > 0) {
                    titles = new String[listApiResponse.data.size()];
                    for (int i = 0; i < listApiResponse.data.size(); i++) {
                        // Each fragment gets its category, its tab index and page 1; the index
                        // later selects which redu counter the fragment steps.
                        fragmentList.add(PaihangFragment.newInstance(listApiResponse.data.get(i), i,1));
                        titles[i] = listApiResponse.data.get(i).title;
                    }
                    // Created only after fragmentList is complete, because getCount reads its
                    // size.
                    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                    pager.setAdapter(pagerAdapter);
                    categoryList.addAll(listApiResponse.data);
                    // titles must hold one entry per pager page, which holds here because both
                    // arrays are filled in the same loop.
                    tablayout.setViewPager(pager, titles);
                    // Gender 1 opens on the first tab and gender 0 on the second; any other value
                    // leaves the tab strip on its default. Example: gender 0 with three categories
                    // shows the second category first.
                    if (UserSession.getGender() == 1) {
                        tablayout.setCurrentTab(0);
                    } else if (UserSession.getGender() == 0) {
                        tablayout.setCurrentTab(1);
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);

            }

            @Override
            public void onFinish(boolean isSucceed, ApiResponse<List<NovelCategoryInfoVo>> datas, Throwable error) {
                super.onFinish(isSucceed, datas, error);
                hideLoading();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: returning to page 0 re-enables the gesture, and moving to page 2
                // disables it.
                if (position == 0) {
                    setGestureEnabled(true);
                } else {
                    setGestureEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Does not call the superclass, so nothing is written to outState here, not even fragment
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Serves the prebuilt fragments and their titles by pager position, with the count taken from
     * fragmentList.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


    }


}
