/*
 * Shows the books of one column in a paged list with pull-to-refresh and scroll-triggered
 * load-more, using the same flow as ColumnListActivity but with ColumnAdapter1 and no item-tap
 * handling. It differs in three ways. A small batch ends the list only on page 1. isLoadingMore
 * stays set until the request finishes, because it is cleared in onFinish or in the offline
 * branch. page is rolled back after a failed response, a transport failure or a missing
 * connection. The network-error image has no click listener here, so a retry has to come from
 * pull-to-refresh or another load-more.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiObserver;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

/**
 * 分栏界面
 */
public class ColumnListActivity1 extends BaseActivity {
  SwipeRefreshLayout refreshLayout;
  ImageView networkErrorImage;
  TitleView titleView;
  RecyclerView recyclerView;
  private ColumnAdapter1 adapter;
  private int columnId;//传过来的分栏id
  private String columnTitle;//传过来的分栏名称
  private FindInfo findInfo = new FindInfo();
  private boolean isReload = false;
  private boolean isLastPage = false;
  /**
   * Set by the scroll trigger and cleared only in onFinish or in the offline branch of loadData.
   * This keeps a second load-more from starting during both the delay and the request.
   */
  private boolean isLoadingMore = false;
  private int page = 1;

  public static void start(Activity activity, int columnId, String columnTitle) {
    Intent intent = new Intent(activity, ColumnListActivity1.class);
    intent.putExtra("BOOK_ID", columnId);
    intent.putExtra("BOOK_INFO", columnTitle);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
  }

  @Override
  public int getLayoutId() {
    columnTitle = getIntent().getExtras().getString("BOOK_INFO");
    columnId = getIntent().getExtras().getInt("BOOK_ID");
    return R.layout.activity_column;
  }

  @Override
  public void initViews() {
    titleView = (TitleView) findViewById(R.id.view_title);
    recyclerView = (RecyclerView) findViewById(R.id.rv_sc);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    networkErrorImage = (ImageView) findViewById(R.id.img_network);
    // A null or empty title leaves the title bar's own text in place.
    if (StringUtils.isNotEmpty(columnTitle)) {
      titleView.setTitle(columnTitle);
    }
    titleView.setmBottomTvStatus(true);
    titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
      @Override
      public void onLeftClick() {
        finish();
      }
    });
    adapter = new ColumnAdapter1(this);
    adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
    LinearLayoutManager layout = new LinearLayoutManager(this);
    layout.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layout);
    recyclerView.setAdapter(adapter);
    //设置刷新控件
    refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
    // After one second, a pull restarts from page 1 with isLastPage cleared. isReload becomes true
    // and stays true, so later loads skip the blocking indicator.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            isReload = true;
            isLastPage = false;
            page = 1;
            loadData();
            if (refreshLayout != null) {
              refreshLayout.setRefreshing(false);
            }
          }
        }, 1000);
      }
    });
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      int lastVisiblePosition;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The end check is the same as in ColumnListActivity. For example, with a count of 21, it
        // fires when lastVisiblePosition is 20.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !isLastPage && !isLoadingMore) {
          isLoadingMore = true;
          adapter.setLoadState(ColumnAdapter1.STATE_LOADING);
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              isReload = true;
              // isLoadingMore stays true here, because loadData's outcome clears it.
              page++;
              loadData();
            }
          }, 1000);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPosition();
      }
    });
  }

  @Override
  public void initData() {
    loadData();
  }

  public void loadData() {
    if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
      if (networkErrorImage != null) {
        networkErrorImage.setVisibility(View.GONE);
      }
      if (!isReload) {
        showLoading();
      }

      ApiClient.getInstance().getColumnBooks(columnId, UserSession.getOpenId(), 20, page)
          .subscribe(new ApiObserver<ApiResponse<FindInfo>>() {
            @Override
            public void onSuccess(ApiResponse<FindInfo> response) {
              super.onSuccess(response);
              if (response.isSuccess() && response.data != null && response.data.bookList != null && response.data.bookList.size() > 0) {
                adapter.setBooks(response.data.bookList, page);
                // Only page 1 can end the list on a small batch. Page 1 with 5 books stops paging.
                // Page 2 with 3 books sets state 0 and leaves isLastPage false, so the next scroll
                // asks for page 3, and an empty reply there ends the list through the branch
                // below.
                if (page == 1 && response.data.bookList.size() <= 5) {
                  isLastPage = true;
                  adapter.setLoadState(ColumnAdapter1.STATE_NO_MORE);
                } else {
                  adapter.setLoadState(0);
                }
              } else if (response.isSuccess() && page > 1 && (response.data == null || response.data.bookList == null || response.data.bookList.isEmpty())) {
                isLastPage = true;
                adapter.setLoadState(ColumnAdapter1.STATE_NO_MORE);
              } else if (!response.isSuccess()) {
                // Undoing the increment lets the next scroll retry the same page. Page 1 is never
                // decremented.
                if (page > 1) {
                  page--;
                }
                adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
                // The toast appears only when the response carries a non-empty message.
                if (StringUtils.isNotEmpty(response.msg)) {
                  ToastUtils.show(response.msg);
                }
              }
            }

            @Override
            public void onFailure(String errorMsg) {
              super.onFailure(errorMsg);
              // For a load-more, a transport failure rolls back page and clears the footer state
              // before the error image appears. On page 1, only the image changes.
              if (page > 1) {
                page--;
                adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
              }
              networkErrorImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(boolean isSuccess, ApiResponse<FindInfo> response, Throwable error) {
              super.onFinish(isSuccess, response, error);
              // Clearing the flag here, rather than before the request, keeps the scroll trigger
              // off until the request has ended.
              isLoadingMore = false;
              hideLoading();
            }
          });
    } else {
      // No request is sent offline, so onFinish will not run. The rollback and the flag reset done
      // in the failure callbacks are repeated here instead.
      if (page > 1) {
        page--;
        adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
      }
      isLoadingMore = false;
      networkErrorImage.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
