/*
 * Grade detail screen. start opens it with a slide transition, and initViews wires the title's
 * back action and a vertical RecyclerView backed by a MyGradeDetailAdapter. initData fetches the
 * grade list from the API, passing a successful, non-null result to the adapter and toasting the
 * server message otherwise. A loading indicator is shown for the duration of the request.
 */
package com.weldevia.xs.ui.main.My;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.MyGradeInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class MyGradeDetailActivity extends BaseActivity{
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MyGradeDetailAdapter adapter;
    /**
     * overridePendingTransition is called after startActivity on the launching activity so that
     * the enter and stay animations apply to this transition.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,MyGradeDetailActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.stay_300);
    }
    @Override
    public int getLayoutId() {
        return R.layout.my_grade_detail_activity;
    }

    @Override
    public void initViews() {
        // The title's left button closes this screen with finish() and returns no result.
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        viewTitle.setmBottomTvStatus(true);
        adapter = new MyGradeDetailAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(MyGradeDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        // Turns off the overscroll glow at the ends of the list.
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void initData() {
        // Every showLoading here is paired with hideLoading in onFinish.
        showLoading();
        ApiClient.getInstance().getGradeList().subscribe(new ApiSubscriber<ApiResponse<List<MyGradeInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<MyGradeInfo>> listApiResponse) {
                super.onSuccess(listApiResponse);
                // A response marked successful but with null data also falls to the toast branch,
                // which shows whatever msg holds.
                if (listApiResponse.isSuccess()&&listApiResponse.data!= null){
                    adapter.setGradeList(listApiResponse.data);
                }else {
                    ToastUtils.show(listApiResponse.msg);
                }
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<MyGradeInfo>> resp, Throwable ex) {
                // hideLoading sits here rather than in onSuccess. This covers the path that reports
                // a Throwable, where onSuccess may not run.
                super.onFinish(success, resp, ex);
                MyGradeDetailActivity.this.hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills viewTitle and recyclerview from the activity's
        // window, so it finds them only once the content view has been set.
        ButterKnife.bind(this);
    }
}
