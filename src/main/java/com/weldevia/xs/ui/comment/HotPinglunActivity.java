/*
 * Shows a list of hot comments in a RecyclerView through a HotPinglunAdapter that installs its own
 * grid layout manager. The inherited lifecycle asks for getLayoutId and then calls initViews and
 * initData; the title's left button closes the screen. initData hands the adapter the comments
 * field, which starts as an empty list.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.commonViews.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门评论
 */
public class HotPinglunActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private HotPinglunAdapter adapter;
    private List<CommentInfo> comments = new ArrayList<>();

    /**
     * Opens this screen from the given activity and plays the in_from_right / stay_300 transition
     * pair.
     */
    public static void start (Activity activity) {
        Intent intent = new Intent(activity, HotPinglunActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotshuping;
    }

    @Override
    public void initViews() {
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The adapter constructor sets rvSc's layout manager itself, so none is set here.
        adapter = new HotPinglunAdapter(HotPinglunActivity.this, rvSc);
        rvSc.setAdapter(adapter);
        rvSc.setHasFixedSize(true);
        // Nested scrolling is off so the list does not pass scroll gestures on to a scrolling
        // parent.
        rvSc.setNestedScrollingEnabled(false);

        // With an empty list getItemCount returns 0, so not even the footer row is shown.
        adapter.setComments(comments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, and must precede any use of the annotated view
        // fields.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.img_network)
    public void onViewClicked() {
    }
}
