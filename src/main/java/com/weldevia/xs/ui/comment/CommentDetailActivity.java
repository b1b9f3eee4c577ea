/*
 * Shows a book's comments as a paged list, 20 per request, with pull-to-refresh, loading the next
 * page when the list is scrolled to its end, a retry image after network errors, and a button to
 * write a comment. The fields pageIndex, finishing and eventRegistered come from the base activity
 * and tie these paths together. Refresh and scroll set eventRegistered so initData skips the
 * full-screen loading, finishing blocks further page loads once a page comes back short or empty,
 * and a visible network image keeps the scroll path from advancing pageIndex. A
 * CommentSuccessEvent reloads the first page.
 */
package com.weldevia.xs.ui.comment;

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
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.CommentSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_pinglun)
    ImageView imgPinglun;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    private ShupingDetailAdapter adapter;

    /**
     * Unlike CommentActivity.start, a null book opens nothing and shows no message.
     */
    public static void start(Activity activity, BookInfo bookInfo) {
        if (bookInfo != null) {
            Intent it = new Intent(activity, CommentDetailActivity.class);
            it.putExtra("bookInfo", bookInfo);
            activity.startActivity(it);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commentdetail;
    }

    @Override
    public void initViews() {
        selectedBook = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        if (selectedBook != null)
            viewTitle.setTitle("评论 (" + selectedBook.commentNumber + ")");
        adapter = new ShupingDetailAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(linearLayoutManager);
        rvSc.setAdapter(adapter);

        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sets load state 2, drops back to page 1 and skips the loading dialog;
                // the spinner is turned off as soon as initData returns.
                adapter.setLoadState(2);
                eventRegistered = true;
                pageIndex = 1;
                initData();
                swipeLayout.setRefreshing(false);
            }
        });

        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Remembered for onScrollStateChanged, which only runs when the scroll state
                // changes.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition(); //拿到最后的位置
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops on the last item and no earlier page came
                // back short, e.g. with 20 items a last visible position of 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !finishing) {
                    adapter.setLoadState(1);
                    // After a failed fetch the same page is requested again.
                    if (imgNetwork.getVisibility() != View.VISIBLE)
                        pageIndex = pageIndex + 1;
                    eventRegistered = true;
                    initData();

                }
            }
        });

    }

    @Override
    public void initData() {

        // The loading dialog is shown only for the first load and the network retry, where
        // eventRegistered is false.
        if (!eventRegistered) {
            showLoading();
        }
        // Hidden at the start of each load so it reappears only if this fetch finds nothing on
        // page 1.
        layoutNodate.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            // Twenty comments per page, which is why a page of 20 or more means more may follow.
            subscription = ApiClient.getInstance().getBookComments(selectedBook.id, 20, pageIndex).subscribe(new ApiSubscriber<ApiResponse<List<CommentInfo>>>() {
                @Override
                public void onSuccess(ApiResponse<List<CommentInfo>> response) {
                    super.onSuccess(response);
                    if (response.isLogin) {
                        if (response.isSuccess()) {
                            // Later pages and the first page are handled alike, except that an
                            // empty first page shows the no-data layout.
                            if (pageIndex>1){
                                if (response.data != null && response.data.size() > 0) {
                                    finishing = false;
                                    adapter.setComments(response.data, pageIndex);
                                    // A page of 20 sets state 0 and keeps loading possible, while
                                    // a page of 13 marks the last page with finishing true and
                                    // state 2.
                                    if (response.data.size() >= 20){
                                        adapter.setLoadState(0);
                                    }else {
                                        finishing = true;
                                        adapter.setLoadState(2);
                                    }
                                } else {
                                    finishing = true;
                                    adapter.setLoadState(2);
                                }
                            }else {
                                if (response.data != null && response.data.size() > 0) {
                                    finishing = false;
                                    adapter.setComments(response.data, pageIndex);
                                    if (response.data.size() >= 20){
                                        adapter.setLoadState(0);
                                    }else {
                                        finishing = true;
                                        adapter.setLoadState(2);
                                    }
                                } else {
                                    layoutNodate.setVisibility(View.VISIBLE);
                                    finishing = true;
                                    adapter.setLoadState(2);
                                }
                            }
                        } else {
                            // A refusal from the server leaves finishing and pageIndex as they are
                            // and shows the server's message.
                            adapter.setLoadState(2);
                            ToastUtils.show(response.msg);
                        }
                    } else {
                        // The session was rejected, so token and openId are cleared before the
                        // login screen opens.
                        UserSession.setToken("");
                        UserSession.setOpenId("");
                        ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                        LoginActivity.start(CommentDetailActivity.this, "发布评论");
                    }

                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    ToastUtils.show(message);
                    // The visible network image makes the next scroll-to-end fetch the same page
                    // instead of the next one, and it can be tapped to retry.
                    imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean complete, ApiResponse<List<CommentInfo>> response, Throwable error) {
                    super.onFinish(complete, response, error);
                    // Mirrors the showLoading condition in initData so a dialog opened there is
                    // closed here.
                    if (!eventRegistered) {
                        hideLoading();
                    }
                }
            });
        } else {
            // Without network no request is made; the loading dialog is closed and the retry image
            // shown.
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

    @OnClick({R.id.img_network, R.id.img_pinglun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_network:
                // Retry keeps pageIndex, so the page that failed is fetched again, this time with
                // the loading dialog.
                eventRegistered = false;
                initData();
                break;
            case R.id.img_pinglun:
                // Writing a comment needs a logged-in user; otherwise the login screen opens.
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        CommentActivity.start(this, selectedBook);
                    } else {
                        LoginActivity.start(this, "评论列表");
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, as the UI calls in initData need; CommentActivity posts it
     * after a review is published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDetailCommenEvent(CommentSuccessEvent event) {
        // Goes back to page 1 so the new comment is fetched; eventRegistered is left as it was.
        pageIndex = 1;
        initData();
    }
}
