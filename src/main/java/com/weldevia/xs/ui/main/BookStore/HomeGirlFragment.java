/*
 * Shows a scrolling page made of a banner carousel header followed by category sections that
 * HomeGirlAdapter draws. Loading is a chain: loadData fetches the banners, and its onFinish then
 * calls loadCategories, which hides the loading state when it finishes. When the adapter reports
 * that a section has finished rotating, onRotateEnd moves that section's page counter forward and
 * loadBooks fetches the next page, wrapping back to page 1 when a page comes back short. The
 * accumulated vertical scroll is reported to the parent BookStoreFragment, and with no network a
 * retry image is shown instead of requesting anything.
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
import com.weldevia.xs.bean.lty.BookInfo;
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
 * Registers itself with the adapter as the RotateEndListener, so the adapter drives when the paged
 * book requests in onRotateEnd are made.
 */
public class HomeGirlFragment extends BaseFragment implements HomeGirlAdapter.RotateEndListener {

    Unbinder unbinder;
    @BindView(R.id.img_network)
    ImageView imgNetwork;

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.bg)
    ImageView bg;
    /**
     * Weak references to the background and no-network images, checked for null before each use
     * inside asynchronous callbacks.
     */
    private WeakReference<ImageView> bgRef;
    private WeakReference<ImageView> networkImageRef;

    private View adView;
    private Banner banner;
    /**
     * Reused across refreshes; it is cleared and refilled from each successful banner response
     * before being handed to the banner.
     */
    private List<String> imageUrls = new ArrayList<>();
    private LinearLayout bannerLayout;
    private View topView;
    private HomeGirlAdapter adapter;
    /**
     * Page counters for the three rotating sections; 1 is the first page, and 0 means page 1 came
     * back short, so the next rotation increments it back to 1.
     */
    private List<BannerInfo> bannerList;
    private int category1Page = 1;
    private int category2Page = 1;
    private int category3Page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        bgRef = new WeakReference<>(bg);
        networkImageRef = new WeakReference<>(imgNetwork);
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载的时候重置成未加载
                loaded = false;
                // Pulling to refresh restarts every rotating section from page 1, matching the
                // state after the first load.
                category1Page = 1;
                category2Page = 1;
                category3Page = 1;
                isRefresh = true;
                loadData();
                // The spinner is stopped right after the requests start, so it does not wait for
                // the network; the fragment's own loading state covers the wait.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        // The banner header is inflated once with no parent and reused as the adapter header on
        // every successful banner load.
        adView = LayoutInflater.from(context).inflate(R.layout.item_frag_ad_banner, null);
        banner = adView.findViewById(R.id.bookstore_banner);
        bannerLayout = adView.findViewById(R.id.layout);
        topView = adView.findViewById(R.id.view_top);
        // The top spacer and banner container start hidden in the header layout.
        topView.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);

        adapter = new HomeGirlAdapter(context, rvSc);
        // The adapter needs the RecyclerView as well as the context, and calls back into
        // onRotateEnd.
        adapter.setRotateListener(this);
        rvSc.setAdapter(adapter);
        rvSc.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is a running total of all dy deltas, e.g. scrolling down 120 then up 40
                // gives 80; the parent must be a BookStoreFragment or the cast fails.
                scrollY += dy;
                ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
            }
        });
    }

    @Override
    protected void loadData() {
        // Only requests data when a network is available; otherwise the else branch shows the
        // retry image.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {//有网络的话才去请求数据
            if (networkImageRef.get() != null) {
                networkImageRef.get().setVisibility(View.GONE);
            }
            //获取Banner数据
            subscription = ApiClient.getInstance()
                    .getBanners(30, XsApp.getInstance().getVersionCode())
                    .subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BannerInfo>> listApiResponse) {
                            super.onSuccess(listApiResponse);
                            // Three outcomes: a failed response shows its message if it has one, a
                            // successful but empty list is ignored, and only a non-empty success
                            // fills the banner.
                            if (!listApiResponse.isSuccess() || listApiResponse.data == null || listApiResponse.data.size() <= 0) {
                                if (!listApiResponse.isSuccess()) {
                                    //这里是请求失败
                                    if (StringUtils.isNotEmpty(listApiResponse.msg)) {
                                        ToastUtils.show(listApiResponse.msg);
                                    }
                                }
                            } else {
                                //这里是请求成功
                                bannerList = listApiResponse.data;
                                // The header is attached only once banner data exists, so an empty
                                // or failed banner response leaves the list without a header.
                                adapter.setHeaderView(adView);
                                // Clearing first keeps a refresh from appending the new URLs after
                                // the old ones.
                                if (imageUrls.size() > 0) {
                                    imageUrls.clear();
                                }
                                //添加Banner数据到imageUrls中
                                for (int i = 0; i < listApiResponse.data.size(); i++) {
                                    imageUrls.add(listApiResponse.data.get(i).imgUrl);
                                }
                                //加载Banner数据
                                banner.setDelayTime(5000);
                                banner.setImages(imageUrls);
                                //设置bannerlist及文字数据
                                banner.setBannerlist(bannerList, "精选女生");
                                //轮播图样式
                                banner.setBannerStyle(4);
                                banner.setIndicatorGravity(6);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<List<BannerInfo>> listApiResponse, Throwable e) {
                            super.onFinish(success, listApiResponse, e);
                            // Runs after success or failure, so the categories are still requested
                            // when the banner call fails.
                            loadCategories();
                        }
                    });
        } else {
            // Offline: the loading state is ended here because loadCategories, which normally ends
            // it, is never reached.
            hideLoading();
            if (bgRef.get() != null) {
                bgRef.get().setVisibility(View.GONE);
                // Resource id 0 removes the image from the background view as well as hiding it.
                bgRef.get().setImageResource(0);
            }
            if (networkImageRef.get() != null) {
                networkImageRef.get().setVisibility(View.VISIBLE);
            }
        }

    }

    private void loadCategories() {
        // Overwrites the banner subscription field, so after this point the field holds only the
        // categories request.
        subscription = ApiClient.getInstance()
                .getCategories(3)
                .subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> response) {
                        super.onSuccess(response);
                        // Response entries are mapped by position: 0 recommend, 1 switch A, 2
                        // rank, 3 switch B, 4 hot types, 5 switch C; each is applied only if it
                        // exists and has items.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            // Both adapter flags are reset before the new sections are set.
                            adapter.recommendRefreshed = false;
                            adapter.gridReplaced = false;
                            //1
                            if (response.data.get(0).bookInfos != null && response.data.get(0).bookInfos != null
                                    && response.data.get(0).bookInfos.size() > 0) {
                                adapter.setRecommendCategory(response.data.get(0));
                            }
                            //2
                            if (response.data.size() > 1 && response.data.get(1).bookInfos != null && response.data.get(1).bookInfos != null
                                    && response.data.get(1).bookInfos.size() > 0) {
                                adapter.setSwitchCategoryA(response.data.get(1));
                            }
                            //3
                            if (response.data.size() > 2 && response.data.get(2).bookInfos != null && response.data.get(2).bookInfos != null
                                    && response.data.get(2).bookInfos.size() > 0) {
                                adapter.setRankCategory(response.data.get(2));
                            }
                            //4
                            if (response.data.size() > 3 && response.data.get(3).bookInfos != null && response.data.get(3).bookInfos != null
                                    && response.data.get(3).bookInfos.size() > 0) {
                                adapter.setSwitchCategoryB(response.data.get(3));
                            }
                            //5
                            if (response.data.size() > 4 && response.data.get(4).hotTypes != null &&
                                    response.data.get(4).hotTypes != null
                                    && response.data.get(4).hotTypes.size() > 0) {
                                // Entry 4 is checked on hotTypes rather than bookInfos, since that
                                // section shows types instead of books.
                                adapter.setHotTypesCategory(response.data.get(4));
                            }
                            //6
                            if (response.data.size() > 5 && response.data.get(5).bookInfos != null && response.data.get(5).bookInfos != null
                                    && response.data.get(5).bookInfos.size() > 0) {
                                adapter.setSwitchCategoryC(response.data.get(5));
                            }
                            // The footer is shown only after a non-empty successful categories
                            // response.
                            adapter.setShowFooter(true);
                        } else if (response.isSuccess() && (response.data == null || response.data.size() <= 0)) {
                            //成功但没有数据时不提示
                        } else if (!response.isSuccess()) {
                            //请求失败
                            if (StringUtils.isNotEmpty(response.msg)) {
                                ToastUtils.show(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<NovelCategoryInfoVo>> listApiResponse, Throwable e) {
                        super.onFinish(success, listApiResponse, e);
                        // The end of the load chain: the loading state and background are dropped
                        // whether categories succeeded or failed.
                        hideLoading();
                        if (bgRef.get() != null) {
                            bgRef.get().setVisibility(View.GONE);
                            bgRef.get().setImageResource(0);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Carousel autoplay runs only while the fragment is started and is turned off again in
        // onStop.
        banner.setAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.setAutoPlay(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class creates the view, so the @BindView fields are set
        // before initView and loadData use them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the async callbacks go through
        // the weak references and null checks.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(context, "精选首页页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "精选首页页面进入");
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Retry from the no-network image: shows loading and reruns the whole
        // banner-then-categories chain.
        showLoading();
        loadData();
    }

    @Override
    public void onRotateEnd(NovelCategoryInfoVo data, int tab) {
        // Sections 1 and 2 request 8 books per page and section 3 requests 3; the counter is
        // advanced before the request, so rotating from page 1 asks for page 2.
        switch (tab) {
            case 1:
                category1Page++;
                loadBooks(data, tab, 8, category1Page);
                break;
            case 2:
                category2Page++;
                loadBooks(data, tab, 8, category2Page);
                break;
            case 3:
                category3Page++;
                loadBooks(data, tab, 3, category3Page);
                break;
        }
    }

    /**
     * @param tab  标签
     * @param size 数量
     * @param page 页数
     */
    private void loadBooks(NovelCategoryInfoVo data, int tab, int size, int page) {
        // The third argument is fixed at 0; data supplies the category id and type.
        subscription = ApiClient.getInstance()
                .getCategoryBooks(data.id, data.type, 0, size, page)
                .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<BookInfo>> response) {
                        super.onSuccess(response);
                        // A null list is ignored without changing the page counter.
                        if (response.data == null) {
                            return;
                        }
                        if (tab == 1) {
                            // A page is shown only if it is full; for example, 8 books for
                            // sections 1 and 2.
                            if (response.data.size() >= 8) {
                                adapter.setGridBooksA(response.data);

                            } else {
                                // A short page past the first wraps around: if page 3 returns 5
                                // books, the counter becomes 1 and page 1 is requested once more.
                                if (page != 1) {
                                    category1Page = 1;
                                    loadBooks(data, tab, 8, category1Page);
                                } else {
                                    // If page 1 itself is short, nothing is shown and the counter
                                    // becomes 0, so the next rotation asks for page 1 again.
                                    category1Page = 0;
                                }

                            }
                        } else if (tab == 2) {
                            if (response.data.size() >= 8) {
                                adapter.setGridBooksB(response.data);
                            } else {
                                if (page != 1) {
                                    category2Page = 1;
                                    loadBooks(data, tab, 8, category2Page);
                                } else {
                                    category2Page = 0;
                                }

                            }
                        } else if (tab == 3) {
                            if (response.data.size() >= 3) {
                                adapter.setCategoryBooks(response.data);
                            } else {
                                if (page != 1) {
                                    category3Page = 1;
                                    loadBooks(data, tab, 3, category3Page);
                                } else {
                                    category3Page = 0;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // Unlike the banner and category requests, a failed book page always shows
                        // its message.
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        if (isVisible) {
            // On becoming visible, the parent is given this tab's saved scroll total so its header
            // state matches this tab.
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
     * Cached the first time scrollToTop needs it; the RecyclerView must use a LinearLayoutManager
     * for the cast to work.
     */
    private LinearLayoutManager layoutManager;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {
        if (rvSc == null) {
            return;
        }
        // Scrolling to the top only acts when this fragment's tab index is 2.
        if (tabIndex == 2) {
            rvSc.smoothScrollToPosition(0);
            if (layoutManager == null) {
                layoutManager = (LinearLayoutManager) rvSc.getLayoutManager();
            }
            // The jump with offset 0 lands exactly at the top right away, so resetting scrollY to
            // 0 matches the real position.
            layoutManager.scrollToPositionWithOffset(0, 0);
            scrollY = 0;
            ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
        }
    }
}
