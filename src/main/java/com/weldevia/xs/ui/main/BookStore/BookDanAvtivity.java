/*
 * Lists the books of one collection in a vertical RecyclerView with pull-to-refresh. start puts
 * the collection id under "BOOK_ID" and its title under "BOOK_INFO", and getLayoutId reads both
 * back into fields. loadData checks connectivity, asks ApiClient.getBookDanList for one page of up
 * to 20 books and hands the result to ColumnAdapter. The isReload flag decides whether the
 * blocking loading indicator appears. Tapping a book opens BookDetailActivity, tapping the
 * network-error image runs loadData again, and onResume and onPause report page start and end to
 * TCAgent.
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
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiObserver;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 书单界面
 */
public class BookDanAvtivity extends BaseActivity implements ColumnAdapter.OnItemClickListener {
    TitleView titleView;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ImageView networkErrorImage;
    private ColumnAdapter adapter;
    /**
     * Holds 0 when the intent carries no "BOOK_ID" extra, because getInt falls back to 0.
     */
    private int collectId;//传过来的书单id
    private String collectTitle;//传过来的书单名称
    private FindInfo findInfo = new FindInfo();
    /**
     * Starts false so the first load shows the loading indicator. Pull-to-refresh sets it to true,
     * and nothing here sets it back, so every later load runs without the indicator.
     */
    private boolean isReload = false;
    /**
     * The value is sent as the page number of the request. Refresh resets it to 1, and nothing in
     * this class increments it.
     */
    private int page = 1;

    /**
     * The two extra keys must match the ones getLayoutId reads. The new screen slides in from the
     * right.
     */
    public static void start(Activity activity, int collectId, String collectTitle) {
        Intent intent = new Intent(activity, BookDanAvtivity.class);
        intent.putExtra("BOOK_ID", collectId);
        intent.putExtra("BOOK_INFO", collectTitle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        // Requires the intent to carry extras, as start provides. The title may be null, and
        // initViews checks for that before using it.
        collectTitle = getIntent().getExtras().getString("BOOK_INFO");
        collectId = getIntent().getExtras().getInt("BOOK_ID");
        return R.layout.activity_column;
    }

    @Override
    public void initViews() {
      titleView = (TitleView) findViewById(R.id.view_title);
      recyclerView = (RecyclerView) findViewById(R.id.rv_sc);
      refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
      networkErrorImage = (ImageView) findViewById(R.id.img_network);
      // Retrying from the error image reuses the current page and isReload values.
      networkErrorImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loadData();
        }
      });

        // A null or empty title leaves the title bar's own text in place.
        if (StringUtils.isNotEmpty(collectTitle)) {
            titleView.setTitle(collectTitle);
        }
        titleView.setmBottomTvStatus(true);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        adapter = new ColumnAdapter(this);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);

        //设置刷新控件
        refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        // The reload runs 1000 ms after the pull. The spinner is stopped right after the request
        // is sent, not when the response arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Puts the adapter's load state back to idle at once, before the delayed reload
                // starts.
                adapter.setLoadState(ColumnAdapter.STATE_IDLE);
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        isReload = true;
                        page = 1;
                        loadData();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false); }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    public void loadData() {
        // Without a connection no request is sent, and only the error image is shown.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
          if (networkErrorImage == null || networkErrorImage == null) {
          } else {
            networkErrorImage.setVisibility(View.GONE);
          }
          // Only the first load, from initData, shows the blocking indicator. hideLoading in
          // onFinish runs whether or not it was shown.
          if (!isReload) {
            showLoading();
          }
            // Asks for 20 books per page for this collectId and the current user.
            ApiClient.getInstance()
                    .getBookDanList(collectId, UserSession.getOpenId(), 20, page)
            .subscribe(new ApiObserver<ApiResponse<List<BookInfo>>>() {
          @Override
          public void onSuccess(ApiResponse<List<BookInfo>> value) {
            super.onSuccess(value);
                        // Every successful response sets load status 3, with or without data; the
                        // page argument to setBooks is always 1, whatever the page field holds.
                        if (value.isSuccess() && value.data != null && value.data.size() > 0) {
                            adapter.setBooks(value.data, 1);
                            adapter.setLoadState(ColumnAdapter.STATE_NO_MORE);
                        } else if (value.isSuccess() && (value.data == null || value.data.size() <= 0)) {
                            adapter.setLoadState(ColumnAdapter.STATE_NO_MORE);
                        } else if (!value.isSuccess() && StringUtils.isNotEmpty(value.msg)) {
                            ToastUtils.show(value.msg);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                      super.onFailure(errorMsg);
                      // A transport failure shows the error image but leaves the books already
                      // loaded in the list.
                      networkErrorImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(boolean isSuccess, ApiResponse<List<BookInfo>> response, Throwable error) {
                        super.onFinish(isSuccess, response, error);
                      hideLoading();
                    }
                });
        } else {
          // The offline branch sends no request, so onFinish and hideLoading are not reached from
          // here.
          networkErrorImage.setVisibility(View.VISIBLE);        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(BookInfo book) {
        // Only the book's id is passed on to the detail screen.
        BookDetailActivity.start(this, book.id);
    }

  @Override public void onPause() {
    super.onPause();
    // Pairs with the onPageStart call in onResume, so TCAgent can time each visit to this screen.
    TCAgent.onPageEnd(this, "书单页面退出");
  }

  @Override public void onResume() {
    super.onResume();
    TCAgent.onPageStart(this, "书单页面进入");

  }
}
