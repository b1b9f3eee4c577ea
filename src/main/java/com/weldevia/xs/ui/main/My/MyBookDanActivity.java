/*
 * Lists the NovelBookCollectIntro records collected by the current user and lets the user open
 * one, remove one by tapping its cover, or remove all of them with the title's right button. The
 * records are read from the local greenDAO table, filtered by UserSession.getOpenId() and ordered
 * newest CurTime first. intros is the one list the adapter shows, and every change either empties
 * it or clears and reloads it through initData(). Removing one record also sends
 * updateBookDanCollect with "sub" for its id, and the list reloads without waiting for the reply.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.greendao.gen.NovelBookCollectIntroDao;
import com.weldevia.xs.recyclerview.SwipeItemLayout;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.ui.find.BookDanDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyBookDanActivity extends BaseActivity implements MyBookDanAdapter.OnCoverClickListener, MyBookDanAdapter.OnItemClickListener {


    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.view_title)
    LinearLayout viewTitle;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;

    private MyBookDanAdapter adapter;
    /**
     * Shared by the query, the adapter and both delete paths. initData() appends to it, so it must
     * be empty before each call.
     */
    private List<NovelBookCollectIntro> intros = new ArrayList<>();


    /**
     * No extras are put in the intent, so the list comes only from the local query.
     */
    public static void start(Activity activity, String str) {
        Intent intent = new Intent(activity, MyBookDanActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mybookdan_activity;
    }

    @Override
    public void initViews() {
        // The activity is both the cover and the item listener, so taps on the adapter's rows land
        // in onCoverClick() and onItemClick() below.
        adapter = new MyBookDanAdapter(this);
        adapter.setLoadState(2);
        rvSc.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        //纵向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter.setCoverClickListener(this);
        adapter.setItemClickListener(this);
        rvSc.setLayoutManager(layoutManager);
        rvSc.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The DAO field is inherited and may not be set yet, so it is fetched from the app's DAO
        // session on first use.
        if (novelBookCollectIntroDao == null) {
            novelBookCollectIntroDao = XsApp.getDaoInstant().getNovelBookCollectIntroDao();
        }


        //查询当前用户收藏的书单
        intros.addAll(novelBookCollectIntroDao.queryBuilder().where(NovelBookCollectIntroDao.Properties.OpenId.eq(UserSession.getOpenId()))
                .orderDesc(NovelBookCollectIntroDao.Properties.CurTime).list());
        // The query above appends, so with two stored rows a second call on an uncleared list
        // would show four; onCoverClick() clears intros first for this reason.
        adapter.setBooks(intros);
        // With no rows, the no-data layout is shown and the clear-all button is hidden, so that
        // button only appears when there is something to delete.
        if (intros.size() > 0) {
            layoutNodate.setVisibility(View.GONE);
            tvTitleRight.setVisibility(View.VISIBLE);
        } else {
            tvTitleRight.setVisibility(View.GONE);
            layoutNodate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Deletes each shown row from the local table one at a time. No server request is
                // made here, unlike onCoverClick().
                for (NovelBookCollectIntro intro : intros
                ) {
                    novelBookCollectIntroDao.delete(intro);
                }
                // After the loop the list and the adapter are emptied directly instead of
                // re-running the query.
                intros.clear();
                adapter.setBooks(intros);
                tvTitleRight.setVisibility(View.GONE);
                layoutNodate.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onItemClick(NovelBookCollectIntro intro) {
        BookDanDetailActivity.start(this, intro);
    }

    @Override
    public void onCoverClick(NovelBookCollectIntro intro) {
        // Steps run in order: delete the local row, clear intros, start the server update, then
        // reload through initData(). The reload then misses the deleted record, and clearing first
        // keeps the append from duplicating rows.
        novelBookCollectIntroDao.delete(intro);
        intros.clear();
        // The request's result is used only by the base ApiSubscriber's onSuccess, and the
        // inherited subscription field is replaced by this call.
        subscription = ApiClient.getInstance().updateBookDanCollect(intro.getId(), "sub")
                .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onSuccess(ApiResponse<Integer> response) {
                        super.onSuccess(response);
                    }
                });
        initData();

    }

}
