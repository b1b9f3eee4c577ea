/*
 * Shows the signed-in user's reward records as a list loaded 20 per page, with pull-to-refresh and
 * load-more on scroll. initViews wires the title, a retry image shown when offline, the refresh
 * listener and a scroll listener, and initData loads the first page. loadData requests currentPage
 * with the session's credentials: results are passed to the adapter with their page number, empty
 * or short results set noMoreData, and failures give a load-more's page back through undoLoadMore.
 * currentPage, noMoreData, loadingMore and isRefreshing are shared between the listeners and
 * loadData. A response whose isLogin is false clears the token, posts "exitLogin", opens the login
 * screen and closes this one.
 */
package com.weldevia.xs.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.weldevia.xs.bean.lty.DashangInfolist;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.ConfigSaver;
import com.weldevia.xs.rx.ApiObserver;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class DashangDetailsActivity extends BaseActivity {
    SwipeRefreshLayout refreshLayout;
    ImageView imgNetwork;
    TitleView titleView;
    RecyclerView recyclerView;
    private DashangDetailsAdapter adapter;
    /**
     * Set true by refresh and load-more and not cleared in this class, so once either has run,
     * loadData skips showLoading.
     */
    private boolean isRefreshing = false;
    /**
     * Blocks further load-more requests; only a pull-to-refresh resets it.
     */
    private boolean noMoreData = false;//没有更多的数据了
    private int currentPage = 1;
    /**
     * Set while a load-more is posted or in flight; cleared when the request finishes.
     */
    private boolean loadingMore = false;

    /**
     * Starts this screen with a slide-in-from-right transition.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, DashangDetailsActivity.class);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_dashnag;
	}

	@Override
	public void initViews() {
        titleView = findViewById(R.id.view_title);
        recyclerView = findViewById(R.id.rv_sc);
        refreshLayout = findViewById(R.id.swipeLayout);
        imgNetwork=findViewById(R.id.img_network);
        // Tapping the offline image retries the same page by calling loadData directly.
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        adapter = new DashangDetailsAdapter(this);
        // The adapter starts in load state 2; refresh and failed requests return it to that state.
        adapter.setLoadState(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                adapter.setLoadState(2);
                // The 1000 ms delay runs before the page is reset and reloaded; the spinner is
                // stopped right after loadData returns, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isRefreshing = true;

                        noMoreData = false;
                        currentPage = 1;
                        loadData();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                    }
                }, 1000);

            }
        });
        // Holds the last visible position from onScrolled, so the idle check can tell whether the
        // final item is on screen.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when scrolling stops with the last item visible; for example, with 20
                // items and last visible position 19, 19 + 1 == 20 triggers a load-more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount() && !noMoreData && !loadingMore) {
                    //获取更多的数据
                    loadingMore = true;
                    adapter.setLoadState(1);
                    // loadingMore is set before the delay, so idle events during the wait cannot
                    // queue a second request.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isRefreshing = true;
                            // The page advances only when the posted runnable runs, so
                            // undoLoadMore can step it back if that request fails.
                            currentPage++;
                            loadData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

        });
	}

    @Override
    public void initData() {
        loadData();
    }

    /**
     * A load-more that failed gives its page back, so the next one asks for it again.
     */
    private void undoLoadMore() {
        // The currentPage > 1 guard keeps the page at 1 or more; for example, a failed load of
        // page 3 sets it back to 2. It reads loadingMore, so it must run before that flag is
        // cleared.
        if (loadingMore && currentPage > 1) {
            currentPage--;
            adapter.setLoadState(2);
        }
    }

    public void loadData() {
        // When offline, the network image is shown. Tapping it calls loadData again.
        if (!NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.VISIBLE);
            // undoLoadMore runs before loadingMore is cleared, since it only rolls back while the
            // flag is set.
            undoLoadMore();
            loadingMore = false;
           return;
        }else {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            if (!isRefreshing) {
                showLoading();
            }

            // Requests 20 records of currentPage for the session's openId, token and account.
            ApiClient.getInstance().getRewardRecords(UserSession.getOpenId(),UserSession.getToken(), UserSession.getAccount(), 20, currentPage).subscribe(new ApiObserver<ApiResponse<List<DashangInfolist>>>() {
                @Override
                public void onSuccess(ApiResponse<List<DashangInfolist>> response) {
                    super.onSuccess(response);
                    if (response.isLogin) {
                        if (response.isSuccess()) {
                            if (response.data != null && response.data.size() > 0) {
                                // The page number is passed along with the records, so the adapter
                                // can treat page 1 differently from later pages.
                                adapter.addDashangList(response.data, currentPage);

                                // Only the first page is checked for a short result: page 1 with 4
                                // records ends paging with state 3, while page 1 with 20, or page
                                // 2 with 3, sets state 0.
                                if (currentPage == 1 && response.data.size() <= 5) {
                                    noMoreData = true;
                                    adapter.setLoadState(3);
                                } else {
                                    adapter.setLoadState(0);
                                }
                            } else if (response.data == null || response.data.size() <= 0) {//没有更多的数据啦
                                // An empty page 1 still passes an empty list with page 1 to the
                                // adapter, unlike an empty later page.
                                if (currentPage == 1) {
                                    adapter.addDashangList(new ArrayList<DashangInfolist>(), currentPage);
                                }
                              noMoreData = true;
                                adapter.setLoadState(3);


                            }


                        } else {
                            // An unsuccessful response resets the load state, returns the page and
                            // shows the server message if it has one.
                            adapter.setLoadState(2);
                            undoLoadMore();
                            if (StringUtils.isNotEmpty(response.msg)) {
                                ToastUtils.show(response.msg);
                            }
                        }

                    } else {
                        //账号在其他地方登录
                        UserSession.setToken("");
                        // The token has just been cleared, and the "exitLogin" event lets other
                        // subscribers react before this screen hands over to login and finishes.
                        ToastUtils.show("你的账号已在别的手机登陆，请重新登陆");
                        ConfigSaver.postEvent("exitLogin");
                        LoginActivity.start(DashangDetailsActivity.this, "登陆");
                        DashangDetailsActivity.this.finish();
                    }


                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    undoLoadMore();
                    // A failed request shows the retry image, and tapping it reloads the page that
                    // undoLoadMore has just restored.
                    imgNetwork.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFinish(boolean success, @Nullable ApiResponse<List<DashangInfolist>> data, @Nullable Throwable throwable) {
                    super.onFinish(success, data, throwable);
                    // Called in onFinish so the dialog closes on success and on error.
                    hideLoading();
                    // Cleared for every request outcome, which allows the next load-more.
                    loadingMore = false;


                }
            });


        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// onPause and onResume report this page's end and start to TCAgent.
		TCAgent.onPageEnd(DashangDetailsActivity.this,"打赏记录页面退出");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(DashangDetailsActivity.this,"打赏记录页面进入");
	}

}
