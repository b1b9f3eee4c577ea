/*
 * Lists the pay records of one book in pages of 20, with pull to refresh and loading more at the
 * end of the list. The BookXiaofeiInfo passed through start gives the title and the bookId and
 * minSeq used in each request. Paging state is shared between the scroll listener, the refresh
 * listener and initData: the inherited pageIndex, finishing and eventRegistered fields, plus the
 * local pageLoading flag. A failed or rejected page request moves pageIndex back, so the same page
 * is asked for again on the next scroll. A session the server reports as logged out clears the
 * stored credentials and opens login.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookXiaofeiDetailInfo;
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

public class BookXiaofeiDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TitleView titleView;
    private ImageView networkImage;
    private BookXiaofeiDetailAdapter adapter;
    private BookXiaofeiInfo bookInfo;
    /**
     * Set when a next-page request starts and cleared in onFinish, so only one scroll-triggered
     * load runs at a time.
     */
    private boolean pageLoading;
    public static void start(Activity context,BookXiaofeiInfo bookInfo) {
        Intent intent = new Intent(context, BookXiaofeiDetailActivity.class);
        // The whole BookXiaofeiInfo object travels as a Serializable under the "bookId" key, and
        // initViews reads it back under that same key.
        intent.putExtra("bookId",bookInfo);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bookxiaofeidetai_activity;
    }

    @Override
    public void initViews() {
        bookInfo = (BookXiaofeiInfo) getIntent().getSerializableExtra("bookId");
        titleView = (TitleView) findViewById(R.id.view_title);
        // Without a bookName the title is left unchanged. initData still reads bookInfo.bookId, so
        // it expects the extra to be present.
        if (bookInfo != null && StringUtils.isNotEmpty(bookInfo.bookName))
        {
            titleView.setTitle(bookInfo.bookName);
        }
        titleView.setmBottomTvStatus(true);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_sc);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        networkImage = (ImageView) findViewById(R.id.img_network);
        ClickUtils.reset();
        // The network image is shown only when there is no connection, and tapping it runs
        // initData again.
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        adapter = new BookXiaofeiDetailAdapter(this);
        adapter.setLoadState(2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        // A refresh resets paging to page 1, clears the end-of-list flag, and clears
        // eventRegistered so the full loading indicator shows again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setLoadState(2);
                finishing = false;
                eventRegistered = false;
                pageIndex = 1;
                initData();
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops on the last adapter position. For example, with 21
                // items the load starts once lastVisibleItem is 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (!finishing && !pageLoading) {
                        pageLoading = true;
                        adapter.setLoadState(1);
                        // pageIndex is raised before the request so initData asks for the next
                        // page. eventRegistered marks it as a paging load, which skips the
                        // full-screen loading indicator.
                        pageIndex++;
                        eventRegistered = true;
                        initData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Records the last visible position on every scroll so the idle check can compare
                // it with the item count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    @Override
    public void initData() {
        // With no network nothing is requested and the retry image is shown instead.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (networkImage != null) {
                networkImage.setVisibility(View.GONE);
            }
            if (!eventRegistered) {
                showLoading();
            }
           // Keeps the page this call asked for, so a late failure does not roll back a pageIndex
           // that a refresh has since reset.
           final int requestedPage = pageIndex;
           subscription = ApiClient.getInstance()
                    .getPayRecords(UserSession.getOpenId(),UserSession.getToken(),bookInfo.bookId,bookInfo.minSeq,20,pageIndex)
                    .subscribe(new ApiSubscriber<ApiResponse<BookXiaofeiDetailInfo>>() {
                        @Override
                        public void onSuccess(ApiResponse<BookXiaofeiDetailInfo> response) {
                            super.onSuccess(response);
                            // isLogin false means the session is no longer valid, which leads to
                            // the logout branch below.
                            if (response.isLogin)
                            {
                                if (response.isSuccess())
                                {
                                    if (pageIndex > 1)//判断是第几页
                                    {
                                        if (response.data!= null && response.data.payRecords != null && response.data.payRecords.size()>0) {
                                            adapter.setData(response.data, pageIndex);
                                            // A full page of 20 sets load state 0 so more can be
                                            // loaded. A short page, for example 13 records, sets
                                            // finishing and load state 2, which stops further
                                            // scroll loads.
                                            if (response.data.payRecords.size() >= 20) {
                                                adapter.setLoadState(0);
                                            } else {
                                                finishing = true;
                                                adapter.setLoadState(2);
                                            }
                                        }else //没有更多数据
                                        {
                                            finishing = true;
                                            adapter.setLoadState(2);
                                        }
                                    }else {
                                        if (response.data!= null && response.data.payRecords != null && response.data.payRecords.size()>0) {
                                            adapter.setData(response.data, pageIndex);
                                            if (response.data.payRecords.size() >= 20) {
                                                adapter.setLoadState(0);
                                            } else {
                                                finishing = true;
                                                adapter.setLoadState(2);
                                            }
                                        }else
                                        {
                                            finishing = true;
                                            adapter.setLoadState(2);
                                        }
                                    }

                                }else
                                {
                                    // A response that is not a success moves the page back, so the
                                    // same page can be asked for again.
                                    rollbackPage(requestedPage);
                                    adapter.setLoadState(2);
                                }
                            }else {
                                // Empties the stored token and openId before sending the user to
                                // login, with this activity's name passed as the source.
                                UserSession.setToken("");
                                UserSession.setOpenId("");
                                ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                LoginActivity.start(BookXiaofeiDetailActivity.this, "BookXiaofeiDetailActivity");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            // A transport failure rolls back the page the same way and shows the
                            // message as a toast.
                            rollbackPage(requestedPage);
                            ToastUtils.show(msg);
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<BookXiaofeiDetailInfo> data, Throwable t) {
                            super.onFinish(success, data, t);
                            // onFinish runs on success and failure alike here, so pageLoading is
                            // always cleared and the loader hidden.
                            pageLoading = false;
                            hideLoading();
                        }
                    });

        } else {
            networkImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only moves back pages after the first, and only while pageIndex still equals the requested
     * page. For example, a failed request for page 3 with pageIndex 3 sets it to 2 and load state
     * 0, while a request for page 1 changes nothing.
     */
    private void rollbackPage(int requestedPage) {
        if (requestedPage > 1 && pageIndex == requestedPage) {
            pageIndex--;
            adapter.setLoadState(0);
        }
    }
}
