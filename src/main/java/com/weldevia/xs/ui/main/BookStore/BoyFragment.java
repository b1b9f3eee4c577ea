/*
 * Shows a scrolling list of book sections below a header of six category tiles, filled from one
 * home request and extended page by page. loadData shows either the list or the offline image,
 * then runs loadHomeData on a new thread. loadHomeData places each returned FindInfo into one of
 * four adapter sections, chosen by its position and showSort, and records the fourth section's
 * column id in lastBookId. When the list comes to rest on its last item, loadPageBooks uses
 * lastBookId and pageIndex to append further pages. The per-section "more" callback keeps separate
 * page counters and loads through loadMoreBooks. The flags noMoreData and isLoadingMore are shared
 * by these paths; they block further loads and set the adapter's footer state.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 精选男生
 */
public class BoyFragment extends BaseFragment implements View.OnClickListener, BoyAdapter.OnMoreClickListener {
    /**
     * Assigned by BoyFragment_ViewBinding when onCreateView calls ButterKnife.bind, and set back
     * to null by unbind in onDestroyView.
     */
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    /**
     * Also acts as the "view still exists" test inside the delayed runnables: once unbind has
     * cleared it, the refresh and load-more callbacks return early.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Inflated once in initView and passed to the adapter on every loadData call; its six tiles
     * open category lists through onClick.
     */
    private View headerView;
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
    private BoyAdapter adapter;
    /**
     * Page counters for the sections reached through onMoreClick. Each starts at 1 and is
     * increased before its request, so the first "more" click asks for page 2; only
     * pull-to-refresh resets them to 1.
     */
    private int firstPage = 1, secondPage = 1, thirdPage = 1;
    private boolean isRefreshing = false;
    /**
     * Id of the column that fills section four, taken from the home response. While it is 0, the
     * home load shows the no-data footer and loadPageBooks ends paging instead of sending a
     * request.
     */
    private int lastBookId;
    /**
     * Once true, scrolling to the end no longer starts a load; only pull-to-refresh sets it back
     * to false.
     */
    private boolean noMoreData = false;
    /**
     * Prevents overlapping scroll-triggered loads. It is set before the delayed request and
     * cleared in onFinish, or cleared directly on every branch of loadPageBooks that sends no
     * request.
     */
    private boolean isLoadingMore = false;
    /**
     * Offline placeholder shown in place of swipeLayout when no network is available; tapping it
     * retries loadData through onViewClicked.
     */
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound view fields.
     */
    Unbinder unbinder;

    /**
     * The layout must contain rv_sc, swipeLayout and img_network, because the binding looks each
     * one up as a required view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    /**
     * Wires pull-to-refresh, scroll-to-end loading, the category header and the adapter. loadData
     * and the scroll listener use the adapter and headerView created here, so neither may run
     * before this method.
     */
    @Override
    protected void initView(View view) {
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset and reload run one second after the gesture; the null check covers the
                // view being destroyed during that second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeLayout == null) {
                            return;
                        }
                        // All paging state returns to its first-page values, so the next home load
                        // rebuilds section four from page 1 and scroll loading is allowed again.
                        isRefreshing = true;
                        lastBookId = 0;
                        noMoreData = false;
                        firstPage = 1;
                        secondPage = 1;
                        thirdPage = 1;
                        pageIndex = 1;
                        loadData();
                        // The spinner stops as soon as the load has started, not when the response
                        // arrives, because loadData returns right after starting its thread.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        // onScrolled records the last visible position, and onScrollStateChanged acts only when
        // the list comes to rest.
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event, so when the idle state arrives it holds the position
            // from the latest movement.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑到最后一项时加载更多
                    if (lastVisibleItem + 1 == adapter.getItemCount() && !noMoreData && !isLoadingMore) {
                        // Reached only when the last visible position is the adapter's final item,
                        // for example position 20 of 21 items. The flag is raised at once, so
                        // further idle events during the next second start no second load.
                        isLoadingMore = true;
                        // The footer shows the loading state during the one-second delay before
                        // the request.
                        adapter.setFooterState(BoyAdapter.FOOTER_LOADING);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is released here because no request will run, so
                                // onFinish will never clear it.
                                if (swipeLayout == null) {
                                    isLoadingMore = false;
                                    return;
                                }
                                // pageIndex advances before the request; loadPageBooks steps it
                                // back on failure, so the next scroll asks for the same page
                                // again.
                                pageIndex++;
                                loadPageBooks();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The cast relies on the LinearLayoutManager set in initView.
                lastVisibleItem = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        // Inflated with no parent; the adapter receives it through setHeaderView in loadData.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tag, null);
        layout1 = headerView.findViewById(R.id.layout1);
        layout2 = headerView.findViewById(R.id.layout2);
        layout3 = headerView.findViewById(R.id.layout3);
        layout4 = headerView.findViewById(R.id.layout4);
        layout5 = headerView.findViewById(R.id.layout5);
        layout6 = headerView.findViewById(R.id.layout6);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        adapter = new BoyAdapter(getActivity());
        // FOOTER_WAIT is the state before any load. The failure branch of loadHomeData also
        // falls back to it.
        adapter.setFooterState(BoyAdapter.FOOTER_WAIT);
        // The fragment registers itself for per-section "more" clicks, which arrive in
        // onMoreClick.
        adapter.setOnMoreClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(manager);
        rvSc.setAdapter(adapter);
    }

