/*
 * Fragment listing the user's interaction messages, fetched from ApiClient.fetchInteractionList in
 * pages of 20 and shown through HudongAdapter. loadData runs for the initial load, after a
 * pull-to-refresh that resets to page 1, after a scroll to the footer that bumps pageIndex, and on
 * a tap on the network image. Those paths share pageIndex, isRefresh and noMoreData (inherited
 * from BaseFragment) and isLoadingMore. isRefresh decides whether the full-screen loading overlay
 * is shown and hidden. Each result sets the footer state and the empty-data layout. A response
 * with isLogin false clears the session and opens login.
 */
package com.weldevia.xs.ui.main.My;

import android.graphics.Color;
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
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HudongFragment extends BaseFragment implements HudongAdapter.OnBookClickListener {

    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.tv_data_status)
    TextView tvDataStatus;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;


    /**
     * Set only through newInstance, by direct assignment on the instance.
     */
    private String category;
    Unbinder unbinder;
    private HudongAdapter adapter;
    /**
     * True while a request for a page after the first is running. The scroll listener won't start
     * another page while it is set.
     */
    private boolean isLoadingMore;

    public static HudongFragment newInstance(String category) {
        HudongFragment fragment = new HudongFragment();
        fragment.category = category;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_hudong;
    }


    @Override
    public void onRetry() {

    }


    @Override
    protected void loadData() {
        // Refresh and load-more set isRefresh before calling this. So only the first load and
        // the retry tap show the loading overlay.
        if (!isRefresh) {
            showLoading();
        }
        layoutNodate.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (UserSession.isLogin()) {
                imgNetwork.setVisibility(View.GONE);
                // Set before subscribing so the scroll listener sees it at once. A page-1 request
                // leaves it false.
                isLoadingMore = pageIndex > 1;
                // The page size of 20 here must match the >= 20 checks below, which decide whether
                // another page may exist.
                subscription = ApiClient.getInstance()
                        .fetchInteractionList(UserSession.getToken(), 20, pageIndex)
                        .subscribe(new ApiSubscriber<ApiResponse<List<CommentInfo>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<CommentInfo>> response) {
                                super.onSuccess(response);
                                // isLogin false means the session is no longer valid and goes to
                                // the else branch. isSuccess then separates good data from other
                                // failures.
                                if (response.isLogin) {
                                    if (response.isSuccess()) {
                                        // For later pages, an empty page ends paging and leaves
                                        // the existing rows untouched.
                                        if (pageIndex > 1) {
                                            if (response.data != null && response.data.size() > 0) {
                                                adapter.updateComments(response.data, pageIndex);
                                                // A full page means more may follow: 20 rows gives
                                                // footer state 0, while 7 rows sets noMoreData and
                                                // hides the footer.
                                                if (response.data.size() >= 20) {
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
                                            if (response.data != null && response.data.size() > 0) {
                                                adapter.updateComments(response.data, pageIndex);
                                                if (response.data.size() >= 20) {
                                                    adapter.setLoadState(0);
                                                } else {
                                                    noMoreData = true;
                                                    adapter.setLoadState(2);
                                                }
                                            } else {
                                                // An empty first page passes an empty list with
                                                // pageIndex 1, which clears rows left from an
                                                // earlier refresh before the empty layout appears.
                                                adapter.updateComments(new ArrayList<CommentInfo>(), pageIndex);
                                                tvDataStatus.setText("还没有互动消息");
                                                layoutNodate.setVisibility(View.VISIBLE);
                                                noMoreData = true;
                                                adapter.setLoadState(2);
                                            }
                                        }
                                    } else {
                                        // A failed response hides the footer but changes neither
                                        // pageIndex nor noMoreData.
                                        adapter.setLoadState(2);
                                    }
                                } else {
                                    // 账号在别处登录，清除登录信息后跳转登录页
                                    UserSession.setToken("");
                                    UserSession.setOpenId("");
                                    ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                    LoginActivity.start(context, "登录");
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                imgNetwork.setVisibility(View.VISIBLE);
                                // A failed later page steps pageIndex back, so the next scroll
                                // asks for the same page again. For example, page 3 fails,
                                // pageIndex becomes 2, and the next scroll requests 3. A
                                // first-page failure only shows the network image.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                    adapter.setLoadState(2);
                                }
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<List<CommentInfo>> result, Throwable error) {
                                super.onFinish(success, result, error);
                                // Runs after success or failure, so paging unlocks either way. The
                                // overlay is hidden only when isRefresh is false at this moment.
                                isLoadingMore = false;
                                if (!isRefresh) {
                                    hideLoading();
                                }
                            }
                        });
            }else {
                // Without a login no request is made. The same empty text shows as for an empty
                // list, and hideLoading runs whatever isRefresh is.
                hideLoading();
                tvDataStatus.setText("还没有互动消息");
                layoutNodate.setVisibility(View.VISIBLE);
            }

        } else {
            // Offline: only the network image appears, and tapping it retries.
            if (!isRefresh) {
                hideLoading();
            }
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBookClick(BookXiaofeiInfo bookXiaofeiInfo) {
        BookXiaofeiDetailActivity.start(context, bookXiaofeiInfo);
    }

    @Override
    protected void initView(View mRootView) {
        ClickUtils.reset();
        isLoadingMore = false;
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isRefresh makes the retry show the loading overlay. pageIndex keeps its
                // value.
                isRefresh = false;
                loadData();
            }
        });

        adapter = new HudongAdapter(context);
        // The footer stays hidden until the first page shows that more may exist.
        adapter.setLoadState(2);
        adapter.setOnBookClickListener(this);
        LinearLayoutManager layoutManage = new LinearLayoutManager(context);
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(layoutManage);
        rvSc.setAdapter(adapter);
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to the first page. With pageIndex 1, updateComments replaces the
                // list instead of appending.
                adapter.setLoadState(2);
                noMoreData = false;
                isRefresh = true;
                pageIndex = 1;
                loadData();
                // The swipe spinner stops immediately, without waiting for the request.
                // isRefresh stays true, so the request shows no overlay either.
                swipeLayout.setRefreshing(false);
            }
        });
        //列表滑动监听，是否拉到尽头，是否可以加载数据
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the footer as the last visible row. With 20
                // comments, itemCount is 21 and the footer sits at 20, so 20 + 1 == 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // noMoreData and isLoadingMore together keep a repeated scroll from requesting
                    // the same or a further page twice.
                    if (!noMoreData && !isLoadingMore) {
                        adapter.setLoadState(1);
                        // Incremented before the request. onFailure undoes it if the request
                        // fails.
                        pageIndex++;
                        // Setting isRefresh keeps the overlay away while the footer shows the
                        // loading state.
                        isRefresh = true;
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // Updated on every scroll step, so onScrollStateChanged compares against the
                // latest last-visible position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
    }


    @OnClick(R.id.img_network)
    public void onViewClicked() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release exactly these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run once per bind. A second unbind on the same Unbinder throws.
        unbinder.unbind();
    }
}
