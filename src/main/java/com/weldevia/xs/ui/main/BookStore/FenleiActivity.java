/*
 * Shows book categories on two swipeable pages, one gender fragment each, under a sliding tab bar.
 * start() passes the gender as an extra, and initViews reads it to pick the opening tab. initViews
 * also builds the pager and keeps the tab bar and the activity gesture in step with page changes.
 * It relies on the @BindView fields already being set.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.wight.MyViewPager;

import java.util.ArrayList;

public class FenleiActivity extends BaseActivity {

    private BookStorePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private String[] titles = {"男生", "女生"};
    private int gender = 1;

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.pager)
    MyViewPager pager;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;

    /**
     * Launches this screen with the gender extra and a slide-in-from-right transition.
     */
    public static void start(Activity ctx, int gender) {
        Intent intent = new Intent(ctx, FenleiActivity.class);
        intent.putExtra("gender", gender);
        ctx.startActivity(intent);
        ctx.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fenlei;
    }

    @Override
    public void initViews() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra falls back to 1, which opens the first tab; any other value opens the
        // second.
        gender = getIntent().getIntExtra("gender", 1);
        fragments = new ArrayList<>();
        // Fragment order must match titles: index 0 pairs with the first title and index 1 with
        // the second.
        fragments.add(new FenleiBoyFragment());
        fragments.add(new FenleiGirlFragment());
        tablayout.setTextsize(16);
        pagerAdapter = new BookStorePagerAdapter(getSupportFragmentManager(), fragments, titles);
        pager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);// 加载视图的数目

        // setViewPager comes before setCurrentTab, so the tabs exist when one is selected.
        tablayout.setViewPager(pager, titles);
        if (gender == 1) {
            tablayout.setCurrentTab(0);
        } else {
            tablayout.setCurrentTab(1);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the first page turns the activity's gesture on; the second page turns it
                // off.
                if (position == 0) {
                    setGestureEnabled(true);
                } else {
                    setGestureEnabled(false);
                }
                // Keeps the highlighted tab on the page reached by swiping.
                tablayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }
}
