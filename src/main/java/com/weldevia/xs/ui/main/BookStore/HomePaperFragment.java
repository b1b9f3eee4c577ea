/*
 * Shows the home store page: a swipe-refreshable RecyclerView with an ad banner as its header, up
 * to four section slots filled from one section-list request, and one column that loads more books
 * as the user scrolls to the bottom. loadData starts the banner request, and starts loadSections
 * on a new thread. loadSections sets lastFindId to the id of the section it gives to
 * adapter.setAdInfo, and loadPage later requests pages of that column by that id. The refresh
 * listener, the scroll listener and the request callbacks share noMoreData, lastFindId and
 * pageIndex, and a refresh resets all three before it calls loadData.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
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
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePaperFragment extends BaseFragment {
    // 广告页面
    private View bannerView;
    /**
     * Found inside bannerView. Its autoplay is switched on in onStart and off in onStop, and its
     * click handler indexes bannerInfos.
     */
    private Banner banner;
    /**
     * Replaced by the data of each successful banner response that has at least one entry, and
     * null until then. The click handler reads it.
     */
    private List<BannerInfo> bannerInfos;
    /**
     * Image URLs in the same order as bannerInfos. The list is cleared and refilled on each
     * successful banner response, so a refresh does not append duplicates.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Banner size in pixels, read from the first global layout after loadData registers its
     * listener. Images are passed to the banner only while both values are above 0.
     */
    private int bannerWidth;
    private int bannerHeight;
    /**
     * Created in initView with rvSc. Every request callback in this class writes its results and
     * its load state into this adapter.
     */
    private HomePagerAdapter adapter;

    /**
     * Set by the pull-to-refresh path. Once it is true, loadData no longer checks the first-enter
     * flag.
     */
    private boolean hasRefreshed = false;// 记录用户是否刷新过数据
    /**
     * A value of 0 means there is no column to page, and loadPage then marks the end instead of
     * sending a request. Only loadSections sets it above 0, and only the refresh path sets it back
     * to 0.
     */
    private int lastFindId; // 可分页加载的栏目ID
    /**
     * While true, the scroll listener no longer triggers loadPage. It is set when a page or the
     * section list comes back empty or no pageable column exists, and only a refresh clears it.
     */
    private boolean noMoreData = false;

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which sets
     * the bound view fields to null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Binds rvSc, swipeLayout, imgNetwork and the img_network click handler to the view the
        // base class returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        // RankingFragment in this package uses the same layout id.
        return R.layout.frag_shouye;
    }

    @Override
    protected void initView(View view) {

        // 设置下拉刷新的按钮的颜色
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);

        // 设置手动刷新的监听事件
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload starts 1 second after the pull, on a Handler tied to the looper of
                // the thread that runs onRefresh.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The delay can outlast the view. After onDestroyView the bound fields are
                        // null, so the reload is skipped.
                        if (swipeLayout == null) {
                            return;
                        }
                        // 更新数据
                        noMoreData = false;
                        hasRefreshed = true;
                        // Resetting lastFindId lets loadSections choose the pageable column again.
                        // If the new list has none, it stays 0 and loadSections marks the end.
                        lastFindId = 0;
                        pageIndex = 1;
                        loadData();
                        // 更新完后调用该方法结束刷新
                        if (swipeLayout != null) {
                            // Called right after loadData starts its requests, so the spinner
                            // stops without waiting for the responses.
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }

        });

        // 给RecyclerView添加滑动事件，完成滑动到了底部之后，加载下一页数据的功能
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Written on every onScrolled call and read when scrolling stops. It is 0 until the
            // first scroll.
            int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load more only when scrolling has stopped, lastVisiblePosition + 1 equals
                // adapter.getItemCount(), and paging is not finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !noMoreData) {
                    // Set before the 1 second delay, while the next page has not been requested
                    // yet. The loadPage callbacks set a different state when the response arrives.
                    adapter.setLoadState(1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the request if the views were unbound during the delay.
                            if (swipeLayout == null) {
                                return;
                            }
                            // Incremented before the request, so after a refresh (pageIndex 1) the
                            // first load-more asks for page 2. A network failure lowers it again.
                            pageIndex++;
                            loadPage(pageIndex);
                        }
                    }, 1 * 1000);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast requires rvSc to use a LinearLayoutManager or a subclass of it.
                // Example: with 21 items and 20 as the last visible position, 20 + 1 equals the
                // item count, so the next idle state loads more.
                LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
                lastVisiblePosition = lm.findLastVisibleItemPosition();
            }

        });

        // 加载广告位
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_frag_ad_banner, null);
        banner = (Banner) bannerView.findViewById(R.id.bookstore_banner);
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                // Positions above the banner count are clamped to it, so the index read stays in
                // the list. For example, position 1 reads bannerInfos[0].
                if(position > bannerInfos.size()){
                    position = bannerInfos.size();
                }

                // banner图片点击事件统计
                Map<String, String> map = new HashMap<String, String>();
                map.put("书本的ID", String.valueOf(bannerInfos.get(position -1).bookId));
                map.put("点击banner的位置", String.valueOf(position -1));
                // The event records the book id and the 0-based index. The same book id then opens
                // the detail page.
                TCAgent.onEvent(getActivity(), "banner图片点击统计", "banner图片点击统计", map);
                BookDetailActivity.start(getActivity(), bannerInfos.get(position -1).bookId);
            }
        });
        // The adapter also receives rvSc. State 2 is set before any data arrives, and loadSections
        // sets the same state again when the section response fails.
        adapter = new HomePagerAdapter(getActivity(), rvSc);
        adapter.setLoadState(2);
        rvSc.setAdapter(adapter);

    }


    // 更多加载数据部分
    private void loadPage(final int page) {
        // Requests one page of the pageable column when the device is online. page comes from
        // pageIndex, which the scroll listener raised just before this call.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            // Not null-checked because the only caller, the scroll runnable, returns early when
            // swipeLayout is null.
            swipeLayout.setVisibility(View.VISIBLE);

            // lastFindId is above 0 only after loadSections gave a section with books to
            // setAdInfo. Otherwise paging ends at once.
            if(lastFindId > 0){

                // Asks for 10 books per page from column lastFindId for the current user.
                ApiClient.getInstance().getColumnBooks(lastFindId, UserSession.getOpenId(), 10, page)
                        .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                            @Override
                            public void onFinish(boolean success, ApiResponse<FindInfo> response, Throwable e) {
                                super.onFinish(success, response, e);
                            }

                            @Override
                            public void onSuccess(ApiResponse<FindInfo> findInfoApiResponse) {
                                super.onSuccess(findInfoApiResponse);

                                if (findInfoApiResponse.isSuccess()
                                        && findInfoApiResponse.data != null
                                        && findInfoApiResponse.data.bookList.size() > 0) {

                                    // setAdBookList receives the page number together with the
                                    // books.
                                    adapter.setAdBookList(findInfoApiResponse.data.bookList, page);
                                    rvSc.setItemAnimator(new DefaultItemAnimator());
                                    adapter.setLoadState(0);
                                } else if (findInfoApiResponse.isSuccess()
                                        && findInfoApiResponse.data == null
                                        || findInfoApiResponse.data != null
                                        && findInfoApiResponse.data.bookList.size() <= 0) {
                                    noMoreData = true;
                                    adapter.setLoadState(3);

                                }else if (!findInfoApiResponse.isSuccess()
                                        && StringUtils.isNotEmpty(findInfoApiResponse.msg)) {
                                    // Only a failed response with a non-empty message gives a
                                    // toast. Failed responses leave the load state as it was set
                                    // before the request.
                                    ToastUtils.show(findInfoApiResponse.msg);
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                super.onFailure(errorMessage);
                                // Moves pageIndex back to the previous page, so the next load-more
                                // asks for the same page again. Example: a failed page 3 leaves
                                // pageIndex at 2, and the next trigger raises it back to 3.
                                pageIndex = page - 1;
                                adapter.setLoadState(0);
                            }
                        });
            } else {
                // With no pageable column, the end is marked without sending a request.
                noMoreData = true;
                adapter.setLoadState(3);
            }


        } else {
            // Offline: the network image replaces the list, and tapping it calls loadData through
            // onViewClicked.
            imgNetwork.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void loadData() {
        // Used by pull-to-refresh and the network image tap, and overrides the base class hook.
        // When online it starts both the banner request and the section request.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            if(swipeLayout != null) {
                swipeLayout.setVisibility(View.VISIBLE);
            }

            // 首次进入时只执行一次
            if (!hasRefreshed && RequestParams.getFirstEnterFlag(getActivity()).equals("0")) {
                // The stored flag is set to "1" right away, so later calls that read it skip
                // showLoading. loadSections hides the loading view in onFinish.
                showLoading();
                RequestParams.setFirstEnterFlag(getActivity(), "1");
            }

            // The listener removes itself on its first call, so the size is read once per loadData
            // call. If the banner response arrives before that layout pass, setImages is not
            // called.
            banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    banner.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    bannerWidth = banner.getWidth();
                    bannerHeight = banner.getHeight();
                }
            });

            // Set on every call before the requests start, so the banner is the list header
            // whatever the responses contain.
            adapter.setHeaderView(bannerView);

            // 加载广告
            ApiClient.getInstance().getBanners(2)
                    .subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                        @Override
                        public void onFinish(boolean success, ApiResponse<List<BannerInfo>> response, Throwable e) {
                            super.onFinish(success, response, e);
                        }

                        @Override
                        public void onSuccess(ApiResponse<List<BannerInfo>> listApiResponse) {
                            super.onSuccess(listApiResponse);

                            // Only a successful, non-empty response replaces bannerInfos and
                            // bannerUrls. In every other case the banner keeps its earlier images.
                            if (listApiResponse.isSuccess() && listApiResponse.data.size() > 0) {
                                bannerInfos = listApiResponse.data;

                                if (bannerUrls.size() > 0) {
                                    bannerUrls.clear();
                                }

                                for (int i = 0; i < listApiResponse.data.size(); i ++){
                                    bannerUrls.add(listApiResponse.data.get(i).imgUrl);
                                }
                                banner.setDelayTime(3000);
                                if (bannerWidth > 0 && bannerHeight > 0) {
                                    banner.setImages(bannerUrls, bannerWidth,bannerHeight);
                                }
                                banner.setBannerStyle(4);
                                banner.setIndicatorGravity(6);
                            } else if (!listApiResponse.isSuccess() && StringUtils.isNotEmpty(listApiResponse.msg)) {
                                // A failure with an empty message, or a successful empty list,
                                // changes nothing here.
                                ToastUtils.show(listApiResponse.msg);
                            }

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            super.onFailure(errorMessage);
                        }
                    });

            // 加载推荐位数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadSections subscribes from this new thread, while the banner request above
                    // was subscribed on the calling thread.
                    loadSections();
                }
            }).start();


        } else {
            // Offline: the list is hidden and the network image is shown so the user can tap to
            // retry.
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches page 1 of the section list (first argument 2). It places the sections into the
     * adapter's four slots by their count and showSort: setFirstFindInfo, setRecommendInfo,
     * setColumnInfo and setAdInfo.
     */
    private void loadSections() {
        ApiClient.getInstance().getFindList(2, UserSession.getOpenId(), RequestParams.getChannel(getActivity()), null, 1)
                .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                    @Override
                    public void onFinish(boolean success, ApiResponse<List<FindInfo>> response, Throwable e) {
                        super.onFinish(success, response, e);
                        // Pairs with showLoading in loadData.
                        hideLoading();
                    }


                    @Override
                    public void onSuccess(ApiResponse<List<FindInfo>> listApiResponse) {
                        super.onSuccess(listApiResponse);

                        if (listApiResponse.isSuccess() && listApiResponse.data.size() > 0) {
                            // All four slots are cleared first, so any slot the new list does not
                            // fill is empty after a refresh.
                            adapter.setFirstFindInfo(null);
                            adapter.setRecommendInfo(null);
                            adapter.setColumnInfo(null);
                            adapter.setAdInfo(null);
                            // Each size case accepts only certain showSort values at each
                            // position. A value outside them, or an empty bookList, leaves that
                            // slot cleared.
                            switch (listApiResponse.data.size()) {

                                // One section: showSort 1 to 4 chooses its slot, and 4 also sets
                                // lastFindId from the section's id.
                                case 1:
                                    switch (listApiResponse.data.get(0).showSort) {
                                        case 1:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setFirstFindInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        case 2:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setRecommendInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        case 3:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setColumnInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        case 4:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setAdInfo(listApiResponse.data.get(0));
                                                lastFindId = listApiResponse.data.get(0).id;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;

                                // Two sections: the first can fill slots 1 to 3 and the second
                                // slots 2 to 4. Example: showSort 1 then 4, both with books, call
                                // setFirstFindInfo and setAdInfo and set lastFindId to data[1].id.
                                case 2:
                                    switch (listApiResponse.data.get(0).showSort) {
                                        case 1:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setFirstFindInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        case 2:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setRecommendInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        case 3:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setColumnInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                    switch (listApiResponse.data.get(1).showSort) {
                                        case 2:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(1).bookList != null
                                                    && listApiResponse.data.get(1).bookList.size() > 0) {
                                                adapter.setRecommendInfo(listApiResponse.data.get(1));
                                            }
                                            break;
                                        case 3:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(1).bookList != null
                                                    && listApiResponse.data.get(1).bookList.size() > 0) {
                                                adapter.setColumnInfo(listApiResponse.data.get(1));
                                            }
                                            break;
                                        case 4:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(1).bookList != null
                                                    && listApiResponse.data.get(1).bookList.size() > 0) {
                                                adapter.setAdInfo(listApiResponse.data.get(1));
                                                lastFindId = listApiResponse.data.get(1).id;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // Three sections: the first can be showSort 1 or 2, the second 2
                                // or 3, and the third 3 or 4. Only the third section can set
                                // lastFindId.
                                case 3:
                                    switch (listApiResponse.data.get(0).showSort) {
                                        case 1:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setFirstFindInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        case 2:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(0).bookList != null
                                                    && listApiResponse.data.get(0).bookList.size() > 0) {
                                                adapter.setRecommendInfo(listApiResponse.data.get(0));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (listApiResponse.data.get(1).showSort) {
                                        case 2:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(1).bookList != null
                                                    && listApiResponse.data.get(1).bookList.size() > 0) {
                                                adapter.setRecommendInfo(listApiResponse.data.get(1));
                                            }
                                            break;
                                        case 3:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(1).bookList != null
                                                    && listApiResponse.data.get(1).bookList.size() > 0) {
                                                adapter.setColumnInfo(listApiResponse.data.get(1));
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (listApiResponse.data.get(2).showSort) {
                                        case 3:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(2).bookList != null
                                                    && listApiResponse.data.get(2).bookList.size() > 0) {
                                                adapter.setColumnInfo(listApiResponse.data.get(2));
                                            }
                                            break;
                                        case 4:
                                            if (listApiResponse.data != null
                                                    && listApiResponse.data.get(2).bookList != null
                                                    && listApiResponse.data.get(2).bookList.size() > 0) {
                                                adapter.setAdInfo(listApiResponse.data.get(2));
                                                lastFindId = listApiResponse.data.get(2).id;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                // Four or more sections: positions 0 to 3 fill the four slots in
                                // order without reading showSort, and sections after index 3 are
                                // ignored.
                                default:
                                    if (listApiResponse.data != null
                                            && listApiResponse.data.get(0).bookList != null
                                            && listApiResponse.data.get(0).bookList.size() > 0) {
                                        adapter.setFirstFindInfo(listApiResponse.data.get(0));
                                    }

                                    if (listApiResponse.data != null
                                            && listApiResponse.data.get(1).bookList != null
                                            && listApiResponse.data.get(1).bookList.size() > 0) {
                                        adapter.setRecommendInfo(listApiResponse.data.get(1));
                                    }

                                    if (listApiResponse.data != null
                                            && listApiResponse.data.get(2).bookList != null
                                            && listApiResponse.data.get(2).bookList.size() > 0) {
                                        adapter.setColumnInfo(listApiResponse.data.get(2));
                                    }

                                    if (listApiResponse.data != null
                                            && listApiResponse.data.get(3).bookList != null
                                            && listApiResponse.data.get(3).bookList.size() > 0) {
                                        adapter.setAdInfo(listApiResponse.data.get(3));
                                        lastFindId = listApiResponse.data.get(3).id;
                                    }
                                    break;
                            }
                            // lastFindId is not reset in this method, so outside the refresh path
                            // it can keep a value from an earlier list. A value of 0 here ends
                            // paging.
                            if (lastFindId == 0) {
                                noMoreData = true;
                                adapter.setLoadState(3);
                            } else {
                                adapter.setLoadState(0);
                            }
                        } else if (listApiResponse.isSuccess() && listApiResponse.data != null
                                || listApiResponse.data != null && listApiResponse.data.size() <= 0) {
                            noMoreData = true;
                            adapter.setLoadState(3);
                        }  else if (!listApiResponse.isSuccess()) {
                            // A failed response sets state 2, the same state initView sets, and
                            // shows msg as a toast only when it is non-empty.
                            adapter.setLoadState(2);
                            if(StringUtils.isNotEmpty(listApiResponse.msg)) {
                                ToastUtils.show(listApiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows onStart and onStop, so the banner does not rotate while the fragment is
        // stopped.
        banner.setAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.setAutoPlay(false);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // Page start and end statistics follow visibility, so each onResume() is matched by a later onPause().
        if (isVisibleToUser) {
            // visible
            onResume();
        } else {
            // invisible
            onPause();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. The delayed runnables check swipeLayout for this
        // case.
        unbinder.unbind();
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Retries from the network image that is shown when the device is offline.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束统计
        TCAgent.onPageEnd(getActivity(), "精选首页页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面开始统计
        TCAgent.onPageStart(getActivity(), "精选首页页面进入");
    }
}
