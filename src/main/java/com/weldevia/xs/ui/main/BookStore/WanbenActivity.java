/*
 * Shows a banner header and up to five category sections in WanBenAdapter. While online, initData
 * fetches banners and, from that request's onFinish, fetches categories, whose own onFinish hides
 * the loading indicator. The two requests therefore run in that order, and the indicator spans
 * both. Pull-to-refresh and a tap on img_network both rerun initData. When offline, no request is
 * made and img_network is shown.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.banner.Banner;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WanbenActivity extends BaseActivity {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Reused across loads: cleared and refilled from each non-empty banner response before being
     * handed to the banner.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Last non-empty banner list received.
     */
    private List<BannerInfo> bannerInfos;
    private WanBenAdapter adapter;
    /**
     * Inflated once in initViews without a parent, and attached as the adapter header only after
     * banners arrive.
     */
    private View bannerHeaderView;//banner头部
    private Banner banner;
    private LinearLayout placeholderLayout;

    /**
     * Opens the screen with a slide-in animation, applied by overridePendingTransition right after
     * startActivity.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, WanbenActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commen_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        viewTitle.setTitle("完本");
        viewTitle.setmBottomTvStatus(true);

        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // finishing, pageIndex and eventRegistered are inherited; setting eventRegistered
                // to true makes initData skip showLoading while the swipe spinner is visible.
                finishing = false;
                pageIndex = 1;
                eventRegistered = true;
                initData();
                // The spinner stops as soon as initData returns, without waiting for either
                // request.
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
            }
        });

        bannerHeaderView = LayoutInflater.from(this).inflate(R.layout.item_activity_banner, null);
        banner = (Banner) bannerHeaderView.findViewById(R.id.banner);
        // The adapter receives the RecyclerView itself; the banner header is added later, in the
        // banner request's onSuccess.
        adapter = new WanBenAdapter(WanbenActivity.this, rvSc);
        rvSc.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Banners load first, and categories are requested only from the banner request's
        // onFinish.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            // showLoading is skipped once eventRegistered is true, as after a pull-to-refresh;
            // hideLoading runs in loadCategories' onFinish either way.
            if (!eventRegistered)
                showLoading();
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            subscription = ApiClient.getInstance()
                    .getBanners(14, XsApp.getInstance().getVersionCode())
                    .subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BannerInfo>> listApiResponse) {
                            super.onSuccess(listApiResponse);
                            // Only a successful, non-empty list attaches the header. A success
                            // with no data leaves the screen unchanged, and a failure shows the
                            // server message if there is one.
                            if (listApiResponse.isSuccess() &&
                                    listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                bannerInfos = listApiResponse.data;
                                adapter.setHeaderView(bannerHeaderView);
                                if (imageUrls.size() > 0) {
                                    imageUrls.clear();
                                }
                                for (int i = 0; i < listApiResponse.data.size(); i++) {
                                    imageUrls.add(listApiResponse.data.get(i).imgUrl);
                                }
                                banner.setDelayTime(5000);
                                banner.setImages(imageUrls);
                                banner.setBannerlist(listApiResponse.data, "完本");
                                banner.setBannerStyle(4);
                                banner.setIndicatorGravity(6);
                            } else if (!listApiResponse.isSuccess()) {
                                if (StringUtils.isNotEmpty(listApiResponse.msg)) {
                                    ToastUtils.show(listApiResponse.msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String failed) {
                            super.onFailure(failed);
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<List<BannerInfo>> listApiResponse, Throwable throwable) {
                            super.onFinish(success, listApiResponse, throwable);
                            // Categories load whether the banner request succeeded or failed, so a
                            // banner error does not leave the screen without sections.
                            loadCategories();
                        }
                    });
        } else {
            // Offline, neither request is made, so the indicator is hidden here instead of in
            // loadCategories.
            hideLoading();
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps list positions 0 to 4 onto setCategory1 to setCategory5, skipping any entry whose
     * bookInfos is null or empty and ignoring entries past the fifth. For example, three entries
     * with the second one empty call only setCategory1 and setCategory3. The footer is shown for
     * any non-empty successful list.
     */
    private void loadCategories() {
        subscription = ApiClient.getInstance()
                .getCategories(14)
                .subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> listApiResponse) {
                        super.onSuccess(listApiResponse);
                        if (listApiResponse.isSuccess() &&
                                listApiResponse.data != null &&
                                listApiResponse.data.size() > 0) {

                            // Index 0 exists because the outer check required size > 0; each later
                            // position checks the size first.
                            if (listApiResponse.data.get(0).bookInfos != null &&
                                    listApiResponse.data.get(0).bookInfos != null &&
                                    listApiResponse.data.get(0).bookInfos.size() > 0) {
                                adapter.setCategory1(listApiResponse.data.get(0));
                            }
                            if (listApiResponse.data.size() > 1 &&
                                    listApiResponse.data.get(1).bookInfos != null &&
                                    listApiResponse.data.get(1).bookInfos != null &&
                                    listApiResponse.data.get(1).bookInfos.size() > 0) {
                                adapter.setCategory2(listApiResponse.data.get(1));
                            }
                            if (listApiResponse.data.size() > 2 &&
                                    listApiResponse.data.get(2).bookInfos != null &&
                                    listApiResponse.data.get(2).bookInfos != null &&
                                    listApiResponse.data.get(2).bookInfos.size() > 0) {
                                adapter.setCategory3(listApiResponse.data.get(2));
                            }

                            if (listApiResponse.data.size() > 3 &&
                                    listApiResponse.data.get(3).bookInfos != null &&
                                    listApiResponse.data.get(3).bookInfos != null &&
                                    listApiResponse.data.get(3).bookInfos.size() > 0) {
                                adapter.setCategory4(listApiResponse.data.get(3));
                            }
                            if (listApiResponse.data.size() > 4 &&
                                    listApiResponse.data.get(4).bookInfos != null &&
                                    listApiResponse.data.get(4).bookInfos != null &&
                                    listApiResponse.data.get(4).bookInfos.size() > 0) {
                                adapter.setCategory5(listApiResponse.data.get(4));
                            }
                            adapter.setFooterShown(true);
                        } else if (!listApiResponse.isSuccess()) {
                            if (StringUtils.isNotEmpty(listApiResponse.msg)) {
                                ToastUtils.show(listApiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String failed) {
                        super.onFailure(failed);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<NovelCategoryInfoVo>> listApiResponse, Throwable throwable) {
                        super.onFinish(success, listApiResponse, throwable);
                        // Ends the indicator started by initData or onViewClicked, after either
                        // success or failure.
                        hideLoading();
                    }
                });
    }

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        showLoading();
        initData();
    }
}
