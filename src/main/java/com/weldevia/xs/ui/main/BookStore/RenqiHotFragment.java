/*
 * Lists books in a RecyclerView, fetching 20 at a time from a ranking endpoint or a hot-books
 * endpoint depending on category. It requests the next page when scrolling stops on the last item.
 * Pull-to-refresh resets paging to page 1, and a tap on img_network retries after an error or
 * while offline. The inherited isRefresh and noMoreData flags, plus loadingPage and retryPage, are
 * shared by the listeners and loadData's callbacks to decide whether a loading indicator shows,
 * whether another page may be requested and which page number is sent. Each received book is
 * stamped with a redu value chained from the book before it.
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
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come from newInstance, which sets the four request fields directly on the new object.
 */
public class RenqiHotFragment extends BaseFragment {

    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    /**
     * Compared in loadData against one literal to pick getRankingBooks; any other value uses
     * getHotBooks.
     */
    private String category;
    /**
     * Sent only with the ranking request.
     */
    private int sortType;
    /**
     * Sent with both the ranking and the hot-books request.
     */
    private int categoryId;
    /**
     * Sent with the ranking request, and also passed to adapter.setBooks in both branches.
     */
    private int channelId;

    /**
     * Values are assigned straight to fields rather than through a Bundle, so they exist only on
     * this instance.
     */
    public static RenqiHotFragment newInstance(String category, int sortType, int categoryId, int channelId) {
        RenqiHotFragment fragment = new RenqiHotFragment();
        fragment.category = category;
        fragment.categoryId = categoryId;
        fragment.sortType = sortType;
        fragment.channelId = channelId;
        return fragment;
    }

