/*
 * Shows one category's ranked books in a pull-to-refresh list that loads 20 books at a time.
 * newInstance stores the category, tab index and starting page, and lazyLoad then calls loadBooks.
 * The first load uses the books already carried in the category and then sets category to null, so
 * every later load, including a refresh, asks the server through getHotBooks. Before a page is
 * shown, each book's redu is overwritten from the counter chosen by the tab index, and refresh
 * restores those counters to their starting values. page, loadingMore and noMoreData control the
 * scroll-triggered loads, and undoPage moves page back when a later page fails.
 */
package com.weldevia.xs.ui.main.BookStore;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PaihangFragment extends BaseFragment {
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Server id used by getHotBooks, copied from the category so it is still available after
     * category is cleared.
     */
    private int categoryId;
    private CommenPaihangAdapter adapter;
    /**
     * Number of the page most recently requested. It starts at the value passed to newInstance and
     * is reset to 1 by refresh.
     */
    private int page;
    /**
     * Starting values of the redu counters. onRefresh writes the same numbers back, so these
     * fields and the refresh block must be changed together.
     */
    private int hotRedu = 1500000;
    private int featuredSerialRedu = 600000;
    private int finishedRedu = 500000;
    private int freeFinishedRedu = 700000;
    private int freeSerialRedu = 300000;
    /**
     * Holds only the latest page of books. It is cleared before each page is built and is passed
     * to the adapter together with the page number.
     */
    private List<BookInfo> bookList = new ArrayList<>();
    /**
     * True while a scroll-triggered load is running, so a second idle scroll at the end cannot
     * start another load. Every load path clears it when it finishes.
     */
    private boolean loadingMore;
    Unbinder unbinder;
    /**
     * Tab index received from the activity; it selects which redu counter is stepped for each
     * book.
     */
    private int position;
    /**
     * Source of the first page's books. It is set to null after the first load so that all later
     * loads go to the server.
     */
    private NovelCategoryInfoVo category;

    /**
     * data must be non-null because its id is read here. The values are set directly on the new
     * instance's fields.
     */
    public static PaihangFragment newInstance(NovelCategoryInfoVo data, int position,int page) {
        PaihangFragment fragment = new PaihangFragment();
        fragment.category = data;
        fragment.page = page;
        fragment.categoryId = data.id;
        fragment.position = position;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_paihang;
    }

    @Override
    protected void initView(View view) {
        ClickUtils.reset();
        adapter = new CommenPaihangAdapter(context);
        // Starts in load state 2 until the first page reports how many books arrived.
        adapter.setLoadState(2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(linearLayoutManager);
        rvSc.setAdapter(adapter);
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        //下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end-of-list flag, restores every redu counter to its field's initial
                // value and reloads page 1.
                adapter.setLoadState(2);
                noMoreData = false;
                hotRedu = 1500000;
                featuredSerialRedu = 600000;
                finishedRedu = 500000;
                freeFinishedRedu = 700000;
                freeSerialRedu = 300000;
                page = 1;
                // category was cleared by the first load, so this page 1 comes from the server.
                loadBooks(page);
                // The spinner is dismissed as soon as the request starts, not when the request
                // returns.
                swipeLayout.setRefreshing(false);
            }
        });
        //上拉加载
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll by onScrolled and read when scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int itemCount = adapter.getItemCount();
                // Requests the next page only when scrolling has stopped, the last visible index
                // is the adapter's final item, more data is expected and no load is running.
                // Example: with itemCount 21, a last visible index of 20 passes the position test.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == itemCount && !noMoreData && !loadingMore) {
                    loadingMore = true;
                    isRefresh = true;
                    // Shows load state 1 while the next page is being requested.
                    adapter.setLoadState(1);
                    // page is advanced before the request is made; undoPage reverses this step if
                    // the request fails.
                    page++;
                    loadBooks(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //recyclerView.getLayoutManager() 获取RecyclerView的LayoutManager
                //(LinearLayoutManager)将LayoutManager强制转换成LinearLayoutManager
                //findLastVisibleItemPosition() 获取最后一个可见的ItemPosition
                //（值或索引从0开始）
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = manager.findLastVisibleItemPosition();
            }
        });


    }

    /**
     * Fills the adapter with one page, taken either from the category's own books or from the
     * server. It then sets noMoreData and the adapter's load state from the page size. The
     * parameter shadows the page field, and the callbacks below read the parameter.
     */
    private void loadBooks(final int page) {
        // Without a network, the network image is shown and undoPage moves page back.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);

            // category is non-null only on the first call. Only page 1 is built from it; any other
            // page number just clears category.
            if (category != null) {
                if (page == 1) {
                    // A null or empty embedded list marks the end of the data at once.
                    if (category.bookInfos != null && category.bookInfos.size() > 0) {
                        bookList.clear();
                        for (BookInfo book : category.bookInfos) {
                            // Tabs 0 and 1 both step hotRedu, tab 2 steps finishedRedu, 3
                            // freeSerialRedu, 4 freeFinishedRedu and 5 featuredSerialRedu. Other
                            // positions keep the redu that came with the book. Each book advances
                            // its counter once, so the values depend on list order and on earlier
                            // pages.
                            switch (position) {
                                case 0:
                                    hotRedu = DateUtils.nextHotRedu(hotRedu, page);
                                    book.redu = hotRedu;
                                    break;
                                case 1:
                                    hotRedu = DateUtils.nextHotRedu(hotRedu, page);
                                    book.redu = hotRedu;
                                    break;
                                case 2:
                                    finishedRedu = DateUtils.nextFinishedRedu(finishedRedu, page);
                                    book.redu = finishedRedu;
                                    break;
                                case 3:
                                    freeSerialRedu = DateUtils.nextFreeSerialRedu(freeSerialRedu, page);
                                    book.redu = freeSerialRedu;
                                    break;
                                case 4:
                                    freeFinishedRedu = DateUtils.nextFreeFinishedRedu(freeFinishedRedu, page);
                                    book.redu = freeFinishedRedu;
                                    break;
                                case 5:
                                    featuredSerialRedu = DateUtils.nextFeaturedSerialRedu(featuredSerialRedu, page);
                                    book.redu = featuredSerialRedu;
                                    break;
                            }
                            bookList.add(book);
                        }
                        // At this point bookList holds this page's books with their redu values
                        // replaced.
                        adapter.setBooks(bookList,page,position);
                        noMoreData = false;
                        // Twenty books, the page size requested from the server, count as a full
                        // page, so more may follow.
                        if (category.bookInfos.size() >= 20) {
                            noMoreData = false;
                            adapter.setLoadState(0);
                        } else {
                            noMoreData = true;
                            adapter.setLoadState(2);
                        }
                    } else {
                        noMoreData = true;
                        adapter.setLoadState(2);
                    }
                }
                hideLoading();
                // Cleared so that every later load, including a refresh, goes to the server with
                // categoryId.
                category = null;
                loadingMore = false;
            } else {
                // Requests 20 books of this category for the given page. The callbacks read the
                // page argument, not the field, which may have changed since the request was made.
                subscription = ApiClient.getInstance().getHotBooks(categoryId,20, page).subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<BookInfo>> listApiResponse) {
                        super.onSuccess(listApiResponse);
                        // A response flagged as unsuccessful shows the no-data layout and moves
                        // page back.
                        if (listApiResponse.isSuccess()) {
                            // A later page ends the list when it is empty or short, and also at
                            // page 5 or above, so scrolling requests no page beyond 5. Example: a
                            // full page 5 of 20 books still sets noMoreData.
                            if (page > 1) {
                                if ( listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                    bookList.clear();
                                    for (BookInfo book : listApiResponse.data) {
                                        switch (position) {
                                            case 0:
                                                hotRedu = DateUtils.nextHotRedu(hotRedu, page);
                                                book.redu = hotRedu;
                                                break;
                                            case 1:
                                                hotRedu = DateUtils.nextHotRedu(hotRedu, page);
                                                book.redu = hotRedu;
                                                break;
                                            case 2:
                                                finishedRedu = DateUtils.nextFinishedRedu(finishedRedu, page);
                                                book.redu = finishedRedu;
                                                break;
                                            case 3:
                                                freeSerialRedu = DateUtils.nextFreeSerialRedu(freeSerialRedu, page);
                                                book.redu = freeSerialRedu;
                                                break;
                                            case 4:
                                                freeFinishedRedu = DateUtils.nextFreeFinishedRedu(freeFinishedRedu, page);
                                                book.redu = freeFinishedRedu;
                                                break;
                                            case 5:
                                                featuredSerialRedu = DateUtils.nextFeaturedSerialRedu(featuredSerialRedu, page);
                                                book.redu = featuredSerialRedu;
                                                break;
                                        }
                                        bookList.add(book);
                                    }
                                    adapter.setBooks(bookList,page,position);
                                    // Hides the no-data layout in case an earlier load made it
                                    // visible.
                                    layoutNodate.setVisibility(View.GONE);
                                    noMoreData = false;
                                    if ( listApiResponse.data.size() >= 20) {
                                        if (page >= 5) {
                                            noMoreData = true;
                                            adapter.setLoadState(2);
                                        } else {
                                            noMoreData = false;
                                            adapter.setLoadState(0);
                                        }
                                    } else {
                                        noMoreData = true;
                                        adapter.setLoadState(2);
                                    }
                                } else {
                                    // An empty later page only ends the list; the books already
                                    // shown stay, and the no-data layout is left as it is.
                                    noMoreData = true;
                                    adapter.setLoadState(2);
                                }
                            } else {
                                // A first page from the server: a short or empty page ends the
                                // list with load state 3 instead of 2.
                                if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                    bookList.clear();
                                    for (BookInfo book : listApiResponse.data) {
                                        switch (position) {
                                            case 0:
                                                hotRedu = DateUtils.nextHotRedu(hotRedu, page);
                                                book.redu = hotRedu;
                                                break;
                                            case 1:
                                                hotRedu = DateUtils.nextHotRedu(hotRedu, page);
                                                book.redu = hotRedu;
                                                break;
                                            case 2:
                                                finishedRedu = DateUtils.nextFinishedRedu(finishedRedu, page);
                                                book.redu = finishedRedu;
                                                break;
                                            case 3:
                                                freeSerialRedu = DateUtils.nextFreeSerialRedu(freeSerialRedu, page);
                                                book.redu = freeSerialRedu;
                                                break;
                                            case 4:
                                                freeFinishedRedu = DateUtils.nextFreeFinishedRedu(freeFinishedRedu, page);
                                                book.redu = freeFinishedRedu;
                                                break;
                                            case 5:
                                                featuredSerialRedu = DateUtils.nextFeaturedSerialRedu(featuredSerialRedu, page);
                                                book.redu = featuredSerialRedu;
                                                break;
                                        }
                                        bookList.add(book);
                                    }
                                    adapter.setBooks(bookList,page,position);
                                    layoutNodate.setVisibility(View.GONE);
                                    if (listApiResponse.data.size() >= 20) {
                                        noMoreData = false;
                                        adapter.setLoadState(0);
                                    } else {
                                        noMoreData = true;
                                        adapter.setLoadState(3);
                                    }
                                } else {
                                    noMoreData = true;
                                    adapter.setLoadState(3);
                                    // An empty first page shows the no-data layout in place of the
                                    // list.
                                    layoutNodate.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            layoutNodate.setVisibility(View.VISIBLE);
                            undoPage(page);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                        // A failed request moves page back so the same page can be requested
                        // again.
                        undoPage(page);
                    }

                    @Override
                    public void onFinish(boolean isSucceed, ApiResponse<List<BookInfo>> datas, Throwable error) {
                        super.onFinish(isSucceed, datas, error);
                        // Runs once the request ends, hiding the loading indicator and releasing
                        // the scroll gate.
                        hideLoading();
                        loadingMore = false;
                    }
                });
            }
        } else {
            imgNetwork.setVisibility(View.VISIBLE);
            undoPage(page);
        }
    }

    /**
     * Moves page back after a failed load. Example: page is 3 and page 3 fails, so page becomes 2
     * with load state 0, and the next scroll to the end requests page 3 again. A failed page 1, or
     * a failure for a page that is no longer current, leaves page unchanged.
     */
    private void undoPage(int failedPage) {
        loadingMore = false;
        if (failedPage > 1 && failedPage == page) {
            page = failedPage - 1;
            adapter.setLoadState(0);
        }
    }


    @Override
    public void lazyLoad() {
        // First visible load; page still holds the value given to newInstance, or 1 after a
        // refresh.
        loadBooks(page);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here, and the unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; they are bound again on the next onCreateView.
        unbinder.unbind();
    }


    @OnClick(R.id.img_network)
    public void onViewClicked() {

    }
}
