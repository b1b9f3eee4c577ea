/*
 * Builds a pull-to-refresh list screen that may first report a push open, then fetches categories
 * and hands the first four non-empty ones to FreeAdapter slots. initViews wires the title bar,
 * refresh and adapter; initData checks connectivity and either starts loadCategories or shows the
 * offline image, whose tap retries. A shared eventRegistered flag from the base class decides
 * whether the loading indicator is shown and hidden around each fetch.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class FreeActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private FreeAdapter adapter;
    String message = "";
    int pushId = -1;

    /**
     * Callers use this instead of a bare Intent so the slide-in transition is applied; no extras
     * are set, so a screen opened this way skips the push report in initViews.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FreeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commen_activity;
    }

    @Override
    public void initViews() {
        viewTitle.setTitle("免费");
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Both extras come from whoever started the activity. The report below fires only when msg
        // is non-empty and PUSHID is present; for example msg set with no PUSHID leaves pushId at
        // -1 and nothing is sent.
        message = getIntent().getStringExtra("msg");
        pushId = getIntent().getIntExtra("PUSHID", -1);
        if (StringUtils.isNotEmpty(message) && pushId != -1) {
            // The response is only handed to the base subscriber; nothing on this screen reads it.
            subscription = ApiClient.getInstance().reportPush(pushId, 2)
                    .subscribe(new ApiSubscriber<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            super.onSuccess(response);
                        }

                    });
        }


        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData starts an asynchronous fetch, so the spinner is stopped right away
                // rather than when data arrives; the null check covers a callback after the views
                // were unbound.
                initData();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        adapter = new FreeAdapter(this, rvSc);
        rvSc.setAdapter(adapter);
        rvSc.setItemAnimator(new CustomItemAnimator());
        // Zero change duration lets notifyDataSetChanged redraw items without the animator running
        // a change animation.
        rvSc.getItemAnimator().setChangeDuration(0);
    }

    @Override
    public void initData() {
        // When eventRegistered is true, neither branch touches the loading indicator, so shows and
        // hides stay paired.
        if (!eventRegistered) {
            showLoading();
        }
        // The offline path hides loading immediately because no request will finish to hide it
        // later; the network image stays visible as a retry button.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            loadCategories();
        } else {
            if (!eventRegistered) {
                hideLoading();
            }
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCategories() {
        // Fills adapter slots by position: entries 0 to 3 become the recommend, limited, new and
        // finished categories, each only when present with a non-empty bookInfos.
        subscription  = ApiClient.getInstance().getCategories(15)
                .subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> response) {
                        super.onSuccess(response);
                        // Example: a successful response with two entries, the second having empty
                        // bookInfos, sets only the recommend slot, yet still turns on the footer
                        // and refreshes the list.
                        if (response.isSuccess() && (response.data != null && response.data.size() > 0)) {
                            if (response.data.get(0).bookInfos != null && response.data.get(0).bookInfos.size() > 0) {
                                adapter.setRecommendCategory(response.data.get(0));
                            }
                            if (response.data.size() > 1 && response.data.get(1).bookInfos != null && response.data.get(1).bookInfos.size() > 0) {
                                adapter.setLimitedCategory(response.data.get(1));
                            }
                            if (response.data.size() > 2 && response.data.get(2).bookInfos != null && response.data.get(2).bookInfos.size() > 0) {
                                adapter.setNewCategory(response.data.get(2));
                            }
                            if (response.data.size() > 3 && response.data.get(3).bookInfos != null && response.data.get(3).bookInfos.size() > 0) {
                                adapter.setFinishedCategory(response.data.get(3));
                            }
                            adapter.setHasFooter(true);
                            adapter.notifyDataSetChanged();
                        } else if ((!response.isSuccess() || response.data == null || response.data.size() <= 0)
                                && !response.isSuccess() && StringUtils.isNotEmpty(response.msg)) {
                            // Reached only when the call was not successful and carries a message;
                            // a successful but empty list shows nothing and leaves the adapter as
                            // it was.
                            ToastUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<NovelCategoryInfoVo>> response, Throwable throwable) {
                        super.onFinish(success, response, throwable);
                        // Uses the same eventRegistered check as the show in initData, keeping the
                        // pair balanced.
                        if (!eventRegistered)
                            hideLoading();
                    }

                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Shows the indicator unconditionally, whereas initData shows it only when eventRegistered
        // is false.
        showLoading();
        initData();
    }
}
