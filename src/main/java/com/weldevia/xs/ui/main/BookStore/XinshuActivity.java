/*
 * Shows the new-books screen: a pull-to-refresh list whose adapter gets an optional banner header
 * and up to four category sections, and fetches more books page by page when a section asks for
 * them. initData checks the network and then requests banners. When that request finishes, whether
 * or not it succeeded, loadCategories runs, and its finish hides the loading indicator. Section
 * taps arrive through onSectionSelected and drive loadBooks, which shares the inherited pageIndex
 * field with the refresh handler. Each request is stored in the inherited subscription field and
 * replaces the one before it.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.banner.Banner;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's section listener so the adapter can ask for another page of a
 * category's books.
 */
public class XinshuActivity extends BaseActivity implements XinshuAdapter.SectionListener{
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private Banner banner;
    /**
     * Image URLs handed to the banner; the list is reused across refreshes, so it is emptied
     * before each refill to avoid appending duplicates.
     */
    private List<String> bannerImages = new ArrayList<>();
    private XinshuAdapter adapter;
    /**
     * Header holding the banner; it is inflated once with no parent and only handed to the adapter
     * after a successful, non-empty banner response.
     */
    private View bannerView;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, XinshuActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }
    @Override
    public int getLayoutId() {
        return R.layout.commen_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setTitle("新书");
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to the first page, and sets eventRegistered so that initData skips
                // showLoading during a pull refresh.
                finishing = false;
                pageIndex = 1;
                eventRegistered = true;
                initData();
                // Runs right after the requests are started, so the spinner disappears before any
                // data comes back.
                swipeLayout.setRefreshing(false);
            }
        });

        bannerView = LayoutInflater.from(this).inflate(R.layout.item_activity_banner, null);
        banner = (Banner) bannerView.findViewById(R.id.banner);

        adapter = new XinshuAdapter(this, rvSc);
        adapter.setListener(this);
        rvSc.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without a connection nothing is requested; the loading indicator is hidden and the
        // network image is shown instead.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (!eventRegistered) {
                showLoading();
            }
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            subscription = ApiClient.getInstance().getBanners(13,XsApp.getInstance().getVersionCode())
                    .subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BannerInfo>> apiResponse) {
                            super.onSuccess(apiResponse);
                            // The header is set only for a successful, non-empty banner list;
                            // otherwise a non-empty server message is shown as a toast and the
                            // list keeps its current header.
                            if (apiResponse.isSuccess() && apiResponse.data != null && apiResponse.data.size() > 0) {
                                adapter.setCustomHeader(bannerView);

                                if (bannerImages.size() > 0) {
                                    bannerImages.clear();
                                }

                                for (int i = 0; i < apiResponse.data.size(); i++) {
                                    bannerImages.add(apiResponse.data.get(i).imgUrl);
                                }

                                banner.setDelayTime(5000);
                                banner.setImages(bannerImages);
                                banner.setBannerlist(apiResponse.data,"新书");
                                banner.setBannerStyle(4);
                                banner.setIndicatorGravity(6);
                            } else if (!apiResponse.isSuccess() && StringUtils.isNotEmpty(apiResponse.msg)) {
                                ToastUtils.show(apiResponse.msg);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            super.onFailure(errorMsg);
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<List<BannerInfo>> listApiResponse, Throwable e) {
                            super.onFinish(success, listApiResponse, e);
                            // Starting the category request here makes the two requests run one
                            // after the other, and it happens even when the banner request failed.
                            loadCategories();
                        }
                    });
        } else {
            hideLoading();
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadCategories() {
        subscription = ApiClient.getInstance().getCategories(13).subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
            @Override
            public void onSuccess( ApiResponse<List<NovelCategoryInfoVo>> apiResponse) {
                super.onSuccess(apiResponse);
                // Categories 0 to 3 fill the four adapter sections in order; a category with a
                // null or empty book list leaves its section untouched, and categories past the
                // fourth are ignored. For example, three categories where the second has no books
                // set only the first and third sections.
                if (apiResponse.isSuccess() && apiResponse.data != null && apiResponse.data.size() > 0) {
                    if(apiResponse.data.get(0).bookInfos!=null&&apiResponse.data.get(0).bookInfos!=null&&apiResponse.data.get(0).bookInfos.size()>0){
                        adapter.setFirstSection(apiResponse.data.get(0));}
                    if(apiResponse.data.size()>1&&apiResponse.data.get(1).bookInfos!=null&&apiResponse.data.get(1).bookInfos!=null&&apiResponse.data.get(1).bookInfos.size()>0){
                        adapter.setSecondSection(apiResponse.data.get(1));}
                    if(apiResponse.data.size()>2&&apiResponse.data.get(2).bookInfos!=null&&apiResponse.data.get(2).bookInfos!=null&&apiResponse.data.get(2).bookInfos.size()>0){
                        adapter.setThirdSection(apiResponse.data.get(2));}
                    if(apiResponse.data.size()>3&&apiResponse.data.get(3).bookInfos!=null&&apiResponse.data.get(3).bookInfos!=null&&apiResponse.data.get(3).bookInfos.size()>0){
                        adapter.setFourthSection(apiResponse.data.get(3));}
                    // The footer is shown whenever at least one category came back, even if no
                    // section was filled.
                    adapter.setShowFooter(true);
                } else if ((!apiResponse.isSuccess()||(apiResponse.data == null|| apiResponse.data.size() == 0)) && StringUtils.isNotEmpty(apiResponse.msg)) {
                    ToastUtils.show(apiResponse.msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<NovelCategoryInfoVo>> listApiResponse, Throwable e) {
                super.onFinish(success, listApiResponse, e);
                // Ends the loading started in initData, whatever the outcome of the category
                // request.
                hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
    }
    @Override
    public void onSectionSelected( NovelCategoryInfoVo vo) {
        // Advances before loading, so after a refresh sets pageIndex to 1 the first tap asks for
        // page 2.
        pageIndex++;
        loadBooks(vo,4,pageIndex);
    }
    /**
     * The pageIndex parameter shadows the field: the request uses the parameter, while the resets
     * below write the field through XinshuActivity.this.
     */
    private void loadBooks(final NovelCategoryInfoVo category, int pageSize, final int pageIndex) {

        subscription = ApiClient.getInstance().getCategoryBooks(category.id,category.type,null,pageSize,pageIndex)
                .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {

                    @Override
                    public void onSuccess(ApiResponse<List<BookInfo>> apiResponse) {
                        super.onSuccess(apiResponse);
                        // Four or more books count as a full page and are passed to
                        // setSecondBooks.
                        if (apiResponse.data != null &&apiResponse.data.size() >= 4) {
                            adapter.setSecondBooks(apiResponse.data);
                        } else if ( pageIndex != 1){
                            // Not a full page any more: start again from the first page
                            XinshuActivity.this.pageIndex = 1;
                            loadBooks(category, 4, XinshuActivity.this.pageIndex);
                        } else {
                            // Page 1 itself came back short, so the field drops to 0 and the next
                            // tap increments it back to page 1. Example: page 3 returns 2 books,
                            // so page 1 is requested; if that also returns 3, pageIndex becomes 0.
                            XinshuActivity.this.pageIndex = 0;
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                    }
                });
    }
}
