/*
 * Shows two tabs of book-list fragments (boys' and girls') in a pager under a sliding tab bar.
 * Setup opens the tab that matches the user's stored gender and turns the swipe-back gesture on
 * only while the first tab is showing. A page-change listener keeps the gesture and the tab bar in
 * step when the user swipes.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.ui.main.BookStore.BookStorePagerAdapter;
import com.weldevia.xs.wight.MyViewPager;

import java.util.ArrayList;

public class BookDanActivity extends BaseActivity {

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, BookDanActivity.class));
    activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
  }

  @BindView(R.id.view_title)
  TitleView viewTitle;
  private ArrayList<Fragment> fragments;

  private BookStorePagerAdapter pagerAdapter;
  /**
   * Index 0 is the boys' tab and index 1 the girls' tab; the gender check and the page listener
   * both rely on this order.
   */
  private String[] tabTitles = {"男生", "女生"};

  @BindView(R.id.tablayout)
  SlidingTabLayout tablayout;
  @BindView(R.id.pager)
  MyViewPager pager;
  private int gender;

  @Override
  public int getLayoutId() {
    return R.layout.tab_activity;
  }

  @Override
  public void initViews() {

    viewTitle.setTitle("书单");
    gender = UserSession.getGender();
    fragments = new ArrayList<>();
    // One fragment per title, each created with its tab title and the value 1.
    for (int i = 0; i < tabTitles.length; i++) {
      fragments.add(BookDanFragment.newInstance(tabTitles[i], 1));
    }
    tablayout.setTextsize(16);
    pagerAdapter = new BookStorePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    pager.setAdapter(pagerAdapter);
    // A limit of 2 covers both pages, so neither fragment is destroyed while the user switches
    // tabs.
    pager.setOffscreenPageLimit(2);
    tablayout.setViewPager(pager, tabTitles);

    // A stored gender of 1 opens the first tab; any other value, including an unset one, opens the
    // second.
    if (gender == 1) {
      tablayout.setCurrentTab(0);
      setGestureEnabled(true);
    } else {
      tablayout.setCurrentTab(1);
      setGestureEnabled(false);

    }


    // The listener is attached only after the first tab is chosen, so setGestureEnabled is called
    // directly above for that first choice.
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // The swipe-back gesture is on only for page 0, likely because on page 1 a rightward swipe
        // should move the pager back instead.
        if (position == 0) {
          setGestureEnabled(true);
        } else {
          setGestureEnabled(false);
        }
        // Moves the tab indicator to follow pages changed by swiping.
        tablayout.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
      @Override
      public void onLeftClick() {
        finish();
      }
    });

  }

  @Override
  public void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the `@BindView` fields through `BookDanActivity_ViewBinding`, after the superclass
    // `onCreate` has run.
    ButterKnife.bind(this);
  }

  /**
   * The body is empty and does not call super, so nothing is written to `outState`.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {

  }
}
