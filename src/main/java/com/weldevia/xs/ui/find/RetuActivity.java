/*
 * Shows a vertical list of hot photos that is fetched from ApiClient.getHotPhotos 20 at a time,
 * with pull-to-refresh and load-more paging. initData is the single fetch path. The refresh
 * listener, the scroll listener, the retry image and onResume each adjust pageIndex and the footer
 * state first, then call it. initData passes results to RetuAdapter through addPhotos and
 * setLoadState. Sharing runs through RetuAdapter.ShareListener: onShare remembers the photo, and a
 * sticky ShareSuccessEvent later bumps that photo's share count and reports the share to the
 * server.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.HotPhotoInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.ShareSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.share.ShareDialog;
import com.weldevia.xs.utils.NetworkUtils;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetuActivity extends BaseActivity implements RetuAdapter.ShareListener {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Set by onPause and cleared by initData. When true, initData skips showing the loading
     * indicator for the reload that onResume starts.
     */
    private boolean needReload;
    /**
     * Stays set after the dialog closes so the later ShareSuccessEvent knows which photo to
     * update; while null, that event is ignored.
     */
    private HotPhotoInfo shareInfo;//当前需要用于分享的图片
    private RetuAdapter adapter;

    /**
     * overridePendingTransition must follow startActivity to apply to this transition.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RetuActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.retu_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setTitle("今日热图");
        viewTitle.setmBottomTvStatus(true);
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // The footer starts in state 2, with its load row hidden, until the first page decides
        // whether more pages exist.
        adapter = new RetuAdapter(this, subscription);
        adapter.setLoadState(2);
        adapter.setShareListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(linearLayoutManager);
        rvSc.setAdapter(adapter);
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setLoadState(2);
                eventRegistered = true;
                finishing = false;
                // Page 1 makes addPhotos replace the list, clearing finishing re-enables scroll
                // paging, and eventRegistered being true stops initData from showing the
                // full-screen loading indicator.
                pageIndex = 1;
                initData();

                // The pull spinner is dismissed at once rather than when the request ends.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated by onScrolled and read when scrolling settles.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The footer is always the last adapter position, so with 20 photos the item count
                // is 21, the footer sits at 20, and the check passes once lastVisibleItem is 20.
                // finishing blocks this after the last page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !finishing) {
                    adapter.setLoadState(1);
                    eventRegistered = true;
                    // After a failed fetch the same page is requested again.
                    if (imgNetwork.getVisibility() != View.VISIBLE)
                        pageIndex += 1;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {
        layoutNodate.setVisibility(View.GONE);
        // When offline, no request is made and only the retry image is shown.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            if (needReload)
                needReload = false;
            else {
                if (!eventRegistered)
                    showLoading();
            }
            // The page is captured so that a response for a page that is no longer current is
            // dropped. For example, if a refresh resets to page 1 while page 3 is pending, page
            // 3's result is ignored.
            final int page = pageIndex;
            subscription = ApiClient.getInstance().getHotPhotos(20, pageIndex).subscribe(new ApiSubscriber<ApiResponse<List<HotPhotoInfo>>>() {
                @Override
                public void onSuccess(ApiResponse<List<HotPhotoInfo>> response) {
                    super.onSuccess(response);
                    if (page != pageIndex)
                        return;
                    if (response.isSuccess()) {
                        // A full page of 20 means more may follow (state 0). Fewer marks the end:
                        // finishing is set and the footer is hidden (state 2).
                        if (pageIndex > 1) {
                            if (response.data != null && response.data != null && response.data.size() > 0) {
                                adapter.addPhotos(response.data, pageIndex);
                                finishing = false;
                                if (response.data.size() >= 20)
                                    adapter.setLoadState(0);
                                else {
                                    finishing = true;
                                    adapter.setLoadState(2);
                                }
                            } else {
                                finishing = true;
                                adapter.setLoadState(2);
                            }
                        } else {
                            if (response.data != null && response.data != null && response.data.size() > 0) {
                                adapter.addPhotos(response.data, pageIndex);
                                finishing = false;
                                if (response.data.size() >= 20)
                                    adapter.setLoadState(0);
                                else {
                                    finishing = true;
                                    adapter.setLoadState(2);
                                }
                            } else {
                                finishing = true;
                                adapter.setLoadState(2);
                                layoutNodate.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A failed server result shows the no-data layout whatever the page.
                        layoutNodate.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    // Because the retry image is now visible, the scroll listener requests this
                    // same page again instead of advancing.
                    if (page == pageIndex)
                        imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<HotPhotoInfo>> hotPhotoInfoApiResponse, Throwable error) {
                    super.onFinish(success, hotPhotoInfoApiResponse, error);
                    // Runs for stale responses too, so the indicator is hidden even when the
                    // result itself was dropped.
                    hideLoading();
                }
            });
        } else {
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShare(HotPhotoInfo photo, String imgUrl) {
        shareInfo = photo;
        // qqShareListener is passed here and also to the Tencent calls in onActivityResult, so QQ
        // share results reach one listener.
        ShareDialog shareDialog = new ShareDialog(this, photo, imgUrl, 2, qqShareListener);
        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Tencent.onActivityResultData; only the listed request and result
        // codes are also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, qqShareListener);
            }
        }
    }

    /**
     * 分享成功的回调
     *
     * @param updateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ShareSuccessEvent updateEvent) {
        // The local count is bumped first; the addCount response is not inspected, so the row
        // keeps the new count either way.
        if (adapter != null && shareInfo != null) {
            adapter.updateShare(shareInfo);
            //同时通知服务器【转发了】该图片
            subscription = ApiClient.getInstance().addCount(shareInfo.id, "share").subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                @Override
                public void onSuccess(ApiResponse<Integer> response) {
                    super.onSuccess(response);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including for the share dialog's target app, causes a fetch of the first
        // page on return, which replaces the list.
        needReload = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // On the first resume needReload is still false, so nothing is fetched here. After a
            // pause, page 1 is fetched and replaces the list.
            pageIndex = 1;
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields stay null until this binds them.
        ButterKnife.bind(this);
    }
}
