/*
 * Shows a pageable list of books. The first page comes from a recommendation list, which also
 * supplies the category id used to fetch later pages. Pull-to-refresh and the no-network image
 * reset pageIndex to 1 and call loadData. Scrolling onto the footer advances pageIndex after a
 * one-second delay and calls loadCategoryBooks. Responses reach EndAdapter through updateBooks and
 * setLoadState; noMoreData and pagePending gate further page requests, and restorePage rolls
 * pageIndex back when a page cannot be loaded. Tapping a book opens its detail screen, throttled
 * by ClickUtils.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class EndFragment extends BaseFragment implements EndAdapter.OnBookClickListener{
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    Unbinder unbinder;

    private EndAdapter adapter;

    /**
     * Set to true on refresh; loadData reads it only in a branch that does nothing.
     */
    private boolean firstLoad = false;
    /**
     * Once true, scrolling requests no more pages until a refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Blocks repeat triggers while the one-second delay runs; it is cleared when the delayed task
     * starts, before the request is made.
     */
    private boolean pagePending = false;
    /**
     * Taken from the first recommendation; while it is 0, loadCategoryBooks only rolls the page
     * back.
     */
    private int categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    protected void initView(View view) {

        swipeLayout.setColorSchemeColors(Color.RED,Color.RED,Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer shows the end state while the refresh delay runs.
                adapter.setLoadState(adapter.STATE_NO_MORE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unbind nulls swipeLayout in onDestroyView, so null here means the view
                        // is gone and the delayed reload is dropped.
                        if (swipeLayout == null) {
                            return;
                        }
                        firstLoad = true;
                        noMoreData = false;
                        pageIndex = 1;
                        loadData();
                        if (swipeLayout != null) {
                            // The spinner stops as soon as the request has been started, not when
                            // the response arrives.
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });

        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the footer as the last visible row: with 10
                // books itemCount is 11, so lastVisibleItem must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 ==adapter.getItemCount() && !noMoreData && !pagePending) {
                    pagePending = true;
                    adapter.setLoadState(adapter.STATE_LOADING);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pagePending = false;
                            if (swipeLayout == null) {
                                return;
                            }
                            // pageIndex advances before the request so that updateBooks appends the
                            // response instead of replacing the list.
                            pageIndex += 1;

                            loadCategoryBooks();
                        }
                    }, 1000);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check can compare it; the cast relies on
                // the LinearLayoutManager set below.
                lastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

        adapter = new EndAdapter(getActivity());
        // Keeps the footer collapsed until the first load reports a state.
        adapter.setLoadState(adapter.STATE_HIDDEN);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(layoutManager);
        rvSc.setAdapter(adapter);


    }

    /**
     * Rolls back only if pageIndex still equals the failed request's page, so a refresh started in
     * the meantime is not undone; page 3 failing with pageIndex 3 sets it to 2 and restores
     * pull-up, so the next scroll retries page 3.
     */
    private void restorePage(int page) {
        if (pageIndex == page) {
            pageIndex = page - 1;
            adapter.setLoadState(EndAdapter.STATE_PULL_UP);
        }
    }

    private void loadCategoryBooks() {
        // Captures the page at call time for restorePage, while the request and updateBooks read
        // pageIndex itself.
        final int page = pageIndex;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            if (imgNetwork != null) {

                imgNetwork.setVisibility(View.GONE);
            }
            swipeLayout.setVisibility(View.VISIBLE);
            if (categoryId != 0) {
                ApiClient.getInstance().getColumnBooks(categoryId, UserSession.getOpenId(), 10, pageIndex)
                        .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<FindInfo> rsp) {
                                super.onSuccess(rsp);
                                // A non-empty list is applied by page number and the footer
                                // returns to pull-up. A null data or a null or empty list on a
                                // later page ends paging.
                                if (rsp.isSuccess() && rsp.data != null && rsp.data.bookList != null && rsp.data.bookList.size() > 0) {
                                    adapter.updateBooks(rsp.data, pageIndex);
                                    adapter.setLoadState(adapter.STATE_PULL_UP);
                                } else if (rsp.isSuccess() && pageIndex > 1 && (rsp.data == null || rsp.data.bookList == null || rsp.data.bookList.size() == 0)) {
                                    noMoreData = true;
                                    adapter.setLoadState(adapter.STATE_NO_MORE);
                                }else if (!rsp.isSuccess()) {
                                    restorePage(page);
                                    if (StringUtils.isNotEmpty(rsp.msg)) {
                                        ToastUtils.show(rsp.msg);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                restorePage(page);
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<FindInfo> findInfoApiResponse, Throwable t) {
                                super.onFinish(success, findInfoApiResponse, t);
                            }
                        });
            } else {
                // With no category id yet, no later page can be fetched, so the page advance is
                // undone.
                restorePage(page);
            }
        } else {
            // When offline, the advance is undone and the no-network image replaces the list.
            restorePage(page);
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            swipeLayout.setVisibility(View.VISIBLE);
            if (!firstLoad) {

            }
            // loadRecommendBooks runs on a new thread, so the request is built off the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    loadRecommendBooks();
                }
            }).start();

        } else {
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadRecommendBooks() {
        // The request uses pageIndex, which each caller of loadData sets to 1 first.
        ApiClient.getInstance().getFindList(6, UserSession.getOpenId(), RequestParams.getChannel(getActivity()),null, pageIndex)
                .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<FindInfo>> rsp) {
                        super.onSuccess(rsp);
                        if (rsp.isSuccess() && rsp.data != null && rsp.data.size() > 0) {
                            // Only the first FindInfo is used: its books fill the list by page,
                            // and its id becomes the category for later pages.
                            adapter.updateBooks(rsp.data.get(0).bookList, pageIndex);
                            categoryId = rsp.data.get(0).id;
                            // Five or fewer books, or none at all, ends paging: 5 books gives the
                            // end state, 6 gives pull-up.
                            if(rsp.data.get(0).bookList == null || rsp.data.get(0).bookList.size() <= 5){
                                noMoreData = true;
                                adapter.setLoadState(EndAdapter.STATE_NO_MORE);
                            } else {
                                adapter.setLoadState(EndAdapter.STATE_PULL_UP);
                            }

                        } else if (rsp.isSuccess() && (rsp.data == null || rsp.data.size() <= 0)) {
                            noMoreData = true;
                            adapter.setLoadState(adapter.STATE_NO_MORE);
                        } else if (!rsp.isSuccess()) {
                            // On an error response the footer is hidden and any message is shown
                            // as a toast; noMoreData is left unchanged.
                            adapter.setLoadState(adapter.STATE_HIDDEN);
                            if (StringUtils.isNotEmpty(rsp.msg)) {
                                ToastUtils.show(rsp.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Nothing is rolled back on failure, because this request does not advance
                        // pageIndex.
                        super.onFailure(message);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<FindInfo>> listApiResponse, Throwable t) {
                        super.onFinish(success, listApiResponse, t);
                    }
                });
    }

    @Override
    public void onBookClick(BookInfo book) {
        // Taps that come too quickly after an earlier one are refused with a toast instead of
        // opening the detail screen.
        if (ClickUtils.canClick()) {
            BookDetailActivity.start(getActivity(), book.id);
        } else {
            ToastUtils.show("你点击的速度太快了");
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvSc, swipeLayout and imgNetwork are null, which the delayed tasks detect
        // through swipeLayout.
        unbinder.unbind();

    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Tapping the no-network image reloads the first page through loadData.
        pageIndex = 1;
        loadData();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page event opened in onResume, so each visible period is recorded as
        // one pair.
        TCAgent.onPageEnd(getActivity(), "精选完结页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "精选完结页面进入");


    }


}
