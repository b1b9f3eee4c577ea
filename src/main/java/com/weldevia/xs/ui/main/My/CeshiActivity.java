/*
 * Shows a scrolling book home page: a banner header, up to four adapter sections filled from one
 * list request, then paged books from a single category. loadData fetches the banners and the
 * sections. The section routed to the ad slot supplies categoryId, which loadFindList pages
 * through when the user scrolls to the end. Pull-to-refresh resets page, categoryId and the paging
 * flags before calling loadData again. The scroll listener and both loaders share noMoreData and
 * loadingPage to avoid duplicate or pointless page requests. The network image shows whenever
 * loading fails or no network is found, and clicking it retries.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.banner.Banner;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.BookStore.HomePagerAdapter;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CeshiActivity extends BaseActivity {

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    /**
     * onDestroy unbinds through this only when it is non-null.
     */
    Unbinder unbinder;
    private HomePagerAdapter adapter;

    private Banner banner;
    /**
     * Holds the last successful banner response; the banner click listener indexes it with the
     * clicked position minus one, so it must be filled before a click can open a book.
     */
    private List<BannerInfo> bannerList;
    /**
     * Image URLs handed to the banner, rebuilt from the response on every successful banner
     * request.
     */
    private List<String> bannerImageUrls = new ArrayList<>();
    /**
     * Set by the first pull-to-refresh and never cleared in this class; once true, loadData no
     * longer calls showLoading.
     */
    private boolean refreshed = false;
    /**
     * True once a page comes back empty or no category exists to page through; it keeps the scroll
     * listener from scheduling more pages until a refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Blocks overlapping page loads: it is set when a load is scheduled and cleared on every exit
     * path of loadFindList.
     */
    private boolean loadingPage = false;

    /**
     * Last category page requested. Page 1 comes from the home list, so the first load started by
     * scrolling asks for page 2. Failures step it back so the same page is requested again.
     */
    private int page = 1;
    /**
     * Id of the section placed in the ad slot; 0 means there is nothing to page through, and a
     * refresh resets it to 0.
     */
    private int categoryId;
    /**
     * Banner size captured once after layout; both values must be positive before images are given
     * to the banner.
     */
    private int bannerWidth,bannerHeight;
    private View bannerHeaderView;

    /**
     * Opens this screen from the given activity with a slide-in transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CeshiActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    public void initViews() {
        //setting up swipeRefreshLayout
        swipeLayout.setColorSchemeColors(Color.RED,
                Color.RED, Color.RED);// 设置进度动画的颜色
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        noMoreData = false;
                        refreshed = true;
                        categoryId = 0;
                        page = 1;

                        if (swipeLayout != null) {
                            loadData();
                            // The spinner is stopped as soon as the requests are sent, not when
                            // their responses arrive.
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        //recyclerView设置监听事件
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last value read from layoutManager.findLastVisibleItemPosition() while scrolling; it is checked only when
            // scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging starts only when scrolling settles with this position one below
                    // adapter.getItemCount() and noMoreData still false.
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && !noMoreData && !loadingPage) {
                        // The flag is set before the one-second delay, so further idle events
                        // during the wait cannot queue more loads.
                        loadingPage = true;
                        adapter.setLoadState(1);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // page advances only when the delayed load actually runs;
                                // loadFindList steps it back if the request fails.
                                page++;
                                loadFindList(page);
                            }
                        }, 1000);

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Read on every scroll step, so the value checked at idle reflects where the list
                // came to rest.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });


        // The banner header is inflated once here and attached to the adapter on each loadData
        // call.
        bannerHeaderView = LayoutInflater.from(this).inflate(R.layout.item_frag_ad_banner, null);
        banner = (Banner) bannerHeaderView.findViewById(R.id.bookstore_banner);
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                Map<String, String> map = new HashMap<>();
                // Banner positions are treated as one-based: a click at position 1 opens the book
                // at bannerList index 0 and reports index 0 to analytics.
                map.put("书本的ID", String.valueOf(bannerList.get(position - 1).bookId));
                map.put("点击banner的位置", String.valueOf(position - 1));
                TCAgent.onEvent(CeshiActivity.this, "banner图片点击统计", "banner图片点击统计", map);
                BookDetailActivity.start(CeshiActivity.this, bannerList.get(position - 1).bookId);
            }
        });
        adapter = new HomePagerAdapter(this, rvSc);
        // The adapter starts in load state 2; the first home-list response replaces it with 0 or
        // 3, or sets 2 again on an error response.
        adapter.setLoadState(2);
        rvSc.setAdapter(adapter);
    }

    /**
     * 从网络分页加载
     *
     * @param page
     */
    private void loadFindList(final int page) {
        // Runs for pages 2 and up only; page 1 sections come from loadData.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (imgNetwork != null)
                imgNetwork.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            // Pages come from getColumnBooks for the category found by loadData. Without a
            // category the list is marked finished at once and the guard is released without a
            // request.
            if (categoryId > 0) {
                ApiClient.getInstance().getColumnBooks(categoryId, UserSession.getOpenId(), 10, page)
                        .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<FindInfo> model) {
                                super.onSuccess(model);
                                // A non-empty page is appended through setAdBookList with its page
                                // number, and state 0 lets the next scroll page again.
                                if (model.isSuccess() && model.data != null && model.data.bookList.size() > 0) {
                                    adapter.setAdBookList(model.data.bookList, page);
                                    rvSc.setItemAnimator(new DefaultItemAnimator());
                                    adapter.setLoadState(0);
                                } else if ((model.isSuccess() && model.data == null) || (model.data != null && model.data.bookList.size() <= 0)) {
                                    noMoreData = true;
                                    adapter.setLoadState(3);
                                } else if (!model.isSuccess() && StringUtils.isNotEmpty(model.msg)) {
                                    ToastUtils.show(model.msg);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                // A transport failure swaps the list for the retry image and steps
                                // page back: if page 3 fails, page returns to 2 and the next
                                // scroll asks for 3 again.
                                swipeLayout.setVisibility(View.GONE);
                                imgNetwork.setVisibility(View.VISIBLE);
                                CeshiActivity.this.page = page - 1;
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<FindInfo> model, Throwable e) {
                                super.onFinish(success, model, e);
                                // The guard is released here, once the request has finished, so
                                // the next scroll can start another page.
                                loadingPage = false;
                            }
                        });
            } else {
                noMoreData = true;
                loadingPage = false;
                adapter.setLoadState(3);
            }

        } else {
            // Without a network, the same rollback applies as on failure, and the guard is cleared
            // so a later scroll can retry.
            imgNetwork.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
            this.page = page - 1;
            loadingPage = false;
        }
    }


    @Override
    public void initData() {
        loadData();
    }

    /**
     * Sends the banner and home-list requests independently; only the home-list request drives the
     * loading indicator, which its onFinish hides. Unlike pull-to-refresh, a call from the retry
     * image keeps page, categoryId and noMoreData as they were.
     */
    public void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (imgNetwork != null)
                imgNetwork.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            if (!refreshed)
                showLoading();

            // Records the banner's size after its next layout pass; the listener removes itself
            // first, so later layouts do not change the stored size.
            banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    bannerWidth  = banner.getWidth();
                    bannerHeight = banner.getHeight();
                }
            });
            // The same header view is set again on every load.
            adapter.setHeaderView(bannerHeaderView);

            //轮播图
            ApiClient.getInstance().getBanners(2)
                    .subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BannerInfo>> model) {
                            super.onSuccess(model);
                            if (model.isSuccess() && model.data != null && model.data.size() > 0) {
                                bannerList = model.data;
                                // Cleared before refilling so a reload replaces the URLs instead
                                // of appending them after the old ones.
                                if (bannerImageUrls.size() > 0) {
                                    bannerImageUrls.clear();
                                }
                                for (int i = 0; i < model.data.size(); i++) {
                                    bannerImageUrls.add(model.data.get(i).imgUrl);
                                }
                                banner.setDelayTime(3000);
                                // If the banner response arrives before layout has measured the
                                // banner, the image list is built but not passed to the banner.
                                if(bannerWidth>0 && bannerHeight>0){
                                    banner.setImages(bannerImageUrls,bannerWidth,bannerHeight);
                                }
                                banner.setBannerStyle(4);
                                banner.setIndicatorGravity(6);

                            } else if (!model.isSuccess() && StringUtils.isNotEmpty(model.msg)) {
                                ToastUtils.show(model.msg);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);

                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<List<BannerInfo>> model, Throwable e) {
                            super.onFinish(success, model, e);
                        }
                    });

            //首页
            ApiClient.getInstance().getFindList(2, UserSession.getOpenId(), RequestParams.getChannel(this), null, 1)
                    .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<FindInfo>> model) {
                            super.onSuccess(model);

                            // All four slots are cleared first, so a response with fewer sections
                            // does not leave earlier sections on screen.
                            if (model.isSuccess() && model.data != null && model.data.size() > 0) {
                                adapter.setFirstFindInfo(null);
                                adapter.setRecommendInfo(null);
                                adapter.setColumnInfo(null);
                                adapter.setAdInfo(null);

                                // The section count sets the routing. With one to three sections,
                                // each section's showSort picks its slot: 1 first, 2 recommend, 3
                                // column, 4 ad. Each position accepts only some of those values.
                                // With four or more sections, the first four fill the slots by
                                // index. Sections with a null or empty bookList are skipped.
                                switch (model.data.size()) {
                                    case 1:
                                        //标准形式
                                        switch (model.data.get(0).showSort) {
                                            case 1:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setFirstFindInfo(model.data.get(0));
                                                break;

                                            case 2:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setRecommendInfo(model.data.get(0));
                                                break;

                                            case 3:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setColumnInfo(model.data.get(0));
                                                break;

                                            case 4:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0) {
                                                    adapter.setAdInfo(model.data.get(0));
                                                    // Only a section placed in the ad slot sets
                                                    // categoryId, which later drives paging.
                                                    categoryId = model.data.get(0).id;
                                                }
                                                break;
                                        }

                                        break;
                                    case 2:
                                        switch (model.data.get(0).showSort) {
                                            case 1:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setFirstFindInfo(model.data.get(0));
                                                break;

                                            case 2:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setRecommendInfo(model.data.get(0));
                                                break;

                                            case 3:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setColumnInfo(model.data.get(0));
                                                break;
                                            default:
                                                break;
                                        }

                                        // Example: for two sections with showSort 1 and 4, index 0
                                        // fills the first slot, and index 1 fills the ad slot and
                                        // sets categoryId to its id.
                                        switch (model.data.get(1).showSort) {
                                            case 2:
                                                if (model.data != null && model.data.get(1).bookList != null && model.data.get(1).bookList.size() > 0)
                                                    adapter.setRecommendInfo(model.data.get(1));
                                                break;

                                            case 3:
                                                if (model.data != null && model.data.get(1).bookList != null && model.data.get(1).bookList.size() > 0)
                                                    adapter.setColumnInfo(model.data.get(1));
                                                break;

                                            case 4:
                                                if (model.data != null && model.data.get(1).bookList != null && model.data.get(1).bookList.size() > 0) {
                                                    adapter.setAdInfo(model.data.get(1));
                                                    categoryId = model.data.get(1).id;
                                                }
                                            default:
                                                break;
                                        }
                                        break;
                                    case 3:
                                        switch (model.data.get(0).showSort) {
                                            case 1:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setFirstFindInfo(model.data.get(0));
                                                break;

                                            case 2:
                                                if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                                    adapter.setRecommendInfo(model.data.get(0));
                                                break;

                                            default:
                                                break;
                                        }

                                        switch (model.data.get(1).showSort) {
                                            case 2:
                                                if (model.data != null && model.data.get(1).bookList != null && model.data.get(1).bookList.size() > 0)
                                                    adapter.setRecommendInfo(model.data.get(1));
                                                break;

                                            case 3:
                                                if (model.data != null && model.data.get(1).bookList != null && model.data.get(1).bookList.size() > 0)
                                                    adapter.setColumnInfo(model.data.get(1));
                                                break;
                                            default:
                                                break;
                                        }

                                        switch (model.data.get(2).showSort) {
                                            case 3:
                                                if (model.data != null && model.data.get(2).bookList != null && model.data.get(2).bookList.size() > 0)
                                                    adapter.setColumnInfo(model.data.get(2));
                                                break;

                                            case 4:
                                                if (model.data != null && model.data.get(2).bookList != null && model.data.get(2).bookList.size() > 0) {
                                                    adapter.setAdInfo(model.data.get(2));
                                                    categoryId = model.data.get(2).id;
                                                }
                                                break;
                                        }
                                        break;
                                    // Entries past index 3 are not shown.
                                    default:
                                        //大于三种模式
                                        if (model.data != null && model.data.get(0).bookList != null && model.data.get(0).bookList.size() > 0)
                                            adapter.setFirstFindInfo(model.data.get(0));
                                        if (model.data != null && model.data.get(1).bookList != null && model.data.get(1).bookList.size() > 0)
                                            adapter.setRecommendInfo(model.data.get(1));
                                        if (model.data != null && model.data.get(2).bookList != null && model.data.get(2).bookList.size() > 0)
                                            adapter.setColumnInfo(model.data.get(2));
                                        if (model.data != null && model.data.get(3).bookList != null && model.data.get(3).bookList.size() > 0) {
                                            adapter.setAdInfo(model.data.get(3));
                                            categoryId = model.data.get(3).id;
                                        }

                                        break;
                                }

                                //调用分页接口时根据ID判断是否有数据，如果有[分页]正常进行，如果没有禁止分页方法
                                if (categoryId == 0) {
                                    noMoreData = true;
                                    adapter.setLoadState(3);
                                } else {
                                    adapter.setLoadState(0);
                                }

                            } else if ((model.isSuccess() && model.data == null) || (model.data != null && model.data.size() <= 0)) {
                                noMoreData = true;
                                adapter.setLoadState(3);
                            } else if (!model.isSuccess()) {
                                adapter.setLoadState(2);
                                if (StringUtils.isNotEmpty(model.msg))
                                    ToastUtils.show(model.msg);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            // A transport failure hides the list and shows the retry image, whose
                            // click calls loadData again.
                            swipeLayout.setVisibility(View.GONE);
                            imgNetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<List<FindInfo>> model, Throwable e) {
                            super.onFinish(success, model, e);
                            // hideLoading runs even when showLoading was skipped after a refresh.
                            hideLoading();
                        }
                    });
        } else {
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner rotates only while the screen is visible; onStop turns rotation off again.
        banner.setAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.setAutoPlay(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume starts, so each resume and pause pair is
        // counted as one visit.
        TCAgent.onPageEnd(this, "精选首页页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "精选首页页面进入");
    }
}
