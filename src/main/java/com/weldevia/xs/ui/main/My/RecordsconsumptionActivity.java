/*
 * Shows the signed-in user's consumption records as a paged list, 20 records per request, from
 * getConsumptionRecords. Pull-to-refresh resets page to 1 and scrolling to the bottom increments
 * it, and each posts loadData a second later. loadData's callbacks pass the rows and page to the
 * adapter, set noMoreData and the footer state, and clear loadingMore. A response not marked as
 * logged in clears the session, reports an exitLogin event, opens the login screen and closes this
 * one.
 */
package com.weldevia.xs.ui.main.My;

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
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.ConsumptionInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.EventReporter;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class RecordsconsumptionActivity extends BaseActivity {


    TitleView titleView;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ImageView networkImage;

    private RecordsconsumptionAdapter adapter;

    //判断加载更多
    private boolean refreshing = false;
    /**
     * Set true by an empty page or by a first page of at most 5 records. It stops load-more until
     * a refresh resets it.
     */
    private boolean noMoreData = false;
    /**
     * Page sent with the fixed size 20. Nothing in this class steps it back after a failed
     * request, so a retry asks for the same page again.
     */
    private int page = 1;
    /**
     * Set by the scroll listener before the delayed request, so repeated idle events queue only
     * one. It is cleared in onFinish or when the network is absent.
     */
    private boolean loadingMore = false;
    private Handler handler = new Handler();

    /**
     * No extras are passed. The records are fetched for the user, token and uid held in
     * UserSession.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecordsconsumptionActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiaofei;
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sc);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        networkImage = (ImageView) findViewById(R.id.img_network);
        networkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();

            }
        });
        titleView.setmBottomTvStatus(true);
        //返回点击
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        adapter = new RecordsconsumptionAdapter(this);
        // The footer starts hidden and is hidden again on refresh, on errors and on empty pages.
        // Only a short first page shows STATE_NO_MORE.
        adapter.setLoadState(RecordsconsumptionAdapter.STATE_HIDDEN);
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
                adapter.setLoadState(RecordsconsumptionAdapter.STATE_HIDDEN);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        noMoreData = false;
                        page = 1;
                        loadData();

                        // The spinner stops as soon as the request is sent, before any rows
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
                // Fires only when scrolling settles with the last adapter position visible, for
                // example position 20 when getItemCount is 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (!noMoreData && !loadingMore) {
                        loadingMore = true;
                        // 正在加载数据中.....
                        adapter.setLoadState(1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With refreshing set, loadData skips showLoading for this load
                                // and every later one, since nothing sets it back to false.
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
            // The openId is passed as both the first and the third argument, with the session
            // token between them.
            ApiClient.getInstance().getConsumptionRecords(UserSession.getOpenId(), UserSession.getToken(), UserSession.getOpenId(),
                    20, page).subscribe(new ApiSubscriber<ApiResponse<List<ConsumptionInfo>>>() {

                @Override
                public void onSuccess(ApiResponse<List<ConsumptionInfo>> response) {
                    super.onSuccess(response);
                    // isLogin is checked before isSuccess, so a logged-out session is handled
                    // whatever the success flag says.
                    if (response.isLogin) {
                        if (response.isSuccess()) {
                            if (response.data != null && response.data.size() > 0) {
                                adapter.updateItems(response.data, page);
                                // Only the first page is judged short. Five or fewer rows there
                                // end paging, while 6 to 20 rows leave noMoreData false and the
                                // next scroll requests page 2. On later pages any non-empty result
                                // keeps paging on.
                                if (page == 1 && response.data.size() <= 5) {
                                    noMoreData = true;
                                    adapter.setLoadState(RecordsconsumptionAdapter.STATE_NO_MORE);
                                } else {
                                    noMoreData = false;
                                    adapter.setLoadState(RecordsconsumptionAdapter.STATE_HIDDEN);
                                }
                            } else if (response.data == null || response.data.size() <= 0) {
                                noMoreData = true;
                                adapter.setLoadState(RecordsconsumptionAdapter.STATE_HIDDEN);
                            }
                        } else {
                            // A non-success response hides the footer and shows the server message
                            // if there is one. noMoreData and page stay as they were.
                            adapter.setLoadState(RecordsconsumptionAdapter.STATE_HIDDEN);
                            if (StringUtils.isNotEmpty(response.msg))
                                ToastUtils.show(response.msg);
                        }
                    } else {
                        // The account and login state are reset before the login screen opens, and
                        // finish removes this screen from the back stack.
                        UserSession.setAccount("0");
                        UserSession.setLoginState(0);
                        ToastUtils.showLong("你的账号已在别的手机登陆，请重新登陆");
                        EventReporter.reportEvent("exitLogin");
                        LoginActivity.start(RecordsconsumptionActivity.this, "登陆");
                        finish();
                    }


                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Any failure shows the network image as a retry button with page unchanged,
                    // so a tap requests the page that failed.
                    networkImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<ConsumptionInfo>> response, Throwable error) {
                    super.onFinish(success, response, error);
                    loadingMore = false;
                    // Clearing loadingMore lets the scroll listener ask for the next page again.
                    // hideLoading runs even when showLoading was skipped.
                    hideLoading();
                }
            });
        } else {
            loadingMore = false;
            networkImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to BaseActivity's onCreate.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the TCAgent page timing started in onResume, so each visible period is bracketed by
        // one start and one end.
        TCAgent.onPageEnd(this, "消费记录页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "消费记录页面进入");
    }
}
