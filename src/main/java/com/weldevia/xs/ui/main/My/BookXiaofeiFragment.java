/*
 * Shows the signed-in user's purchase records grouped by book as a paged list of 20 rows per
 * request, and opens a book's purchase details when a row is tapped. loadData shows the loading
 * view and requests page 1. Pull-to-refresh and the network-error image also restart at page 1,
 * while the scroll listener asks for page + 1 once the list rests on its last item. Every request
 * goes through load, whose callbacks set page, noMoreData and the adapter's load state, and
 * onFinish clears isLoadMore so the next scroll can load again.
 */
package com.weldevia.xs.ui.main.My;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookXiaofeiInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;

import java.util.List;

/**
 * 消费记录（按书汇总的购买记录），每页 20 条，滑到底加载下一页；点一行打开这本书的购买明细。
 */
public class BookXiaofeiFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvSc;
    private SwipeRefreshLayout swipeLayout;
    private View layoutNodate;
    private View imgNetwork;
    private XiaofeijiluAdapter adapter;
    /**
     * Last page that returned rows; it only moves forward when a response has data, so after a
     * failed next page the following scroll asks for the same page again.
     */
    private int page = 1;

    public static BookXiaofeiFragment newInstance(String tag) {
        return new BookXiaofeiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_paihang;
    }

    @Override
    protected void initView(View view) {
        rvSc = view.findViewById(R.id.rv_sc);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        layoutNodate = view.findViewById(R.id.layoutNodate);
        imgNetwork = view.findViewById(R.id.img_network);
        layoutNodate.setVisibility(View.GONE);
        imgNetwork.setVisibility(View.GONE);
        adapter = new XiaofeijiluAdapter(context);
        adapter.setOnItemClickListener(new XiaofeijiluAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BookXiaofeiInfo book) {
                BookXiaofeiDetailActivity.start(activity, book);
            }
        });
        rvSc.setLayoutManager(new LinearLayoutManager(context));
        rvSc.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end-of-list flag so paging is allowed again from the reloaded first
                // page.
                noMoreData = false;
                load(1);
            }
        });
        rvSc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when scrolling has stopped, more pages may exist, no later-page
                // request is in flight and the last adapter position is visible; e.g. with 20
                // items the last visible position must be 19, since 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !noMoreData && !isLoadMore
                        && lm.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Set before the request so the adapter is in state 1 while the next page
                    // loads.
                    adapter.setLoadState(1);
                    load(page + 1);
                }
            }
        });
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(1);
            }
        });
    }

    @Override
    protected void loadData() {
        showLoading();
        load(1);
    }

    private void load(final int pageNum) {
        // True only for pages after the first; the scroll listener checks it so repeated idle
        // events cannot start a second request for the same page, and onFinish clears it.
        isLoadMore = pageNum > 1;
        subscription = ApiClient.getInstance().getBookConsumptions(UserSession.getToken(), PAGE_SIZE, pageNum)
                .subscribe(new ApiSubscriber<ApiResponse<List<BookXiaofeiInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<BookXiaofeiInfo>> response) {
                        imgNetwork.setVisibility(View.GONE);
                        // When the server reports the session is no longer logged in, the stored
                        // token is cleared and the login screen is opened; returning here leaves
                        // the list, page and load state unchanged.
                        if (!response.isLogin) {
                            UserSession.setToken("");
                            LoginActivity.start(activity, "BookXiaofeiFragment");
                            return;
                        }
                        // A response that is not successful is handled like an empty page.
                        List<BookXiaofeiInfo> list = response.isSuccess() ? response.data : null;
                        if (list != null && !list.isEmpty()) {
                            page = pageNum;
                            adapter.updateItems(list, pageNum);
                        }
                        // A page that is missing, empty or shorter than PAGE_SIZE ends paging;
                        // e.g. page 3 with 12 rows gives state 3, page 1 with 12 rows gives state
                        // 2, and a full page of 20 gives state 0 so scrolling continues.
                        noMoreData = list == null || list.size() < PAGE_SIZE;
                        adapter.setLoadState(noMoreData ? (pageNum > 1 ? 3 : 2) : 0);
                        // The empty view appears only when the first page has no rows; an empty
                        // later page keeps the existing list.
                        layoutNodate.setVisibility(pageNum == 1 && (list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure does not touch noMoreData or page, so scrolling to the end
                        // again retries the same page.
                        adapter.setLoadState(2);
                        // The network image is shown only when page 1 fails, and tapping it calls
                        // load(1).
                        if (pageNum == 1) imgNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<BookXiaofeiInfo>> data, Throwable e) {
                        // Runs after success or failure to reset isLoadMore, stop the refresh
                        // spinner and hide the loading view shown by loadData.
                        isLoadMore = false;
                        swipeLayout.setRefreshing(false);
                        hideLoading();
                    }
                });
    }
}
