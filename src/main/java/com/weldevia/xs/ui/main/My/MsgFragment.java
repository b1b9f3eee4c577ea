/*
 * Shows a paged list of system messages, fetched with the stored user token at 20 per page, in a
 * RecyclerView with pull-to-refresh and loading at the end of the list. initView connects the
 * adapter and the refresh and scroll listeners. Each of these, and the network-retry image, leads
 * into loadData, which checks connectivity, requests page pageIndex and passes the results to
 * XitongAdapter. The paging state (pageIndex, noMoreData, isRefresh and isLoadingMore) is shared
 * between the listeners and the response callbacks, and the adapter's load state follows it. A
 * response whose isLogin flag is false clears the stored session and opens the login screen.
 */
package com.weldevia.xs.ui.main.My;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.MassageInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class MsgFragment extends BaseFragment {
    @BindView(R.id.tv_data_status)
    TextView tvDataStatus;
    /**
     * Backs rvSc. Its load state is switched between 0, 1 and 2 below: 1 is set while a next page
     * is requested, and 2 whenever no further page is expected.
     */
    private XitongAdapter systemAdapter;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    private String category;
    /**
     * Stops the scroll listener from starting a second page request while one is still running. It
     * is cleared by onFailure, by onFinish and by the no-network path.
     */
    private boolean isLoadingMore;

    /**
     * The category is stored directly on the new instance.
     */
    public static MsgFragment newInstance(String category) {
        MsgFragment fragment = new MsgFragment();
        fragment.category = category;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_hudong;
    }

    @Override
    protected void initView(View rootView) {
        ClickUtils.reset();

        // Retry after a network problem: setting isRefresh to false makes loadData show the
        // loading indicator, and the current pageIndex is requested again.
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = false;
                loadData();
            }
        });
        systemAdapter = new XitongAdapter(context);
        // Starts in state 2, the state used when nothing more is expected, until a response shows
        // a full page.
        systemAdapter.setLoadState(2);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        rvSc.setLayoutManager(linearLayoutManager);
        rvSc.setAdapter(systemAdapter);

        swipeLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.RED,
                android.graphics.Color.RED);
        // Pull-to-refresh restarts at page 1 and clears noMoreData so that paging on scroll works
        // again. The spinner is hidden at once, before the response arrives, and isRefresh keeps
        // the loading indicator off.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                systemAdapter.setLoadState(2);
                noMoreData = false;
                isRefresh = true;
                pageIndex = 1;
                loadData();
                swipeLayout.setRefreshing(false);
            }
        });
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last item visible. For example, with 21
                // items, lastVisiblePosition 20 gives 20 + 1 == 21 and starts a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == systemAdapter.getItemCount()) {
                    if (!noMoreData && !isLoadingMore) {
                        isLoadingMore = true;
                        systemAdapter.setLoadState(1);
                        // pageIndex is advanced before the request, and onFailure steps it back if
                        // this load fails.
                        pageIndex++;
                        isRefresh = true;
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Updated on every scroll, so the idle check above compares against the latest
                // position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @OnClick(R.id.imgnodate)
    public void onViewClicked() {
    }

    @Override
    protected void loadData() {
        // The loading indicator is shown only for loads that are not refreshes; refreshes and
        // paging rely on the adapter's load state instead.
        if (!isRefresh) {
            showLoading();
        }
        // Hidden before every request; only an empty first page shows it again.
        layoutNodate.setVisibility(View.GONE);

        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            // Requests pages of 20, the same size the success handler compares against to decide
            // whether more pages may follow.
            subscription = ApiClient.getInstance().getSystemMessages(UserSession.getToken(), 20, pageIndex).subscribe(new ApiSubscriber<ApiResponse<List<MassageInfo>>>() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    // Rolls back only a failed load-more past page 1. For example, if page 3
                    // fails, pageIndex returns to 2, and the next scroll to the end asks for page
                    // 3 again.
                    if (isLoadingMore && pageIndex > 1) {
                        pageIndex--;
                        systemAdapter.setLoadState(0);
                    }
                    isLoadingMore = false;
                    imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<MassageInfo>> result, Throwable e) {
                    super.onFinish(success, result, e);
                    // Clears isLoadingMore once the response is done, so the next scroll to the
                    // end can start another page. The indicator is hidden under the same isRefresh
                    // test that showed it.
                    isLoadingMore = false;
                    if (!isRefresh) {
                        hideLoading();
                    }
                }

                @Override
                public void onSuccess(ApiResponse<List<MassageInfo>> result) {
                    super.onSuccess(result);
                    // When isLogin is false, the token and openId are cleared and the login screen
                    // is opened, with no change to the list.
                    if (result.isLogin) {
                        if (result.isSuccess()) {
                            // Both branches pass the items to updateItems together with pageIndex.
                            // They differ only when the page is empty: page 1 shows the
                            // empty-state layout, while later pages just stop paging.
                            if (pageIndex > 1) {
                                if (result.data != null && result.data.size() > 0) {
                                    systemAdapter.updateItems(result.data, pageIndex);
                                    // A page of exactly 20 means more may follow (state 0). A
                                    // shorter page, for example 7 items, marks the end with
                                    // noMoreData and state 2.
                                    if (result.data.size() >= 20) {
                                        systemAdapter.setLoadState(0);
                                    } else {
                                        noMoreData = true;
                                        systemAdapter.setLoadState(2);
                                    }

                                } else {
                                    noMoreData = true;
                                    systemAdapter.setLoadState(2);
                                }
                            } else {
                                if (result.data != null && result.data.size() > 0) {
                                    systemAdapter.updateItems(result.data, pageIndex);
                                    if (result.data.size() >= 20) {
                                        systemAdapter.setLoadState(0);
                                    } else {
                                        noMoreData = true;
                                        systemAdapter.setLoadState(2);
                                    }


                                } else {
                                    tvDataStatus.setText("还没有系统消息");
                                    layoutNodate.setVisibility(View.VISIBLE);
                                    noMoreData = true;
                                    systemAdapter.setLoadState(2);
                                }
                            }
                        } else {
                            // When isSuccess is false, only the adapter state is set, and
                            // noMoreData is left as it was.
                            systemAdapter.setLoadState(2);
                        }
                    } else {
                        UserSession.setToken("");
                        UserSession.setOpenId("");
                        ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                        LoginActivity.start(context, "登录");
                    }
                }
            });
        } else {
            // Without a connection no request is made. Loading is cleared here, and the network
            // image is shown so the user can retry.
            isLoadingMore = false;
            if (!isRefresh) {
                hideLoading();
            }
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the base class and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed; the next onCreateView
        // binds again and creates a new Unbinder.
        unbinder.unbind();
    }

}
