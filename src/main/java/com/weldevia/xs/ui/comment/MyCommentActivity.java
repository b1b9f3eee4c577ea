/*
 * Lists the signed-in user's own comments, loaded from the API into a MyCommentAdapter in a
 * vertical list. initViews builds the list and initData runs the request; the network image is
 * shown when the device is offline or the request fails, and tapping it calls initData again. A
 * reply with comments fills the adapter and stores their count in UserSession, an empty reply
 * shows the no-data layout, and a reply flagged as not logged in clears the stored token and
 * openId and opens the login screen.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity {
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

    private MyCommentAdapter adapter;

    public static void start (Activity activity) {
        Intent intent = new Intent(activity, MyCommentActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycomment;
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
        adapter = new MyCommentAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(layoutManager);
        rvSc.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The loading indicator is shown only when the inherited eventRegistered is false, and
        // both onFinish and the offline branch hide it under the same test, so show and hide stay
        // paired.
        if (!eventRegistered) {
            showLoading();
        }
        // Hidden up front so a retry does not keep the no-data view from an earlier empty result.
        layoutNodate.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            // The request uses the stored token with the fixed arguments 20 and 1, and is kept in
            // the inherited subscription field.
            subscription = ApiClient.getInstance().getUserComments(UserSession.getToken(), 20, 1)
                    .subscribe(new ApiSubscriber<ApiResponse<List<CommentInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<CommentInfo>> response){
                            super.onSuccess(response);
                            // isLogin is checked before isSuccess, so a logged-out reply goes to
                            // the login branch whatever its success flag says.
                            if (response.isLogin) {
                                if (response.isSuccess()) {
                                    if (response.data != null && response.data.size() > 0) {
                                        layoutNodate.setVisibility(View.GONE);
                                        // The stored count is the number of comments in this
                                        // reply.
                                        UserSession.setCommentCount(response.data.size());
                                        // pageIndex is an inherited field, passed through to the
                                        // adapter unchanged.
                                        adapter.updateComments(response.data, pageIndex);
                                    } else {
                                        layoutNodate.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtils.show(response.msg);
                                }
                            } else {
                                // Clearing token and openId ends the local session before the
                                // toast and the login screen appear.
                                UserSession.setToken("");
                                UserSession.setOpenId("");
                                ToastUtils.showLong("\u4f60\u7684\u8d26\u53f7\u5df2\u5728\u522b\u7684\u624b\u673a\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                                LoginActivity.start(MyCommentActivity.this, "\u53d1\u5e03\u8bc4\u8bba");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            ToastUtils.show(msg);
                            // Showing the network image gives the user a way to retry through
                            // onViewClicked.
                            imgNetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish(boolean success, ApiResponse<List<CommentInfo>> apiResponse, Throwable error) {
                            super.onFinish(success, apiResponse, error);
                            // Hidden under the same eventRegistered test that guarded showLoading.
                            if (!eventRegistered) {
                                hideLoading();
                            }
                        }
                    });
        } else {
            // No request is made offline, so the indicator is hidden at once.
            if (!eventRegistered) {
                hideLoading();
            }
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Retrying reruns the whole of initData, including the network check and the loading
        // indicator.
        initData();
    }
}
