/*
 * Message screen with two tabs, HudongFragment and MsgFragment, in a pager linked to a sliding tab
 * strip. start passes a MyMsgInfo under "findInfo". initViews stores its commentId as the last
 * read id for kind 1. It shows a dot on the second tab when messageId is newer than the stored
 * kind-2 id. Selecting the second tab saves messageId as read, hides the dot and turns the
 * activity's gesture off; selecting the first tab turns it back on. Every destroy posts a
 * MessageReadEvent on the default EventBus.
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
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.bean.lty.MyMsgInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.MessageReadEvent;
import com.weldevia.xs.wight.MyViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMagActivty extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.pager)
    MyViewPager pager;
    private ArrayList<Fragment> fragments;
    private MyMagPagerAdapter pagerAdapter;
    private List<FindInfo> findList = new ArrayList<>();
    /**
     * These titles label the tabs and are also passed to the two fragments, so index 0 and 1 must
     * stay in step with fragments.
     */
    private String[] titles = {"互动", "系统"};
    private MyMsgInfo msgInfo;

    public static void start(Activity activity, MyMsgInfo msgInfo) {
        Intent intent = new Intent(activity, MyMagActivty.class);
        intent.putExtra("findInfo", msgInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymsg;
    }

    @Override
    public void initViews() {
        // If the extra is missing this is null: the tabs are still built, but all read-id handling
        // is skipped.
        msgInfo = (MyMsgInfo) getIntent().getSerializableExtra("findInfo");
        tablayout.setTextsize(16);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                MyMagActivty.this.finish();
            }
        });

        fragments = new ArrayList<>();
        fragments.add(HudongFragment.newInstance(titles[0]));
        fragments.add(MsgFragment.newInstance(titles[1]));
        pagerAdapter = new MyMagPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        tablayout.setViewPager(pager, titles);
        tablayout.setCurrentTab(0);

        if (msgInfo != null) {
            // The kind-1 id is saved as soon as the screen opens, not when a tab is viewed.
            UserSession.saveLastReadId(msgInfo.commentId, 1);
            // Example: messageId 12 against a stored kind-2 id of 10 shows the dot; a messageId of
            // 10 or less hides it.
            if (msgInfo.messageId > UserSession.getReadId(2)) {
                tablayout.showDot(1);
            } else {
                tablayout.hideMsg(1);  //隐藏红点
            }
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The gesture is enabled only while the first page is showing.
                if (position == 0) {
                    MyMagActivty.this.setGestureEnabled(true);
                } else {
                    if (MyMagActivty.this.msgInfo != null) {
                        // The kind-2 id is only saved when the second tab is actually selected,
                        // unlike commentId, which is saved on open.
                        UserSession.saveLastReadId(msgInfo.messageId, 2);
                    }
                    tablayout.hideMsg(1);  //隐藏红点
                    MyMagActivty.this.setGestureEnabled(false);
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
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not anything was marked read while the screen was
        // open.
        EventBus.getDefault().post(new MessageReadEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads the activity's fragments and titles directly; the page count comes from fragments, so
     * titles needs at least as many entries.
     */
    public class MyMagPagerAdapter extends FragmentPagerAdapter {

        public MyMagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance built in initViews instead of creating a new fragment per
            // call.
            return fragments.get(position);
        }
    }
}
