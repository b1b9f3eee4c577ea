/*
 * Shows a paged, pull-to-refresh list of today's recommendations, fetched 20 per request from
 * ApiClient, with an empty-state layout and a network image that retries on tap. initViews builds
 * the adapter and installs the refresh and scroll listeners. Those listeners adjust page,
 * isRefreshing, noMoreData and loadingMore, then call initData, which requests the current page.
 * Results are handed to adapter.addData, and the adapter's load state is set to 0 after a full
 * page, 1 while a next page loads, and 2 when no more pages are expected.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.TodayInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;

import java.util.List;

public class TodayTuijianActivity extends BaseActivity {

  @BindView(R.id.view_title)
  TitleView viewTitle;
  @BindView(R.id.img_network)
  ImageView imgNetwork;
  @BindView(R.id.layoutNodate)
  LinearLayout layoutNodate;
  @BindView(R.id.rv_sc)
  RecyclerView rvSc;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout swipeLayout;
  @BindView(R.id.imgnodate)
  ImageView imgnodate;

  private TodayTuijianAdapter adapter;
  /**
   * When true, initData skips showLoading. Both pull-to-refresh and load-more set it.
   */
  private boolean isRefreshing = false;
  /**
   * Set once a page returns fewer than 20 entries or none. It blocks further load-more until a
   * refresh clears it.
   */
  private boolean noMoreData = false;
  private int page = 1;
  /**
   * Prevents a second next-page request while one is in flight. onFinish or the offline branch
   * releases it.
   */
  private boolean loadingMore = false;

  /**
   * Opens the screen with a slide-in-from-right transition.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, TodayTuijianActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.todaytuijain_activity;
  }

  @Override
  public void initViews() {
    viewTitle.setTitle("今日推荐");
    viewTitle.setmBottomTvStatus(true);
    viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
      @Override
      public void onLeftClick() {
        finish();
      }
    });

    adapter = new TodayTuijianAdapter(this);
    adapter.setLoadState(2);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvSc.setLayoutManager(linearLayoutManager);
    rvSc.setAdapter(adapter);

    swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh restarts from page 1 and allows paging again. The spinner is stopped right
        // after the request is issued, not when the response arrives.
        adapter.setLoadState(2);
        isRefreshing = true;
        noMoreData = false;
        page = 1;
        initData();
        if (swipeLayout != null) {
          swipeLayout.setRefreshing(false);
        }
      }
    });

    rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {

      int lastVisibleItem;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Load-more fires when scrolling stops with the last adapter position visible. For
        // example, with 21 items and position 20 visible, 20 + 1 == 21.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItem + 1 == adapter.getItemCount()) {
          if (!noMoreData && !loadingMore) {
            loadingMore = true;
            adapter.setLoadState(1);
            isRefreshing = true;
            page++;
            initData();
          }
        }

      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Tracked on every scroll so that onScrollStateChanged can compare against it once
        // scrolling stops.
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
      }
    });


  }

  @Override
  public void initData() {
    layoutNodate.setVisibility(View.GONE);

    if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
      imgNetwork.setVisibility(View.GONE);
      if (!isRefreshing)
        showLoading();
      // Captured so the callbacks act on the page they requested, even if page changes before the
      // response arrives.
      final int requestPage = page;
      subscription = ApiClient.getInstance().getTodayRecommend(20, requestPage)
              .subscribe(new ApiSubscriber<com.weldevia.xs.bean.lty.ApiResponse<List<TodayInfo>>>() {
                @Override
                public void onSuccess(com.weldevia.xs.bean.lty.ApiResponse<List<TodayInfo>> listApiResponse) {
                  super.onSuccess(listApiResponse);
                  // On success with data, entries are appended. A full 20 keeps paging open with
                  // state 0, while fewer marks noMoreData and sets state 2. An empty result does
                  // the same, and on page 1 it also shows the empty layout.
                  if (listApiResponse.isSuccess()) {
                    if (requestPage > 1) {
                      if (listApiResponse != null && listApiResponse.data != null
                              && listApiResponse.data.size() > 0) {
                        adapter.addData(listApiResponse.data, requestPage);
                        noMoreData = false;
                        if (listApiResponse.data.size() >= 20) {
                          adapter.setLoadState(0);
                        } else {
                          noMoreData = true;
                          adapter.setLoadState(2);
                        }
                      } else {
                        noMoreData = true;
                        adapter.setLoadState(2);
                      }
                    } else {
                      if (listApiResponse != null && listApiResponse.data != null
                              && listApiResponse.data.size() > 0) {
                        adapter.addData(listApiResponse.data, requestPage);
                        noMoreData = false;
                        if (listApiResponse.data.size() >= 20) {
                          adapter.setLoadState(0);
                        } else {
                          noMoreData = true;
                          adapter.setLoadState(2);
                        }
                      } else {
                        noMoreData = true;
                        adapter.setLoadState(2);
                        layoutNodate.setVisibility(View.VISIBLE);
                      }
                    }
                  } else {
                    // A response that is not a success shows the empty layout on any page.
                    layoutNodate.setVisibility(View.VISIBLE);
                  }

                }

                @Override
                public void onFailure(String s) {
                  super.onFailure(s);
                  // Shows the network image, and tapping it calls initData again.
                  imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success,
                              com.weldevia.xs.bean.lty.ApiResponse<List<TodayInfo>> response,
                              Throwable e) {
                  super.onFinish(success, response, e);
                  hideLoading();
                  // Only next-page requests set loadingMore, so only they release it here.
                  if (requestPage > 1) {
                    loadingMore = false;
                  }
                }
              });
    } else {
      // Offline: loadingMore is released so a later scroll can try again.
      loadingMore = false;
      imgNetwork.setVisibility(View.VISIBLE);
    }


  }

  /**
   * Retries with the current page and flags unchanged.
   */
  @OnClick(R.id.img_network)
  public void onViewClicked() {
    initData();
  }
}