    /**
     * Appends the next page of section four. It expects the scroll listener to have already
     * advanced pageIndex and set isLoadingMore, and every branch either clears that flag or leaves
     * it to onFinish.
     */
    private void loadPageBooks() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null)
                imgNetwork.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            // Without a section-four column id there is nothing to page, so paging ends with the
            // no-data footer.
            if (lastBookId > 0) {
                // Requests 10 books of column lastBookId for page pageIndex.
                com.weldevia.xs.api.ApiClient.getInstance()
                        .getColumnBooks(lastBookId, UserSession.getOpenId(), 10, pageIndex)
                        .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<FindInfo> response) {
                                super.onSuccess(response);
                                if (response.isSuccess() && response.data.bookList != null && response.data.bookList.size() > 0) {
                                    // A non-empty page is added to section four at pageIndex.
                                    // FOOTER_PULL_UP is the state every successful load ends with.
                                    adapter.updateFourthBooks(response.data, pageIndex);
                                    adapter.setFooterState(BoyAdapter.FOOTER_PULL_UP);
                                } else if (response.isSuccess() && pageIndex > 1 && (response.data.bookList == null || response.data.bookList.size() <= 0)) {
                                    //停止加载更多数据
                                    noMoreData = true;
                                    // A successful but empty page after the first ends scroll
                                    // paging until the next refresh.
                                    adapter.setFooterState(BoyAdapter.FOOTER_NO_DATA);
                                } else if (!response.isSuccess()) {
                                    // A server-side failure undoes the page step, so the next
                                    // scroll retries the same page; the footer returns to its idle
                                    // state.
                                    pageIndex--;
                                    adapter.setFooterState(BoyAdapter.FOOTER_WAIT);
                                    if (StringUtils.isNotEmpty(response.msg)) {
                                        ToastUtils.show(response.msg);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                super.onFailure(s);
                                // A transport failure is handled the same way as a server-side
                                // failure, but shows no toast.
                                pageIndex--;
                                adapter.setFooterState(BoyAdapter.FOOTER_WAIT);
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<FindInfo> stApiResponse, Throwable e) {
                                super.onFinish(success, stApiResponse, e);
                                // Releases the in-flight flag once a sent request ends.
                                isLoadingMore = false;
                            }
                        });
            } else {
                //停止加载更多数据
                noMoreData = true;
                isLoadingMore = false;
                adapter.setFooterState(BoyAdapter.FOOTER_NO_DATA);
            }
        } else {
            isLoadingMore = false;
            // Offline: the list is hidden and the retry image is shown. Scroll paging is released
            // so it can start again after a retry.
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retry from the offline image; loadData checks the network again before showing anything.
     */
    @OnClick(R.id.img_network)
    public void onViewClicked() {
        loadData();
    }

    /**
     * When online, shows the list, reattaches the header and fetches the home sections on a new
     * thread. When offline, it shows only the retry image.
     */
    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null)
                imgNetwork.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            if (!isRefreshing) {
            }
            // Set on every load, so each reload passes the same header view to the adapter again.
            adapter.setHeaderView(headerView);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadHomeData();
                }
            }).start();
        } else {
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the home columns and places them in the adapter's four sections. For example, a
     * two-column response with showSort values 1 and 4 fills sections one and four and sets
     * lastBookId to the second column's id.
     */
    private void loadHomeData() {
        com.weldevia.xs.api.ApiClient.getInstance()
                .getFindList(3, UserSession.getOpenId(), RequestParams.getChannel(getActivity()), null, 1)
                .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<FindInfo>> response) {
                        super.onSuccess(response);
                        // Only a non-empty successful response clears the sections. All four are
                        // emptied first, so sections missing from this response don't keep books
                        // from an earlier load.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            adapter.setFirstBooks(null, pageIndex);
                            adapter.setSecondBooks(null, pageIndex);
                            adapter.setThirdBooks(null, pageIndex);
                            adapter.setFourthBooks(null, pageIndex);
                            // Position limits which sections a column may fill. With one column,
                            // any showSort from 1 to 4 is accepted. With two, the first takes 1 to
                            // 3 and the second 2 to 4; with three, they take 1 to 2, 2 to 3 and 3
                            // to 4. With four or more, columns fill sections one to four by
                            // position, ignoring showSort and any columns after the fourth. A
                            // column with an empty bookList, or a showSort outside its range,
                            // leaves its section empty.
                            switch (response.data.size()) {
                                case 1:
                                    switch (response.data.get(0).showSort) {
                                        case 1:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setFirstBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        case 2:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setSecondBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setThirdBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        case 4:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setFourthBooks(response.data.get(0), pageIndex);
                                                lastBookId = response.data.get(0).id;
                                            }
                                        default:
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (response.data.get(0).showSort) {
                                        case 1:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setFirstBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        case 2:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setSecondBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setThirdBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // A later column with the same showSort replaces an earlier
                                    // one in that section.
                                    switch (response.data.get(1).showSort) {
                                        case 2:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size() > 0) {
                                                adapter.setSecondBooks(response.data.get(1), pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size() > 0) {
                                                adapter.setThirdBooks(response.data.get(1), pageIndex);
                                            }
                                            break;
                                        case 4:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size() > 0) {
                                                adapter.setFourthBooks(response.data.get(1), pageIndex);
                                                lastBookId = response.data.get(1).id;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (response.data.get(0).showSort) {
                                        case 1:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setFirstBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        case 2:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                                adapter.setSecondBooks(response.data.get(0), pageIndex);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (response.data.get(1).showSort) {
                                        case 2:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size() > 0) {
                                                adapter.setSecondBooks(response.data.get(1), pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size() > 0) {
                                                adapter.setThirdBooks(response.data.get(1), pageIndex);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (response.data.get(2).showSort) {
                                        case 3:
                                            if (response.data != null && response.data.get(2).bookList != null && response.data.get(2).bookList.size() > 0) {
                                                adapter.setThirdBooks(response.data.get(2), pageIndex);
                                            }
                                            break;
                                        case 4:
                                            if (response.data != null && response.data.get(2).bookList != null && response.data.get(2).bookList.size() > 0) {
                                                adapter.setFourthBooks(response.data.get(2), pageIndex);
                                                lastBookId = response.data.get(2).id;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size() > 0) {
                                        adapter.setFirstBooks(response.data.get(0), pageIndex);
                                    }
                                    if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size() > 0) {
                                        adapter.setSecondBooks(response.data.get(1), pageIndex);
                                    }
                                    if (response.data != null && response.data.get(2).bookList != null && response.data.get(2).bookList.size() > 0) {
                                        adapter.setThirdBooks(response.data.get(2), pageIndex);
                                    }
                                    if (response.data != null && response.data.get(3).bookList != null && response.data.get(3).bookList.size() > 0) {
                                        adapter.setFourthBooks(response.data.get(3), pageIndex);
                                        lastBookId = response.data.get(3).id;
                                    }
                                    break;
                            }
                            // lastBookId is still 0 if no load since the last refresh has supplied
                            // a section-four column, so scroll paging is switched off.
                            if (lastBookId == 0) {
                                //停止加载更多数据
                                noMoreData = true;
                                adapter.setFooterState(BoyAdapter.FOOTER_NO_DATA);
                            } else {
                                adapter.setFooterState(BoyAdapter.FOOTER_PULL_UP);
                            }
                        } else if (response.isSuccess() && (response.data == null || response.data.size() <= 0)) {
                            //停止加载更多数据
                            noMoreData = true;
                            adapter.setFooterState(BoyAdapter.FOOTER_NO_DATA);
                        } else if (!response.isSuccess()) {
                            // On failure the sections from the previous load stay, the footer
                            // returns to idle, and the server message is shown as a toast if there
                            // is one.
                            adapter.setFooterState(BoyAdapter.FOOTER_WAIT);
                            if (StringUtils.isNotEmpty(response.msg)) {
                                ToastUtils.show(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<FindInfo>> stApiResponse, Throwable e) {
                        super.onFinish(success, stApiResponse, e);
                    }
                });
    }

    /**
     * Releases the bindings. rvSc, swipeLayout and imgNetwork are null afterwards, which the
     * delayed runnables detect through swipeLayout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each header tile opens the category list with the same first argument and its own fixed
        // title string.
        switch (v.getId()) {
            case R.id.layout1:
                TypeDetailsActivity.start(getActivity(), 1, "\u7384\u5e7b\u4fee\u771f");
                break;
            case R.id.layout2:
                TypeDetailsActivity.start(getActivity(), 1, "\u90fd\u5e02\u5f02\u80fd");
                break;
            case R.id.layout3:
                TypeDetailsActivity.start(getActivity(), 1, "\u66a7\u6627\u751f\u6d3b");
                break;
            case R.id.layout4:
                TypeDetailsActivity.start(getActivity(), 1, "\u5386\u53f2\u519b\u4e8b");
                break;
            case R.id.layout5:
                TypeDetailsActivity.start(getActivity(), 1, "\u60ca\u609a\u60ac\u7591");
                break;
            case R.id.layout6:
                TypeDetailsActivity.start(getActivity(), 1, "\u6587\u5b66\u4f20\u8bb0");
                break;
        }
    }

    @Override
    public void onMoreClick(int id, int sectionIndex) {
        // ClickUtils.canClick throttles rapid taps; a rejected tap only shows a toast and does not
        // advance any page counter.
        if (ClickUtils.canClick()) {
            if (sectionIndex == 1) {
                firstPage++;
                loadMoreBooks(id, firstPage, sectionIndex);
            } else if (sectionIndex == 2) {
                secondPage++;
                loadMoreBooks(id, secondPage, sectionIndex);
            } else {
                thirdPage++;
                loadMoreBooks(id, thirdPage, sectionIndex);
            }
        } else {
            ToastUtils.show("\u4f60\u70b9\u51fb\u7684\u901f\u5ea6\u592a\u5feb\u4e86");
        }
    }

    /**
     * The results go back into the section given by sectionIndex at the requested page. An empty
     * later page only shows a toast and changes no adapter state.
     */
    private void loadMoreBooks(int id, int page, int sectionIndex) {
        // Unlike loadPageBooks, this touches no footer or paging flags, and it passes 0 as the
        // size argument where loadPageBooks passes 10.
        com.weldevia.xs.api.ApiClient.getInstance()
                .getColumnBooks(id, UserSession.getOpenId(), 0, page)
                .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<FindInfo> response) {
                        super.onSuccess(response);
                        if (response.isSuccess() && response.data.bookList != null && response.data.bookList.size() > 0) {
                            // page and sectionIndex come from the call, so a late response still
                            // lands in the section and page that were requested.
                            adapter.setBooksInSection(response.data, page, sectionIndex);
                        } else if (response.isSuccess() && page > 1 && (response.data.bookList == null || response
                                .data.bookList.size() <= 0)) {
                            ToastUtils.show("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        } else if (!response.isSuccess() && StringUtils.isNotEmpty(response.msg)) {
                            ToastUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<FindInfo> stApiResponse, Throwable e) {
                        super.onFinish(success, stApiResponse, e);
                    }
                });
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields stay valid until onDestroyView calls unbind on the stored Unbinder.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page-end event pairs with the page-start event sent in onResume, under a separate
        // label.
        TCAgent.onPageEnd(getActivity(), "\u7cbe\u9009\u7537\u751f\u9875\u9762\u9000\u51fa");
    }

    /**
     * Starts the page-view event that onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "\u7cbe\u9009\u7537\u751f\u9875\u9762\u8fdb\u5165");
    }
}
