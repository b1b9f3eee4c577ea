/*
 * Shows the user's recharge records a page at a time in a RecyclerView, with pull-to-refresh and
 * load-on-scroll. newInstance sets payType, which loadData turns into the request status, and the
 * starting pageNumber. initView builds the adapter and both listeners, and each listener ends in
 * loadData. loadData requests 20 records per page and feeds RechargercordAdapter through
 * updateItems and setLoadState. loadingMore and refreshCount, together with the isRefresh and
 * noMoreData flags, keep the listeners in step with requests still in flight.
 */
package com.weldevia.xs.ui.main.My;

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
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.PayRecords;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class ChongzhijiluFragment extends BaseFragment {


    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    Unbinder unbinder;
    private RechargercordAdapter adapter;
    private String payType;
    /**
     * Page requested by the next loadData call. A value of 1 means a fresh first page, and the
     * scroll listener raises it by one before each further load.
     */
    private int pageNumber=1;
    /**
     * True while a request from the current refresh generation is outstanding; it blocks extra
     * scroll-triggered loads.
     */
    private boolean loadingMore;
    /**
     * Refresh generation counter, raised on each pull-to-refresh. Each request remembers the value
     * it started with and ignores its result if the counter has moved since.
     */
    private int refreshCount;
    /**
     * payType and pageNumber are stored in fields; payType is also kept in the arguments Bundle.
     * loadData calls payType.equals, so payType must be set before that runs.
     */
    public static ChongzhijiluFragment newInstance(String payType,int pageNumber) {
        ChongzhijiluFragment f = new ChongzhijiluFragment();
        Bundle args = new Bundle();
        args.putString("payType", payType);
        f.setArguments(args);
        f.payType = payType;
        f.pageNumber = pageNumber;
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_commen_paihang;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    protected void initView(View rootView) {

        ClickUtils.reset();

        // The adapter starts in STATE_HIDDEN, the same state set whenever no further page is
        // expected.
        adapter = new RechargercordAdapter(context);
        adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(layoutManager);
        rvSc.setAdapter(adapter);


        //SwipeRefreshLayout的颜色
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and re-enables paging. Setting isRefresh
                // stops loadData from showing or hiding its own loading view. The swipe indicator
                // is cleared as soon as the request is sent, not when it ends.
                adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
                noMoreData=false;
                isRefresh=true;
                pageNumber=1;
                refreshCount++;
                loadData();
                swipeLayout.setRefreshing(false);
            }
        });

        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll by onScrolled and read when scrolling stops, so it holds the
            // last row visible at that moment.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops with the last row visible and noMoreData is false, the next
                // page is requested, unless a load is still in flight or the network is unavailable.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    // If getItemCount is 21, only a last visible position of 20 passes this check.
                    if((lastVisiblePosition+1)==adapter.getItemCount()){
                        if(!noMoreData&&!loadingMore&&NetworkUtils.isNetworkAvailable(XsApp.getInstance())){
                            // Footer mode 1 and isRefresh set to true keep the full-screen loading
                            // view off while the next page loads.
                            adapter.setLoadState(1);
                            pageNumber++;
                            isRefresh=true;
                            loadData();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition=((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

    }


    @Override
    protected void loadData() {

        // isRefresh separates the retry-button path, which shows the full-screen loading view,
        // from pull and scroll loads, which do not; onFinish hides that view under the same test.
        if (!isRefresh) showLoading();
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            loadingMore = true;
            // Example: a page 3 request starts with refreshCount 2, and a pull-to-refresh then
            // raises it to 3. When the old reply arrives, onSuccess returns early and onFinish
            // leaves loadingMore to the newer request.
            final int requestRefresh = refreshCount;
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            int status = 0;
            // Falls back to the arguments Bundle when the field is null, as after the system
            // recreates the fragment. status is 1 only for the literal "完成" and 0 for anything
            // else.
            if (payType == null) payType = getArguments().getString("payType");
            if (payType.equals("完成")) {
                status = 1;
            }
            // Requests 20 records for pageNumber; this 20 has to match the full-page tests below.
            subscription = ApiClient.getInstance().getPayRecords(status, UserSession.getOpenId(), UserSession.getToken(), 20, pageNumber)
                    .subscribe(new ApiSubscriber<ApiResponse<List<PayRecords>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<PayRecords>> response) {
                            super.onSuccess(response);
                            if (requestRefresh != refreshCount) return;
                            if (response.isLogin){
                                if (response.isSuccess()) {

                                    // A full page of 20 or more rows puts the footer in mode 0 so
                                    // scrolling can fetch more. A short page, such as 7 rows, sets
                                    // noMoreData and stops paging. An empty later page only ends
                                    // paging, while an empty first page also shows the no-data
                                    // layout.
                                    if (pageNumber > 1) {
                                        if (response.data != null && response.data.size() > 0) {
                                            adapter.updateItems(response.data, pageNumber);
                                            if (response.data.size()>=20){
                                                adapter.setLoadState(0);
                                            }else {
                                                noMoreData=true;
                                                adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
                                            }

                                        } else {
                                            noMoreData = true;
                                            adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
                                        }
                                    } else {
                                        if (response.data != null&&response.data.size()>0) {
                                            layoutNodate.setVisibility(View.GONE);
                                            adapter.updateItems(response.data, pageNumber);
                                            if (response.data.size()>=20){
                                                adapter.setLoadState(0);
                                            }else {
                                                noMoreData=true;
                                                adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
                                            }

                                        } else {

                                            noMoreData = true;
                                            adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
                                            layoutNodate.setVisibility(View.VISIBLE);
                                        }
                                    }


                                } else {
                                    // A response that is not a success is treated like an empty
                                    // result: paging stops and the no-data layout appears, on
                                    // later pages as well.
                                    noMoreData = true;
                                    adapter.setLoadState(RechargercordAdapter.STATE_HIDDEN);
                                    layoutNodate.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // When isLogin is false, openId and token are emptied, a toast is
                                // shown and LoginActivity is started with this fragment's name.
                                UserSession.setOpenId("");
                                UserSession.setToken("");
                                ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                LoginActivity.start(context, "ChongzhijiluFragment");
                            }

                        }

                        @Override
                        public void onFailure(String reason) {
                            super.onFailure(reason);
                            // Shows the retry image, and on later pages returns the footer to mode
                            // 0. Unlike onSuccess, this runs without checking refreshCount.
                            imgNetwork.setVisibility(View.VISIBLE);
                            if (pageNumber > 1) adapter.setLoadState(0);
                        }

                        @Override
                        public void onFinish(boolean isOk, ApiResponse<List<PayRecords>> tApiResponse, Throwable error) {
                            super.onFinish(isOk, tApiResponse, error);
                            // Runs after both success and failure. loadingMore is cleared only for
                            // the current generation, so a stale reply cannot unblock scroll loads
                            // while a newer request is running.
                            if (!isRefresh) hideLoading();
                            if (requestRefresh == refreshCount) loadingMore = false;
                        }
                    });
        }else {
            if (!isRefresh) hideLoading();
            // Offline, no request is made.
            imgNetwork.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(mInflater, container, savedInstanceState);
        // Binds the @BindView fields and the retry click on the view that super returned; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the retry listener; a second unbind would throw
        // IllegalStateException.
        unbinder.unbind();
    }


    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Tapping the retry image clears isRefresh, so loadData shows the full-screen loading
        // view, and reloads the current pageNumber.
        isRefresh = false;
        loadData();
    }
}
