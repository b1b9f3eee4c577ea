/*
 * Shows one recommended column as a pull-to-refresh list. It takes a column id and a fallback
 * title through the Intent, builds at most one `RecommendInfo` from the column response and hands
 * it to `RecommendListAdapter`. The same `load` runs on first display, on refresh and on retry.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.bean.lty.RecommendInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城首页推荐栏目的“更多”：下拉刷新的推荐列表，栏目（id）标题下列出它的书（RecommendListAdapter）。
 */
public class RecommendListActivity extends BaseActivity {
    /**
     * Intent keys shared by `start` and `initViews`.
     */
    private static final String EXTRA_RECOMMEND_ID = "RECOMMEND_ID";
    private static final String EXTRA_RECOMMEND_TITLE = "RECOMMEND_TITLE";

    TitleView viewTitle;
    RecyclerView rvSc;
    SwipeRefreshLayout swipeLayout;
    TextView tvLoadText;
    ImageView imgNetwork;

    private RecommendListAdapter adapter;
    private int recommendId;
    private String recommendTitle;

    /**
     * Callers should open this screen through this method so that both extras are set.
     */
    public static void start(Activity activity, int id, String title) {
        Intent intent = new Intent(activity, RecommendListActivity.class);
        intent.putExtra(EXTRA_RECOMMEND_ID, id);
        intent.putExtra(EXTRA_RECOMMEND_TITLE, title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_list;
    }

    @Override
    public void initViews() {
        // A missing id falls back to 0.
        recommendId = getIntent().getIntExtra(EXTRA_RECOMMEND_ID, 0);
        recommendTitle = getIntent().getStringExtra(EXTRA_RECOMMEND_TITLE);
        // An empty or missing title keeps the layout's own title.
        if (StringUtils.isNotEmpty(recommendTitle)) {
            viewTitle.setTitle(recommendTitle);
        }
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new RecommendListAdapter(this);
        rvSc.setLayoutManager(new LinearLayoutManager(this));
        rvSc.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
    }

    @Override
    public void initData() {
        // The first load shows the full loading indicator; later refreshes show only the swipe
        // spinner.
        showLoading();
        load();
    }

    /**
     * 重试
     */
    public void onViewClicked() {
        // Retry hides the network-error image before loading again.
        imgNetwork.setVisibility(View.GONE);
        showLoading();
        load();
    }

    private void load() {
        subscription = ApiClient.getInstance().getColumnBooks(recommendId, UserSession.getOpenId(), 30, 1)
                .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<FindInfo> response) {
                        FindInfo info = response.data;
                        List<RecommendInfo> list = new ArrayList<>();
                        // The list stays empty unless the response succeeded and has at least one
                        // book, and that empty list still replaces the current content.
                        if (response.isSuccess() && info != null && info.bookList != null && !info.bookList.isEmpty()) {
                            RecommendInfo recommend = new RecommendInfo();
                            recommend.id = info.id;
                            // The server title wins, and the title passed in through the Intent is
                            // the fallback.
                            recommend.title = StringUtils.isNotEmpty(info.title) ? info.title : recommendTitle;
                            recommend.description = info.description;
                            recommend.bookList = new ArrayList<>(info.bookList);
                            list.add(recommend);
                        }
                        adapter.updateList(list, 1);
                        // The "暂无数据" text is shown only for an empty result.
                        tvLoadText.setText(list.isEmpty() ? "暂无数据" : "");
                        tvLoadText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        imgNetwork.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure, content that is already shown stays, and the error image
                        // appears only when the adapter has no items.
                        if (adapter.getItemCount() == 0) {
                            imgNetwork.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<FindInfo> data, Throwable e) {
                        // `onFinish` receives a success flag, so both the spinner and the loading
                        // indicator are cleared after either outcome.
                        swipeLayout.setRefreshing(false);
                        hideLoading();
                    }
                });
    }
}
