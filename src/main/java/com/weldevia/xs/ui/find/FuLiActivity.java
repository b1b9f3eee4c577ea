/*
 * Shows a list of activities fetched from the server and lets the user pull to reload it or tap a
 * network image to retry. initViews sets up the title bar, the FuliAdapter with its footer hidden
 * (load state 2), and the swipe layout. initData hides the empty-state layout, then either shows
 * the network image or asks ApiClient.getActivities for the list. The reply either fills the
 * adapter, shows the empty-state layout, toasts the server message, or shows the network image.
 * The isRefresh, noData and page fields are shared between the refresh listener and initData.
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
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class FuLiActivity extends BaseActivity {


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
     * Created in initViews; initData feeds it, so initViews must run before any reply arrives.
     */
    private FuliAdapter adapter;
    /**
     * True only while onRefresh calls initData, so initData skips showLoading while the swipe
     * spinner is already on screen.
     */
    private boolean isRefresh = false;
    /**
     * Set when a successful reply carries no rows, and cleared on each pull-to-refresh.
     */
    private boolean noData = false;
    /**
     * Stays 1 in this class; updateItems treats page 1 as "replace the list" rather than "append".
     */
    private int page = 1;


    /**
     * Called after startActivity so the slide-in animation applies to this transition.
     */
    public static void start(Activity activity) {

        activity.startActivity(new Intent(activity,FuLiActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.stay_300);


    }

    @Override
    public int getLayoutId() {
        return R.layout.commen1_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setTitle("领福利");
        viewTitle.setmBottomTvStatus(true);

        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        adapter = new FuliAdapter(this);
        // load state 2: footer hidden
        adapter.setLoadState(2);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(manager);

        rvSc.setAdapter(adapter);

        // All three colors are the same, so the refresh spinner stays solid red.
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setLoadState(2);
                isRefresh = true;

                noData = false;
                page = 1;
                initData();
                // initData only reads isRefresh before the request is sent, so the flag can be
                // cleared as soon as initData returns.
                isRefresh = false;
                // Stops the spinner right after the request is sent rather than when the reply
                // arrives; the null check covers a layout field that unbind has cleared.
                if (swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                }

            }
        });

    }

    @Override
    public void initData() {

        // Hidden on every attempt so an earlier empty result does not stay over new rows.
        layoutNodate.setVisibility(View.GONE);
        // With no network no request is made and only the retry image is shown.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            if (!isRefresh) {
                showLoading();
            }
            // The subscription is stored in the subscription field; the callbacks below run when
            // the reply or error arrives.
            subscription = ApiClient.getInstance().getActivities().subscribe(new ApiSubscriber<ApiResponse<List<AllActivior>>>() {
                @Override
                public void onNext(ApiResponse<List<AllActivior>> response) {
                    super.onNext(response);

                    if (response.isSuccess()) {
                        // Rows are shown only for a non-empty list on page 1; null or empty data
                        // goes to the else branch. For example, 3 rows replace the adapter list,
                        // while 0 rows show the empty-state layout and leave the current rows in
                        // place.
                        if (response.data!=null && response.data.size()>0 && page==1){
                            adapter.updateItems(response.data, page);
                            adapter.setLoadState(2);
                        }else{
                            layoutNodate.setVisibility(View.VISIBLE);
                            noData = true;
                            adapter.setLoadState(2);
                        }

                    }else {
                        // An unsuccessful reply only shows the server's message, and the list
                        // stays as it was.
                        ToastUtils.show(response.msg);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // On failure the network image appears, and tapping it calls initData again.
                    imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<AllActivior>> response, Throwable e) {
                    super.onFinish(success, response, e);

                    // Runs after both success and failure, so the loading view is always hidden,
                    // including after a refresh that never showed it.
                    hideLoading();
                }
            });

        } else {
            imgNetwork.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base onCreate has run.
        ButterKnife.bind(this);
    }


    /**
     * Retry handler for the network image; it repeats the same request.
     */
    @OnClick(R.id.img_network)
    public void onViewClicked() {

        initData();
    }

}
