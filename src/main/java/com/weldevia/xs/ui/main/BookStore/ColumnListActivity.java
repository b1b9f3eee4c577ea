/*
 * Shows the books of one column in a paged vertical list, with pull-to-refresh and load-more when
 * the user scrolls to the end. start passes the column id and title, which getLayoutId reads back.
 * Four fields are shared by the refresh listener, the scroll listener and loadData: page,
 * isReload, isLastPage and isLoadingMore. When scrolling stops on the last item, the scroll
 * listener waits one second, increments page and calls loadData. loadData asks getColumnBooks for
 * 20 books per page, passes them to ColumnAdapter.setBooks along with the page number, and marks
 * the end of the list on a small batch or on an empty later page. Item taps go through ClickUtils
 * before BookDetailActivity opens.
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
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

/**
 * 分栏界面
 */
public class ColumnListActivity extends BaseActivity implements ColumnAdapter.OnItemClickListener {
    SwipeRefreshLayout refreshLayout;
    ImageView networkErrorImage;
    TitleView titleView;
    RecyclerView recyclerView;
    private ColumnAdapter adapter;
    private int columnId;//传过来的分栏id
    private String columnTitle;//传过来的分栏名称
    private FindInfo findInfo = new FindInfo();
    private boolean isReload = false;
    /**
     * Stops scroll-triggered loads once set. loadData sets it, and only pull-to-refresh clears it.
     */
    private boolean isLastPage = false;
    private int page = 1;
    /**
     * Blocks a second load-more during the 1000 ms delay. It is cleared inside the delayed
     * runnable just before loadData is called, so it does not cover the time the request is in
     * flight.
     */
    private boolean isLoadingMore = false;

    public static void start(Activity activity, int columnId, String columnTitle) {
        Intent intent = new Intent(activity, ColumnListActivity.class);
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
        networkErrorImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadData();
          }
        });
        // Reset here, before onItemClick starts asking ClickUtils.canClick whether a tap is
        // allowed.
        ClickUtils.reset();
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
        adapter = new ColumnAdapter(this);
        adapter.setLoadState(ColumnAdapter.STATE_IDLE);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        //设置刷新控件
        refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        // A pull resets the adapter state to idle at once. One second later it restarts from page
        // 1 with isLastPage cleared, so load-more works again after the end was reached.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setLoadState(ColumnAdapter.STATE_IDLE);
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        isReload = true;
                        isLastPage = false;
                        page = 1;
                        loadData();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false); }
                    }
                }, 1000);
            }
        });
        // setOnScrollListener replaces any listener set earlier instead of adding another one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
            // Updated in onScrolled and still 0 before the first scroll, so a list that never
            // scrolls only meets the end check when the adapter holds exactly one item.
            int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling has stopped with the adapter's last item visible. For
                // example, with getItemCount() at 21 and lastVisiblePosition at 20, it loads more,
                // provided the end has not been reached and no load-more is already pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE  && lastVisiblePosition+1 == adapter.getItemCount() && !isLastPage && !isLoadingMore) {
                    isLoadingMore = true;
                    adapter.setLoadState(ColumnAdapter.STATE_LOADING);
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            isReload = true;
                            // page moves forward before the request is sent. Only a failed
                            // response in loadData moves it back.
                            page++;
                            isLoadingMore = false;
                            loadData();
                        }
                    }, 1000);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = ((LinearLayoutManager)(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
            }
        });
    }
    @Override
    public void initData() {
        loadData();
    }

    public void loadData() {
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (networkErrorImage != null) { networkErrorImage.setVisibility(View.GONE); }
            if (!isReload) {
                showLoading();
            }
           // Requests 20 books per page for this column, using the current page.
           ApiClient.getInstance().getColumnBooks(columnId, UserSession.getOpenId(), 20, page)
                .subscribe(new ApiObserver<ApiResponse<FindInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<FindInfo> response) {
                        super.onSuccess(response);
                        if(response.isSuccess() && response.data!=null && response.data.bookList!=null && response.data.bookList.size()>0){
                            // The current page number goes to the adapter together with the batch.
                            adapter.setBooks(response.data.bookList,page);
                            // Five or fewer books in any batch ends the list. For example, page 2
                            // returning 4 books sets isLastPage and the no-more state, while 20
                            // books sets state 0 and keeps load-more open. This check runs on
                            // every page, page 1 included.
                            if(response.data.bookList.size()<= 5){
                              isLastPage = true;
                            adapter.setLoadState(ColumnAdapter.STATE_NO_MORE);
                            }else{
                              adapter.setLoadState(0);
                            }
                        }
                        else if(response.isSuccess() && page>1 && (response.data==null || response.data.bookList==null || response.data.bookList.isEmpty()) ){
                          isLastPage = true;
                          adapter.setLoadState(ColumnAdapter.STATE_NO_MORE);
                        }
                        else if(!response.isSuccess()){
                          adapter.setLoadState(ColumnAdapter.STATE_IDLE);
                          // Undoing the increment lets the next scroll ask for the same page
                          // again. The check keeps page from going below 1.
                          if (page > 1) { page--; }
                          ToastUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                      super.onFailure(errorMsg);
                      // A transport failure only shows the error image. Tapping it calls loadData
                      // with the current page value.
                      networkErrorImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(boolean isSuccess, ApiResponse<FindInfo> response, Throwable error) {
                        super.onFinish(isSuccess, response, error);
                        hideLoading();
                    }
                });
        }else{
          // Offline, no request is sent and the error image is shown. The page value stays as it
          // is.
          networkErrorImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(BookInfo book) {
        // A tap that ClickUtils refuses shows a toast instead of opening the book.
        if(ClickUtils.canClick()){
            BookDetailActivity.start(this, book.id);
        }else{
            ToastUtils.show("你点击的速度太快了");
        }
    }

}
