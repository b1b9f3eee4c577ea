/*
 * Recharge history screen with two tabs, one per entry in titles, each showing a
 * ChongzhijiluFragment in a pager linked to a sliding tab strip. initViews sets the title, builds
 * one fragment per title, attaches the pager adapter and selects the first tab. A page listener
 * keeps the activity's gesture enabled only on the first page. initData loads nothing, and
 * onSaveInstanceState saves no state.
 */
package com.weldevia.xs.ui.main.My;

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
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.wight.MyViewPager;

import java.util.ArrayList;

public class RechargerecordActivity extends BaseActivity {


    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.pager)
    MyViewPager pager;

    private ArrayList<Fragment> fragments;
    private RechargePagerAdapter pagerAdapter;
    /**
     * The length of titles sets both the number of fragments built in initViews and the tab
     * labels.
     */
    private String[] titles = {"完成", "未完成"};

    public static void start(Activity context) {
        Intent intent = new Intent(context, RechargerecordActivity.class);
        context.startActivity(intent);

        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chongzhi;
    }

    @Override
    public void initViews() {
        tablayout.setTextsize(16);
        viewTitle.setTitle("充值记录");
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                RechargerecordActivity.this.finish();
            }
        });
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Every fragment gets the same second argument, 1; only the title differs between the
            // tabs.
            fragments.add(ChongzhijiluFragment.newInstance(titles[i], 1));
        }

        pagerAdapter = new RechargePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tablayout.setViewPager(pager, titles);
        tablayout.setCurrentTab(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 re-enables the gesture and any other page disables it.
                if (position == 0) {
                    RechargerecordActivity.this.setGestureEnabled(true);
                } else {
                    RechargerecordActivity.this.setGestureEnabled(false);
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

    /**
     * Because super is not called, the view hierarchy and fragment manager state are not saved for
     * recreation either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // intentionally does not save any state
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Serves the activity's prebuilt fragments and titles; the page count follows fragments.size.
     */
    public class RechargePagerAdapter extends FragmentPagerAdapter {

        public RechargePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
