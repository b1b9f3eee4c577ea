/*
 * Shows a two-tab ranking screen with a fixed title, one tab for each entry in titles. start
 * passes gender, id and type as intent extras. initViews reads them into inherited fields and
 * gives them, together with each tab title, to one RenqiHotFragment per tab. The adapter reads
 * fragmentList and titles by the same index, and a page listener enables the gesture only on the
 * first tab.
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
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.wight.MyViewPager;

import java.util.ArrayList;

/**
 * 人气最热排行榜主界面
 */
public class RenqiHotActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.pager)
    MyViewPager pager;
    private ArrayList<Fragment> fragmentList;
    private TabPagerAdapter pagerAdapter;
    /**
     * Tab labels; their count sets how many fragments and pages are created.
     */
    private String[] titles={"周榜","总榜"};

    /**
     * Callers supply the three values that every fragment on this screen receives.
     */
    public static void start(Activity activity, int gender, int id, int type) {
        Intent intent=new Intent(activity,RenqiHotActivity.class);
        intent.putExtra("gender",gender);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chongzhi;
    }

    @Override
    public void initViews() {
        // If an extra is missing, gender defaults to 1, and id and type default to 0.
        downloadedCount=getIntent().getIntExtra("gender",1);
        totalCount=getIntent().getIntExtra("id",0);
        failedCount=getIntent().getIntExtra("type",0);
        // These views are looked up again by id, which replaces any values already bound to the
        // fields.
        tablayout=findViewById(R.id.tablayout);
        tablayout.setTextsize(16f);
        viewTitle=findViewById(R.id.view_title);
        viewTitle.setTitle("人气最热");
        pager=findViewById(R.id.pager);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        fragmentList=new ArrayList<>();
        for(int i=0;i<titles.length;i++){
            // Each fragment gets its own tab title plus the same three values read from the
            // intent.
            fragmentList.add(RenqiHotFragment.newInstance(titles[i],downloadedCount,totalCount,failedCount));
        }
        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tablayout.setViewPager(pager, titles);
        // Opens on the first tab, which is also the only tab where the gesture is enabled.
        tablayout.setCurrentTab(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
     * Serves fragmentList and titles by pager position; both hold two entries, one per tab.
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
