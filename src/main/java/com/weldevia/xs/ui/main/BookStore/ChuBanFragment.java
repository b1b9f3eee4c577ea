/*
 * Shows a screen with a banner header and up to four book category sections, and keeps the parent
 * BookStoreFragment told of its scroll offset. loadData first checks the network. When offline it
 * hides the background and shows the network image. When online it requests banners, and that
 * request's finish callback starts loadCategories, so the two requests run one after the other.
 * The categories' finish callback hides the loading state and clears the background.
 * Pull-to-refresh and taps on the network image both go through loadData. Views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.weldevia.xs.ui.main.BookStore;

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
import com.weldevia.xs.banner.Banner;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 出版精选
 */
public class ChuBanFragment extends BaseFragment {
    private ChubanAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View headerView;
    private Banner banner;
    /**
     * Reused across reloads; it is cleared before refilling so repeated banner loads don't pile up
     * URLs.
     */
    private List<String> imageUrls = new ArrayList<>();
    private LinearLayout layoutBanner;
    private View viewTop;
    /**
     * Holds the last non-empty banner response and is passed to the banner together with its
     * label.
     */
    private List<BannerInfo> bannerList;
    /**
     * Both references are read through get(), and each step that uses one is skipped when get()
     * returns null.
     */
    private WeakReference<ImageView> bgRef;
    private WeakReference<ImageView> networkImageRef;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.bg)
    ImageView bg;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    protected void initView(View view) {
        // References are captured once here; loadData and the category finish callback use them
        // later.
        bgRef = new WeakReference<>(bg);
        networkImageRef = new WeakReference<>(imgNetwork);

        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the paging state so the reload starts again from page 1 instead of
                // appending.
                isLoadMore = false;
                pageIndex = 1;
                isRefresh = true;
                loadData();
                // The spinner is turned off right after the reload is started, not from a request
                // callback.
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
            }
        });
        // Inflated with no parent and kept for reuse; it is handed to the adapter only once a
        // non-empty banner list arrives.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_frag_ad_banner, null);
        banner = (Banner) headerView.findViewById(R.id.bookstore_banner);
        layoutBanner = (LinearLayout) headerView.findViewById(R.id.layout);
        layoutBanner.setVisibility(View.GONE);
        viewTop = headerView.findViewById(R.id.view_top);
        viewTop.setVisibility(View.GONE);

        adapter = new ChubanAdapter(context, rvSc);
        rvSc.setAdapter(adapter);
        rvSc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY sums the dy deltas. For example, scrolling down 30 and then up 10 gives
                // 20. The cast needs the parent fragment to be a BookStoreFragment.
                scrollY += dy;
                ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
            }
        });

    }

    /**
     * Empty, so becoming visible fetches nothing by itself.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    protected void loadData() {
        // Offline: ends loading, clears and hides the background, shows the retry image and stops
        // before any request.
        if (!NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            hideLoading();
            if (bgRef.get() != null) {
                bgRef.get().setVisibility(View.GONE);
                bgRef.get().setImageResource(0);
            }
            if (networkImageRef.get() != null)
                networkImageRef.get().setVisibility(View.VISIBLE);
            return;
        } else if (networkImageRef.get() != null) {
            networkImageRef.get().setVisibility(View.GONE);
        }
        //banner
        subscription = ApiClient.getInstance().getBanners(40, XsApp.getInstance().getVersionCode()).subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BannerInfo>> response) {
                super.onSuccess(response);
                // The header is installed only for a successful, non-empty list. A failed response
                // shows its message only when that message is non-empty.
                if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                    bannerList = response.data;
                    adapter.setHeaderView(headerView);
                    if (imageUrls.size() > 0)
                        imageUrls.clear();
                    // Copies each banner's imgUrl in response order, so image positions line up
                    // with bannerList.
                    for (int i = 0; i < response.data.size(); i++) {
                        imageUrls.add(response.data.get(i).imgUrl);
                    }
                    // 5000 ms between slides.
                    banner.setDelayTime(5000);
                    banner.setImages(imageUrls);
                    banner.setBannerlist(bannerList, "精选出版");
                    banner.setBannerStyle(4);
                    banner.setIndicatorGravity(6);
                } else if (!response.isSuccess() && StringUtils.isNotEmpty(response.msg))
                    ToastUtils.show(response.msg);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }

            // Chains the category request here, so it starts once the banner request has finished.
            @Override
            public void onFinish(boolean isNetWorkSuccess, ApiResponse<List<BannerInfo>> response, Throwable throwable) {
                super.onFinish(isNetWorkSuccess, response, throwable);
                loadCategories();
            }
        });
    }

    private void loadCategories() {
        subscription = ApiClient.getInstance().getCategories(4).subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> response) {
                super.onSuccess(response);
                // The first four entries each fill their own slot, and only if their bookInfos
                // list is non-empty. Entries past the fourth are ignored. For example, a
                // three-entry response leaves the fourth slot unchanged.
                if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                    if (response.data.get(0).bookInfos != null && response.data.get(0).bookInfos != null && response.data.get(0).bookInfos.size() > 0)
                        adapter.setTopCategory(response.data.get(0));
                    if (response.data.size() > 1 && response.data.get(1).bookInfos != null && response.data.get(1).bookInfos != null && response.data.get(1).bookInfos.size() > 0)
                        adapter.setSecondCategory(response.data.get(1));
                    if (response.data.size() > 2 && response.data.get(2).bookInfos != null && response.data.get(2).bookInfos != null && response.data.get(2).bookInfos.size() > 0)
                        adapter.setThirdCategory(response.data.get(2));
                    if (response.data.size() > 3 && response.data.get(3).bookInfos != null && response.data.get(3).bookInfos != null && response.data.get(3).bookInfos.size() > 0)
                        adapter.setFourthCategory(response.data.get(3));
                    // The footer is shown even if none of the categories had books.
                    adapter.setShowFooter(true);
                } else if ((!response.isSuccess() || response.data == null || response.data.size() <= 0) && !response.isSuccess() && StringUtils.isNotEmpty(response.msg)) {
                    ToastUtils.show(response.msg);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            public void onFinish(boolean isNetWorkSuccess, ApiResponse<List<NovelCategoryInfoVo>> response, Throwable throwable) {
                // Last step of the load chain: ends the loading state and clears the background
                // image.
                super.onFinish(isNetWorkSuccess, response, throwable);
                hideLoading();
                if (bgRef.get() != null) {
                    bgRef.get().setVisibility(View.GONE);
                    bgRef.get().setImageResource(0);
                }
            }
        });

    }


    /**
     * Autoplay runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.setAutoPlay(true);
    }


    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.setAutoPlay(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has created the view, and it fills the @BindView
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is reported as one page
        // session.
        TCAgent.onPageEnd(context, "精选首页页面退出");
    }


    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "精选首页页面进入");
    }

    /**
     * Re-sends this tab's scrollY so the parent reflects this list's offset when it becomes
     * visible.
     */
    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        if (visible) {
            lazyLoad();
            ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Retry handler for the offline image. It shows loading again before reloading.
     */
    @OnClick(R.id.img_network)
    public void onViewClicked() {
        showLoading();
        loadData();
    }

    @BindView(R.id.img_network)
    ImageView imgNetwork;

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void scrollToTop() {
        // Runs only when tabIndex is 3; other tabs ignore the request.
        if (rvSc != null && tabIndex == 3) {
            rvSc.smoothScrollToPosition(0);
            // Fetched from rvSc on first use; the cast requires a LinearLayoutManager.
            if (layoutManager == null)
                layoutManager = (LinearLayoutManager) rvSc.getLayoutManager();
            // Jumps straight to the top after starting the smooth scroll, then resets scrollY to 0
            // and tells the parent.
            layoutManager.scrollToPositionWithOffset(0, 0);
            scrollY = 0;
            ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
        }
    }
}
