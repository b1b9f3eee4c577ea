/*
 * Shows a paged list of book collections for one gender in a RecyclerView, fetching ten items per
 * page from ApiClient.getBookCollectList. newInstance stores gender and page in the arguments, and
 * onCreate reads them back. initView builds the adapter and a scroll listener that asks for the
 * next page when scrolling stops on the last row. loadData serves both that listener and the retry
 * image: the inherited isRefresh flag picks between the full loading indicator and the adapter
 * footer, and pageFailed lets a failed next page be retried under the same number. A response
 * marked as not logged in clears the session and opens the login screen.
 */
package com.weldevia.xs.ui.find;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class BookDanFragment extends BaseFragment {

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    Unbinder unbinder;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    private BookDanAdapter adapter;
    /**
     * Compared against this exact literal in loadData; any other value requests sex 0.
     */
    private String gender = "男生";
    /**
     * Page number; a value above 1 appends to the adapter, while 1 or below replaces its contents
     * and may show the empty layout.
     */
    private int page = 1;
    /** True when the last next-page request failed, so the next scroll requests the same page. */
    private boolean pageFailed;

    /**
     * Sets the fields directly as well as in the arguments, so the values exist before onCreate;
     * onCreate then reloads them from the Bundle, which the framework keeps when the fragment is
     * recreated.
     */
    public static BookDanFragment newInstance(String gender, int page) {
        BookDanFragment fragment = new BookDanFragment();
        Bundle args = new Bundle();
        args.putString("gender", gender);
        args.putInt("page", page);
        fragment.setArguments(args);
        fragment.gender = gender;
        fragment.page = page;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values act as defaults when a key is absent.
            gender = args.getString("gender", gender);
            page = args.getInt("page", page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_bookdan;
    }


    @Override
    protected void initView(View view) {
        // Pull-to-refresh is off, so new pages are requested only by the scroll listener and the
        // retry image.
        swipeLayout.setEnabled(false);
        ClickUtils.reset();
        // The adapter stays in state 2 until the first response decides whether more pages exist.
        adapter = new BookDanAdapter(activity);
        // load states: 0 more available, 1 loading, 2 no more
        adapter.setLoadState(2);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(mLayoutManager);
        rvSc.setAdapter(adapter);
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        // lastVisiblePosition is updated on every scroll and read only once the list comes to
        // rest.
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items, resting with position 9 visible gives 9 + 1 == 10 and
                // triggers a request; noMoreData and isLoadMore stop a second request while one is
                // running or after the last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !noMoreData && !isLoadMore) {
                    adapter.setLoadState(1);
                    // The page is advanced before the request unless the previous one failed.
                    // isRefresh makes loadData skip showLoading and hideLoading, so the footer
                    // state is the only progress shown.
                    if (!pageFailed) {
                        page++;
                    }
                    isLoadMore = true;
                    isRefresh = true;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void loadData() {
        // Only a non-paging load shows the blocking indicator; the matching hideLoading is in
        // onFinish or in the offline branch.
        if (!isRefresh) {
            showLoading();
        }
        // When offline no request is made; the else branch releases the paging guard so a later
        // scroll can try again.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            // 1 requests the boys' lists, 0 the girls'
            int sex = 0;
            if (gender.equals("男生")) {
                sex = 1;
            }
            // Asks for 10 items; the same 10 is the threshold below which a page counts as the
            // last one.
            subscription = ApiClient.getInstance().getBookCollectList(sex, 10, page).subscribe(new ApiSubscriber<ApiResponse<List<NovelBookCollectIntro>>>() {
                @Override
                public void onSuccess(ApiResponse<List<NovelBookCollectIntro>> response) {
                    super.onSuccess(response);
                    // Any response, even a non-success status, clears pageFailed, so the next
                    // scroll advances the page number.
                    pageFailed = false;
                    if (response.isLogin) {
                        if (response.isSuccess()) {
                            // A page above 1 comes from scrolling, so its items are appended
                            // rather than replacing the list.
                            if (page > 1) {
                                if (response.data != null && response.data.size() > 0) {
                                    adapter.appendBooks(response.data);
                                    // A full page means another may follow; for example, 7 items
                                    // marks the end and turns off further paging.
                                    if (response.data.size() >= 10) {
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
                                    adapter.setBooks(response.data);
                                    if (response.data.size() >= 10) {
                                        adapter.setLoadState(0);
                                    } else {
                                        noMoreData = true;
                                        adapter.setLoadState(2);
                                    }
                                } else {
                                    noMoreData = true;
                                    adapter.setLoadState(2);
                                    // The empty layout appears only when the first page is empty;
                                    // an empty later page just ends paging.
                                    layoutNodate.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success status also ends paging, and on the first page it
                            // shows the empty layout.
                            noMoreData = true;
                            adapter.setLoadState(2);
                            if (page <= 1) {
                                layoutNodate.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A response with isLogin false blanks the stored token and open id before
                        // the login screen starts.
                        UserSession.setToken("");
                        UserSession.setOpenId("");
                        ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                        LoginActivity.start(activity, "ChongzhijiluFragment");
                    }
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    // Only a paging load is rolled back: with page already at 3, pageFailed keeps
                    // the next scroll on 3 instead of moving to 4, and state 0 re-enables the
                    // footer.
                    if (isRefresh) {
                        pageFailed = true;
                        adapter.setLoadState(0);
                    }
                    imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<NovelBookCollectIntro>> response, Throwable throwable) {
                    super.onFinish(success, response, throwable);
                    // Clears the in-flight guard so the next scroll can request again.
                    isLoadMore = false;
                    if (!isRefresh) {
                        hideLoading();
                    }
                }
            });
        } else {
            // Mirrors the failure handling for the offline case: the guard is released, and a
            // paging load is marked failed so its page number is reused.
            isLoadMore = false;
            if (!isRefresh) {
                hideLoading();
            } else {
                pageFailed = true;
                adapter.setLoadState(0);
            }
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields and the retry click handler from the inflated
        // view; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Clearing isRefresh makes the retry a full load with the loading indicator, using the
        // current page number.
        isRefresh = false;
        loadData();
    }
}