    /**
     * Page to request, starting at 1; onRefresh sets it back to 1, and the response handlers treat
     * any value above 1 as a next page.
     */
    private int pageNo = 1;
    private CommenPaihangAdapter adapter;
    /**
     * Running seed for calculateRedu: each book's value is computed from the previous book's. So
     * on page 1 the first book gets calculateRedu(1500000, 1), the second
     * calculateRedu(thatResult, 1), and the chain continues across pages until onRefresh resets
     * it.
     */
    private int redu = 1500000;
    /**
     * Cleared and refilled with each non-empty response, so it holds only the latest page; the
     * adapter is given the response list itself.
     */
    private List<BookInfo> bookList = new ArrayList<>();
    /**
     * True while a request is in flight, so scrolling does not start another one.
     */
    private boolean loadingPage;
    /**
     * True when the last next-page request failed, so the same page is requested again.
     */
    private boolean retryPage;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_paihang;
    }

    @Override
    protected void initView(View view) {
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRefresh is false here, so the full loading indicator is shown and later hidden
                // by onFinish.
                isRefresh = false;
                loadData();
            }
        });
        ClickUtils.reset();

        adapter = new CommenPaihangAdapter(context);
        // The adapter starts in load state 2, the same state that is set whenever noMoreData
        // becomes true.
        adapter.setLoadState(2);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(manager);
        rvSc.setAdapter(adapter);

        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting noMoreData and pageNo lets paging start over, and redu is reset so
                // page 1 gets the same values as on the first load.
                adapter.setLoadState(2);
                noMoreData = false;
                isRefresh = true;
                pageNo = 1;
                redu = 1500000;
                loadData();
                // The spinner is stopped right after loadData returns, not when the response
                // arrives; because isRefresh is true, no other loading indicator shows meanwhile.
                swipeLayout.setRefreshing(false);
            }
        });

        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle-state check knows which item is last on screen.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling stops with the last adapter item visible, more data
                // may exist and no request is running. For example, with 21 items a last visible
                // position of 20 matches, because 20 + 1 == 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount() && !noMoreData && !loadingPage) {
                    // Load state 1 is set just before a next-page request.
                    adapter.setLoadState(1);
                    // pageNo is incremented before loadData so the request asks for the next page,
                    // unless the previous next-page request failed and that page is asked again.
                    // The response handlers compare pageNo with 1 to choose the next-page branch.
                    if (!retryPage) {
                        pageNo++;
                    }
                    // isRefresh is true so paging relies on the adapter's load state instead of
                    // the full loading indicator.
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void refresh() {
    }

    @Override
    protected void loadData() {
        // Every showLoading under this condition is paired with a hideLoading under the same
        // condition, in onFinish or in the offline branch.
        if (!isRefresh) {
            showLoading();
        }
        // Cleared before every request so that only a failure of this request marks the page for
        // retry; loadingPage stays true until onFinish or the offline branch clears it.
        retryPage = false;
        loadingPage = true;
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            // The offline and empty views are hidden only when imgNetwork is bound.
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
                layoutNodate.setVisibility(View.GONE);
            }
            // Both endpoints ask for 20 books per page, the size the >= 20 checks below depend on;
            // the ranking call also sends channelId and sortType.
            if (category.equals("周榜")) {
                subscription = ApiClient.getInstance()
                        .getRankingBooks(categoryId, channelId, sortType,20, pageNo)
                        .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<BookInfo>> listApiResponse) {
                                super.onSuccess(listApiResponse);
                                // A response with isLogin false skips all list handling and goes
                                // to the login flow.
                                if (listApiResponse.isLogin) {
                                    if (listApiResponse.isSuccess()) {
                                        // The next-page and first-page branches differ only on an
                                        // empty list: an empty first page also shows layoutNodate,
                                        // while an empty later page just ends paging.
                                        if (pageNo > 1) {//下一页
                                            if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                                bookList.clear();
                                                for (BookInfo bookInfo : listApiResponse.data) {
                                                    // Each book's redu is derived from the value left by
                                                    // the book before it, so the loop order matters.
                                                    redu = DateUtils.calculateRedu(redu, pageNo);
                                                    bookInfo.redu = redu;
                                                    bookList.add(bookInfo);
                                                }
                                                adapter.setBooks(listApiResponse.data, pageNo, channelId);
                                                // A full page may be followed by more. 20 books sets
                                                // state 0, while 13 books sets noMoreData so the
                                                // scroll listener stops asking.
                                                if (listApiResponse.data.size() >= 20) {
                                                    adapter.setLoadState(0);
                                                } else {
                                                    noMoreData = true;
                                                    adapter.setLoadState(2);
                                                }
                                            } else {
                                                noMoreData = true;
                                                adapter.setLoadState(2);
                                            }
                                        } else {//第一页数据
                                            if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                                bookList.clear();
                                                for (BookInfo bookInfo : listApiResponse.data) {
                                                    redu = DateUtils.calculateRedu(redu, pageNo);
                                                    bookInfo.redu = redu;
                                                    bookList.add(bookInfo);
                                                }
                                                adapter.setBooks(listApiResponse.data, pageNo, channelId);
                                                if (listApiResponse.data.size() >= 20) {
                                                    adapter.setLoadState(0);
                                                } else {
                                                    noMoreData = true;
                                                    adapter.setLoadState(2);
                                                }
                                            } else {
                                                noMoreData = true;
                                                adapter.setLoadState(2);
                                                layoutNodate.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        // A failed result is handled like an empty list: paging
                                        // stops and the empty view shows.
                                        noMoreData = true;
                                        adapter.setLoadState(2);
                                        layoutNodate.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Token and openId are cleared before LoginActivity starts,
                                    // with the literal tag passed as its second argument.
                                    UserSession.setToken("");
                                    UserSession.setOpenId("");
                                    ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                    LoginActivity.start(context, "ChongzhijiluFragment");
                                }
                            }

                            @Override
                            public void onFailure(String failed) {
                                super.onFailure(failed);
                                // The retry image appears on any failure. For later pages,
                                // retryPage keeps pageNo unchanged on the next scroll trigger, so
                                // if page 3 fails the next request asks for page 3 again rather
                                // than 4.
                                imgNetwork.setVisibility(View.VISIBLE);
                                if (pageNo > 1) {
                                    retryPage = true;
                                }
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<List<BookInfo>> listApiResponse, Throwable throwable) {
                                super.onFinish(success, listApiResponse, throwable);
                                // Releasing loadingPage here lets the scroll listener start
                                // another request; hideLoading runs only under the same condition
                                // that showed the indicator.
                                loadingPage = false;
                                if (!isRefresh) {
                                    hideLoading();
                                }
                            }
                        });
            } else {
                // Hot-books request, which sends categoryId but neither channelId nor sortType.
                subscription = ApiClient.getInstance()
                        .getHotBooks(categoryId, 20, pageNo)
                        .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<BookInfo>> listApiResponse) {
                                super.onSuccess(listApiResponse);
                                if (listApiResponse.isLogin) {
                                    if (listApiResponse.isSuccess()) {
                                        // Same paging rules as the ranking branch: a full page of
                                        // 20 may have more, and a short or empty page sets
                                        // noMoreData.
                                        if (pageNo > 1) {//下一页
                                            if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                                bookList.clear();
                                                for (BookInfo bookInfo : listApiResponse.data) {
                                                    redu = DateUtils.calculateRedu(redu, pageNo);
                                                    bookInfo.redu = redu;
                                                    bookList.add(bookInfo);
                                                }
                                                adapter.setBooks(listApiResponse.data, pageNo, channelId);
                                                if (listApiResponse.data.size() >= 20) {
                                                    adapter.setLoadState(0);
                                                } else {
                                                    noMoreData = true;
                                                    adapter.setLoadState(2);
                                                }
                                            } else {
                                                noMoreData = true;
                                                adapter.setLoadState(2);
                                            }
                                        } else {//第一页数据
                                            if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                                bookList.clear();
                                                for (BookInfo bookInfo : listApiResponse.data) {
                                                    redu = DateUtils.calculateRedu(redu, pageNo);
                                                    bookInfo.redu = redu;
                                                    bookList.add(bookInfo);
                                                }
                                                adapter.setBooks(listApiResponse.data, pageNo, channelId);
                                                if (listApiResponse.data.size() >= 20) {
                                                    adapter.setLoadState(0);
                                                } else {
                                                    noMoreData = true;
                                                    adapter.setLoadState(2);
                                                }
                                            } else {
                                                noMoreData = true;
                                                adapter.setLoadState(2);
                                                layoutNodate.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        noMoreData = true;
                                        adapter.setLoadState(2);
                                        layoutNodate.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    UserSession.setToken("");
                                    UserSession.setOpenId("");
                                    ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                    LoginActivity.start(context, "ChongzhijiluFragment");
                                }
                            }

                            @Override
                            public void onFailure(String failed) {
                                super.onFailure(failed);
                                imgNetwork.setVisibility(View.VISIBLE);
                                if (pageNo > 1) {
                                    retryPage = true;
                                }
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<List<BookInfo>> listApiResponse, Throwable throwable) {
                                super.onFinish(success, listApiResponse, throwable);
                                loadingPage = false;
                                if (!isRefresh) {
                                    hideLoading();
                                }

                            }
                        });
            }
        } else {
            // No request is made, so loadingPage is released at once, and a next-page attempt is
            // marked for retry just as a failure would be.
            loadingPage = false;
            if (pageNo > 1) {
                retryPage = true;
            }
            if (!isRefresh) {
                hideLoading();
            }
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base view is created; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches the img_network click listener; a second unbind
        // throws.
        unbinder.unbind();
    }

    /**
     * Also reached by tapping img_network through the binding's click listener. Unlike the
     * listener set in initView, it leaves isRefresh as it is, so the full loading indicator shows
     * only if isRefresh is already false.
     */
    @OnClick(R.id.img_network)
    public void onViewClicked() {
        loadData();
    }
}
