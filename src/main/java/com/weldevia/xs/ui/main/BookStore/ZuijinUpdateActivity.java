/*
 * Shows one book column as a vertical list, fetched 20 books at a time from getColumnBooks using
 * the id of the FindInfo passed to start. Pull-to-refresh and scrolling to the bottom both change
 * the shared page, refreshing and noMoreData fields and then post loadData one second later.
 * loadData's callbacks give the rows to the adapter, update noMoreData and the footer state, and
 * clear loadingMore. The network image is a retry button that reruns loadData for the current
 * page.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;

public class ZuijinUpdateActivity extends BaseActivity {

    private LinearLayout emptyLayout;
    private ImageView networkImage;
    private TitleView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ColumnAdapter1 adapter;
    private FindInfo findInfo = new FindInfo();
    /**
     * Only ever set to true, by a refresh or a load-more. Once it is set, loadData stops calling
     * showLoading, so later loads, retries from networkImage included, run without the loading
     * dialog.
     */
    private boolean refreshing = false;
    /**
     * Set true once a page comes back empty. While it is true the scroll listener asks for no more
     * pages, until a pull-to-refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * One-based page number sent with a fixed page size of 20. Refresh resets it to 1, load-more
     * adds one before the request, and onFailure takes one back.
     */
    private int page = 1;
    /**
     * Set before the one-second delay, so repeated idle scroll events at the bottom queue only one
     * request. It is cleared in onFinish or when there is no network.
     */
    private boolean loadingMore = false;
    /**
     * Created with the activity on the main thread, so the delayed refresh and load-more runnables
     * run there and can touch views.
     */
    private Handler handler = new Handler();

    /**
     * The FindInfo goes in as a Serializable extra under FINDINFO, the key getLayoutId reads back.
     */
    public static void start(Activity activity, FindInfo findInfo) {
        Intent intent = new Intent(activity, ZuijinUpdateActivity.class);
        intent.putExtra("FINDINFO", findInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        // initViews and loadData both read findInfo, so it is taken from the intent here. This
        // replaces the empty FindInfo the field starts with.
        findInfo = (FindInfo) getIntent().getSerializableExtra("FINDINFO");
        return R.layout.commen1_activity;
    }

    @Override
    public void initViews() {
        emptyLayout = (LinearLayout)findViewById(R.id.layoutNodate);
        networkImage = (ImageView) findViewById(R.id.img_network);
        titleView = (TitleView)findViewById(R.id.view_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sc);
        // With an empty title the title bar keeps the text the layout gives it.
        if(StringUtils.isNotEmpty(findInfo.title))
        titleView.setTitle(findInfo.title);
        //重试网络
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        titleView.setmBottomTvStatus(true);

        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        adapter = new ColumnAdapter1(this);
        adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // 设置进度圈的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        // 设置下拉刷新事件监听器
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The footer goes back to idle at once, and the reload itself runs a second later.
                adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        noMoreData = false;
                        page = 1;
                        loadData();

                        // The spinner stops right after the request is sent, not when the rows
                        // return.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });
        // 设置recyclerView的滑动事件监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more starts only when scrolling settles with the last adapter position
                // visible. For example, when getItemCount is 21 the last visible position must be
                // 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (!noMoreData && !loadingMore) {
                        loadingMore = true;
                        // 正在加载数据中.....
                        adapter.setLoadState(ColumnAdapter1.STATE_LOADING);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Setting refreshing keeps the loading dialog off for page
                                // requests, and the footer shows progress instead.
                                refreshing = true;
                                page++;
                                loadData();
                            }
                        }, 1000);

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 不断的获取到最后一个view
                lastVisiblePosition = ((LinearLayoutManager) recyclerView
                        .getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    public void loadData() {
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (networkImage != null)
                networkImage.setVisibility(View.GONE);
            if(!refreshing)
            showLoading();

            ApiClient.getInstance().getColumnBooks(findInfo.id, UserSession.getOpenId(), 20, page)
                    .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                        @Override
                        public void onSuccess(ApiResponse<FindInfo> response) {
                            super.onSuccess(response);
                            if (response.isSuccess()) {
                                // Both branches handle a non-empty list the same way. They differ
                                // only in that an empty first page also shows emptyLayout.
                                if(page>1){
                                    if(response.data!=null&&response.data.bookList!=null&&response.data.bookList.size()>0){
                                        adapter.setBooks(response.data.bookList, page);
                                        noMoreData = false;
                                        // A full page of 20 sets load state 0 and a shorter one
                                        // sets STATE_IDLE, and noMoreData stays false either way.
                                        // With 45 books, pages 1 to 3 return 20, 20 and 5, another
                                        // scroll asks for page 4, and only its empty result sets
                                        // noMoreData.
                                        if (response.data.bookList.size() >= 20)//判断是否加载完全
                                            adapter.setLoadState(0);
                                        else
                                            adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
                                    }else{
                                        noMoreData = true;
                                        adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
                                    }

                                }else{
                                    if (response.data != null&&response.data.bookList!=null&&response.data.bookList.size()>0) {
                                        adapter.setBooks(response.data.bookList, page);
                                        noMoreData = false;
                                        if (response.data.bookList.size() >= 20)//判断是否加载完全
                                            adapter.setLoadState(0);
                                        else
                                            adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
                                    } else {
                                        noMoreData = true;
                                        adapter.setLoadState(ColumnAdapter1.STATE_IDLE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }

                                }



                            } else {
                                // A non-success response shows the empty layout for any page and
                                // leaves the rows already in the adapter untouched.
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A failed later page steps page back and resets the footer so the
                            // same page is asked for again.
                            super.onFailure(msg);
                            if (page > 1) {
                                page--;
                                adapter.setLoadState(0);
                            }
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<FindInfo> response, Throwable error) {
                            super.onFinish(success, response, error);
                            // Clearing loadingMore here lets the scroll listener ask for the next
                            // page again. hideLoading is called even when showLoading was skipped.
                            hideLoading();
                            loadingMore = false;
                        }
                    });
        } else {
            // Without a network no request is made and page keeps its value, so after a load-more
            // the retry image asks for the page just added.
            loadingMore = false;
            networkImage.setVisibility(View.VISIBLE);
        }
    }

}
