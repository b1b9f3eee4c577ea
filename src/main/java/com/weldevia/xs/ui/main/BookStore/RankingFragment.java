/*
 * Shows a list of ranking sections. loadData starts a new thread that requests the section list
 * with first argument 7 and gives a successful, non-empty result to RankingAdapter.
 * Pull-to-refresh repeats loadData after 1 second, and tapping the network image retries when
 * offline. Item clicks come back through onItemClick, which is throttled by ClickUtils and opens
 * one of two column list activities depending on the position.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class RankingFragment extends BaseFragment implements RankingAdapter.OnItemClickListener{

    private RankingAdapter adapter;

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    protected void initView(View view) {
        // Resets ClickUtils when the view is set up, before any onItemClick calls canClick.
        ClickUtils.reset();

        // 设置下拉刷新的按钮的颜色
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);

        // 设置手动刷新的监听事件
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload runs 1 second after the pull.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 更新数据
                        if (swipeLayout != null) {
                            // Skipped if the views were unbound during the delay.
                            loadData();
                        }
                        // 更新完后调用该方法结束刷新
                        if (swipeLayout != null) {
                            // swipeLayout is null if onDestroyView() unbound the views during the delay.
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }

        });

        adapter = new RankingAdapter(getActivity());
        // The fragment itself receives item clicks through onItemClick.
        adapter.setOnItemClickListener(this);
        LinearLayoutManager  llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(llm);
        rvSc.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // When online, the error image is hidden and the list shown before the request starts.
        // When offline, the reverse happens.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            swipeLayout.setVisibility(View.VISIBLE);
            // 加载推荐位数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The subscription is made from this new thread.
                    loadRankings();
                }
            }).start();

        } else {
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadRankings() {
        ApiClient.getInstance().getFindList(7, UserSession.getOpenId(), RequestParams.getChannel(getActivity()), null, 1)
            .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                @Override
                public void onSuccess(ApiResponse<List<FindInfo>> listApiResponse) {
                    super.onSuccess(listApiResponse);

                    // A successful non-empty list replaces the adapter data, and a successful
                    // empty list keeps the old rows. A failure shows msg as a toast even when msg
                    // is empty.
                    if (listApiResponse.isSuccess() && listApiResponse.data.size() > 0) {
                        adapter.setData(listApiResponse.data);
                    }else if (!listApiResponse.isSuccess()){
                        ToastUtils.show(listApiResponse.msg);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    super.onFailure(errorMessage);
                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(FindInfo ranking, int position) {

        if (ClickUtils.canClick()) {

            // The position picks the screen: 1 and 4 open ColumnListActivity, 2, 3 and 5 open
            // ColumnListActivity1, and any other position does nothing. Example: position 3 opens
            // ColumnListActivity1 with ranking.id and ranking.title.
            switch (position) {
                case 1:
                case 4:
                    ColumnListActivity.start(getActivity(), ranking.id, ranking.title);
                    break;
                case 2:
                case 3:
                case 5:
                    ColumnListActivity1.start(getActivity(), ranking.id, ranking.title);
                    break;
                default:
                    break;
            }

        } else {
            // Shown when canClick returns false, and the click is dropped.
            ToastUtils.show("你点击的速度太快了");
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        // Unlike the home page, visibility does not call onResume() or onPause() here.
        super.onUserVisibleChanged(isVisibleToUser);
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Retries loading from the network image that is shown when offline.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束统计
        TCAgent.onPageEnd(getActivity(), "精选排行页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面开始统计
        TCAgent.onPageStart(getActivity(), "精选排行页面进入");
    }
}
