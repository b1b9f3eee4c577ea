/*
 * Runs a home tab: a pull-to-refresh list whose adapter, HomeBoyAdapter, shows a banner header and
 * several category sections. loadData checks the network and requests banners, and the banner
 * call's onFinish starts the category request, so the two calls run one after the other. The
 * category call's onFinish hides the loading state and the background placeholder. Taps on a
 * section's category page through more books using a separate page counter for each section.
 * Scroll offsets are summed into scrollY and reported to the parent fragment, which must be a
 * BookStoreFragment.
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
 * 精选男生
 */
public class HomeBoyFragment extends BaseFragment implements HomeBoyAdapter.CategoryClickListener {
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    /**
     * Weak references to the background and the network-error image; callbacks check get() for
     * null before touching either view.
     */
    private WeakReference<ImageView> bgRef;
    private WeakReference<ImageView> networkErrorRef;
    private HomeBoyAdapter adapter;
    private Banner banner;
    /**
     * Inflated once with no parent, and handed to the adapter as its header only after a non-empty
     * banner list arrives.
     */
    private View bannerHeader;
    private View topView;
    private List<BannerInfo> banners;
    private List<String> bannerUrls = new ArrayList<>();
    private LinearLayout bannerLayout;
    /**
     * Page counters for the three pageable sections. Each starts at 1, is reset to 1 on
     * pull-to-refresh, and is advanced by onCategoryClick.
     */
    private int pageOfSection1 = 1, pageOfSection2 = 1, pageOfSection3 = 1;
    /**
     * Cached lazily by scrollToTop.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    protected void initView(View inflate) {
        bgRef = new WeakReference<>(bg);
        networkErrorRef = new WeakReference<>(imgNetwork);
        // 注册监听事件
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the inherited loaded flag and all page counters before
                // reloading.
                loaded = false;
                pageOfSection1 = 1;
                pageOfSection2 = 1;
                pageOfSection3 = 1;
                loadData();
                // The spinner is stopped as soon as the request starts, not when data arrives; the
                // null check covers a callback after the views were unbound.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        bannerHeader = LayoutInflater.from(context).inflate(R.layout.item_frag_ad_banner, null);
        banner = (Banner) bannerHeader.findViewById(R.id.bookstore_banner);
        topView = bannerHeader.findViewById(R.id.view_top);
        // The top spacer and the layout inside the header start hidden.
        topView.setVisibility(View.GONE);
        bannerLayout = (LinearLayout) bannerHeader.findViewById(R.id.layout);
        bannerLayout.setVisibility(View.GONE);

        adapter = new HomeBoyAdapter(context, rvSc);
        adapter.setClickListener(this);
        rvSc.setAdapter(adapter);
        rvSc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY sums every dy delta, so scrolling down 120 then up 40 leaves 80; the
                // parent gets the running total.
                scrollY += dy;
                ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
            }
        });
    }

    @Override
    protected void loadData() {
        // When offline, no request is made: loading ends, the background is cleared and the
        // network-error image shows until it is tapped.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (networkErrorRef.get() != null) {
                networkErrorRef.get().setVisibility(View.GONE);
            }
            // subscription is reassigned when loadCategories starts, so it holds only the latest
            // request.
            subscription = ApiClient.getInstance().getBanners(20, XsApp.getInstance().getVersionCode()).subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                @Override
                public void onSuccess(ApiResponse<List<BannerInfo>> mBannerinfoBaseResponse) {
                    super.onSuccess(mBannerinfoBaseResponse);
                    // A successful but empty banner list leaves the header off and shows no toast.
                    if (mBannerinfoBaseResponse.isSuccess() && (mBannerinfoBaseResponse.data != null) && (mBannerinfoBaseResponse.data.size() > 0)) {
                        banners = mBannerinfoBaseResponse.data;
                        adapter.setHeaderView(bannerHeader);
                        // The URL list is rebuilt on each load, so loading three banners twice
                        // leaves three URLs, not six.
                        if (bannerUrls.size() > 0) {
                            bannerUrls.clear();
                        }
                        for (int i = 0; i < mBannerinfoBaseResponse.data.size(); i++) {
                            bannerUrls.add(mBannerinfoBaseResponse.data.get(i).imgUrl);
                        }
                        // 设置轮播间隔
                        banner.setDelayTime(5000);
                        banner.setImages(bannerUrls);
                        banner.setBannerlist(banners, "精选男生");

                        banner.setBannerStyle(4);
                        banner.setIndicatorGravity(6);
                    } else if (!mBannerinfoBaseResponse.isSuccess()) {
                        if (StringUtils.isNotEmpty(mBannerinfoBaseResponse.msg)) {
                            ToastUtils.show(mBannerinfoBaseResponse.msg);
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                }

                @Override
                public void onFinish(boolean ok, ApiResponse<List<BannerInfo>> resp, Throwable error) {
                    super.onFinish(ok, resp, error);
                    // Categories are requested only from here, after the banner call has finished.
                    loadCategories();
                }
            });
        } else {
            hideLoading();
            if (bgRef.get() != null) {
                bgRef.get().setVisibility(View.GONE);
                // Resource id 0 removes the placeholder image from the view.
                bgRef.get().setImageResource(0);
            }
            if (networkErrorRef.get() != null) {
                networkErrorRef.get().setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCategories() {
        subscription = ApiClient.getInstance().getCategories(2).subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> listBaseResponse) {
                super.onSuccess(listBaseResponse);
                // The response list is positional: index 0 is top, 1 switch, 2 lead, 3 hot, 4 hot
                // types (checked on hotTypes), and 5 bottom. Each setter runs only when the list
                // is long enough and that entry's list is non-empty. For example, a list of three
                // entries sets only top, switch and lead.
                if (listBaseResponse.isSuccess() && (listBaseResponse.data != null) && (listBaseResponse.data.size() > 0)) {
                    // Both adapter flags are cleared before any setter runs.
                    adapter.switchLoaded = false;
                    adapter.hotLoaded = false;
                    if (listBaseResponse.data.get(0).bookInfos != null
                            && listBaseResponse.data.get(0).bookInfos != null
                            && listBaseResponse.data.get(0).bookInfos.size() > 0) {
                        adapter.setTopCategory(listBaseResponse.data.get(0));
                    }
                    if (listBaseResponse.data.size() > 1 && listBaseResponse.data.get(1).bookInfos != null
                            && listBaseResponse.data.get(1).bookInfos != null
                            && listBaseResponse.data.get(1).bookInfos.size() > 0) {
                        adapter.setSwitchCategory(listBaseResponse.data.get(1));
                    }
                    if (listBaseResponse.data.size() > 2 && listBaseResponse.data.get(2).bookInfos != null
                            && listBaseResponse.data.get(2).bookInfos != null
                            && listBaseResponse.data.get(2).bookInfos.size() > 0) {
                        adapter.setLeadCategory(listBaseResponse.data.get(2));
                    }
                    if (listBaseResponse.data.size() > 3 && listBaseResponse.data.get(3).bookInfos != null
                            && listBaseResponse.data.get(3).bookInfos != null
                            && listBaseResponse.data.get(3).bookInfos.size() > 0) {
                        adapter.setHotCategory(listBaseResponse.data.get(3));
                    }
                    if (listBaseResponse.data.size() > 4 && listBaseResponse.data.get(4).hotTypes != null
                            && listBaseResponse.data.get(4).hotTypes != null
                            && listBaseResponse.data.get(4).hotTypes.size() > 0) {
                        adapter.setHotTypes(listBaseResponse.data.get(4));
                    }
                    if (listBaseResponse.data.size() > 5 && listBaseResponse.data.get(5).bookInfos != null
                            && listBaseResponse.data.get(5).bookInfos != null
                            && listBaseResponse.data.get(5).bookInfos.size() > 0) {
                        adapter.setBottomCategory(listBaseResponse.data.get(5));
                    }
                    // The footer is shown after every successful non-empty response, whichever
                    // sections were filled.
                    adapter.setFooterVisible(true);
                } else if (!listBaseResponse.isSuccess()) {
                    if (StringUtils.isNotEmpty(listBaseResponse.msg)) {
                        ToastUtils.show(listBaseResponse.msg);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }

            @Override
            public void onFinish(boolean ok, ApiResponse<List<NovelCategoryInfoVo>> resp, Throwable error) {
                super.onFinish(ok, resp, error);
                // Loading ends and the background placeholder is removed here, after the category
                // call.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Bound fields stay valid until onDestroyView unbinds them, which is why later callbacks
        // use null checks or weak references.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Analytics page end here pairs with the page start sent in onResume.
        TCAgent.onPageEnd(context, "精选首页页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context, "精选首页页面进入");
    }

    @OnClick({R.id.img_network})
    public void onViewClicked() {
        // Tapping the network-error image shows loading and runs the same load path again.
        showLoading();
        loadData();
    }

    @Override
    public void onCategoryClick(NovelCategoryInfoVo category, int section) {
        // Sections 1 and 2 fetch 8 books per page and section 3 fetches 3; any other section is
        // ignored. The counter is advanced before the request, so the first tap after a refresh
        // asks for page 2.
        switch (section) {
            case 1:
                pageOfSection1++;
                loadBookPage(category, section, 8, pageOfSection1);
                break;
            case 2:
                pageOfSection2++;
                loadBookPage(category, section, 8, pageOfSection2);
                break;
            case 3:
                pageOfSection3++;
                loadBookPage(category, section, 3, pageOfSection3);
                break;
        }
    }

    /**
     * pageSize is the number of books per page and page is the page number.
     */
    private void loadBookPage(final NovelCategoryInfoVo category, final int section, final int pageSize, final int page) {
        subscription = ApiClient.getInstance().getCategoryBooks(category.id, category.type, 1, pageSize, page).subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BookInfo>> bookInfoListBaseResponse) {
                super.onSuccess(bookInfoListBaseResponse);
                // A page with fewer than pageSize books is never shown. Past page 1, the counter
                // wraps to 1 and page 1 is fetched. If page 1 itself is short, the counter becomes
                // 0, so the next tap increments it to 1 and asks for page 1 again. Example:
                // section 3, page 4 returns 2 books, so page 1 is requested.
                if (bookInfoListBaseResponse.data == null) {
                    return;
                }
                if (section == 1) {
                    if (bookInfoListBaseResponse.data.size() >= pageSize) {
                        // A full page replaces the books shown in that section.
                        adapter.setSwitchBooks(bookInfoListBaseResponse.data);
                    } else {
                        if (page != 1) {
                            pageOfSection1 = 1;
                            // This restarts at page 1. Only a page other than 1 recurses, and a
                            // short page 1 sets the counter to 0 instead, so a tap causes at most
                            // one extra request.
                            loadBookPage(category, section, pageSize, pageOfSection1);
                        } else {
                            pageOfSection1 = 0;
                        }
                    }
                } else if (section == 2) {
                    if (bookInfoListBaseResponse.data.size() >= pageSize) {
                        adapter.setHotBooks(bookInfoListBaseResponse.data);
                    } else {
                        if (page != 1) {
                            pageOfSection2 = 1;
                            loadBookPage(category, section, pageSize, pageOfSection2);
                        } else {
                            pageOfSection2 = 0;
                        }
                    }
                } else if (section == 3) {
                    if (bookInfoListBaseResponse.data.size() >= pageSize) {
                        adapter.setBottomBooks(bookInfoListBaseResponse.data);
                    } else {
                        if (page != 1) {
                            pageOfSection3 = 1;
                            loadBookPage(category, section, pageSize, pageOfSection3);
                        } else {
                            pageOfSection3 = 0;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                // The counter stays advanced after a failure, so a failed page 2 means the next
                // tap asks for page 3.
                ToastUtils.show(error);

            }

        });
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        if (isVisible){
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

    public void setTabIndex(int tabIndex) {
        // tabIndex is inherited; scrollToTop acts only when it is 1.
        this.tabIndex = tabIndex;
    }

    public void scrollToTop() {
        if (rvSc != null) {
            if (tabIndex == 1) {
                // The smooth scroll is followed by an instant jump to offset 0; scrollY is then
                // set to 0 directly and reported to the parent.
                rvSc.smoothScrollToPosition(0);
                if (layoutManager == null) {
                    // The cast needs rvSc's layout manager to be a LinearLayoutManager.
                    layoutManager = (LinearLayoutManager) rvSc.getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                scrollY = 0;
                ((BookStoreFragment) getParentFragment()).onScrollChanged(scrollY);
            }
        }
    }
}
