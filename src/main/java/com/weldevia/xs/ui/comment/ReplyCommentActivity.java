/*
 * Shows one parent comment with its replies and lets a signed-in user post a reply either to that
 * parent or to a reply picked from the list. start puts the parent comment in the intent, and
 * initViews reads it and picks the bottom bar by login state. initData fetches the replies and
 * puts the parent at the top of the adapter's list, and onViewClicked posts the typed text. The
 * fields replyingToComment and replyTarget, set in onCommentClick, decide which comment the send
 * button answers. After a successful post, initData runs again so the list is reloaded.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.weldevia.xs.event.ReplyCommentEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyCommentActivity extends BaseActivity implements ReplyCommentAdapter.CommentClickListener{
    /**
     * Intent key shared by start and initViews; the value is read back with getSerializableExtra
     * and cast to CommentInfo.
     */
    public static final String EXTRA_COMMENT_INFO = "COMMENT_INFO";
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.layout_text)
    LinearLayout layoutText;
    @BindView(R.id.buttom)
    RelativeLayout buttom;

    /**
     * Comment whose thread is shown; its id is used both to fetch replies and as the thread id of
     * every post.
     */
    private CommentInfo parentComment;
    private ReplyCommentAdapter adapter;

    /**
     * True once onCommentClick picks a comment, so send answers replyTarget; false means send
     * answers parentComment, and a successful post sets it back to false.
     */
    private boolean replyingToComment;
    private CommentInfo replyTarget;

    /**
     * overridePendingTransition is called right after startActivity so the slide-in animation
     * applies to this launch.
     */
    public static void start(Activity context, CommentInfo comment) {
        Intent intent = new Intent(context, ReplyCommentActivity.class);
        intent.putExtra(EXTRA_COMMENT_INFO, comment);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.replycomment_activity;
    }

    @Override
    public void initViews() {
        // Stays null when the extra is absent; the null check below only guards the two flag
        // writes.
        parentComment = (CommentInfo) getIntent().getSerializableExtra(EXTRA_COMMENT_INFO);
        if (parentComment != null) {
            // The adapter later gets this same object as its first row, so these flags apply to
            // that row.
            parentComment.type = 1;
            parentComment.isDesLength = false;
        }

        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                hideKeyboard();
                finish();
            }
        });
        viewTitle.setmBottomTvStatus(true);

        // Signed-in users get the text input and send icon; others get layoutText, whose tap opens
        // the login screen. onReplyCommentEvent repeats this check.
        if (UserSession.isLogin()) {
            layoutEdit.setVisibility(View.VISIBLE);
            layoutText.setVisibility(View.GONE);
        } else {
            layoutText.setVisibility(View.VISIBLE);
            layoutEdit.setVisibility(View.GONE);
        }

        adapter = new ReplyCommentAdapter(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(mLinearLayoutManager);
        rvSc.setAdapter(adapter);
        // Row taps come back to onCommentClick, which sets up a reply to the tapped comment.
        adapter.setOnCommentClickListener(this);
    }

    @Override
    public void initData() {
        // When offline no request is made; only the retry icon is shown, and tapping it calls
        // initData again.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            imgNetwork.setVisibility(View.GONE);
            showLoading();
            // Each call stores its new request in subscription, replacing the one kept before.
            subscription = ApiClient.getInstance().getCommentReplies(parentComment.id).subscribe(new ApiSubscriber<ApiResponse<List<CommentInfo>>>() {

                @Override
                public void onSuccess(ApiResponse<List<CommentInfo>> result) {
                    super.onSuccess(result);
                    if (result.isSuccess()) {
                        if (result.data != null && result.data.size() > 0) {
                            // The parent goes first, so with 3 replies the adapter gets 4 rows and
                            // the parent is row 0.
                            result.data.add(0, parentComment);
                            adapter.setComments(result.data);
                        } else {
                            List<CommentInfo> datas = new ArrayList<>();
                            datas.add(parentComment);
                            // With no replies, the list is the parent followed by a CommentInfo
                            // built with -1.
                            datas.add(new CommentInfo(-1));
                            adapter.setComments(datas);
                        }
                    } else {
                        // A server-side failure shows the retry icon as well as the server's
                        // message.
                        imgNetwork.setVisibility(View.VISIBLE);
                        ToastUtils.show(result.msg);
                    }
                }

                @Override
                public void onFailure(String e) {
                    super.onFailure(e);
                    imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<CommentInfo>> result, Throwable throwable) {
                    super.onFinish(success, result, throwable);
                    // Loading is hidden here rather than in onSuccess or onFailure.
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
        ButterKnife.bind(this);
    }

    @Override
    public void onCommentClick(CommentInfo comment) {
        if (!UserSession.isLogin()) {
            LoginActivity.start(this, "回复评论");
        } else {
            replyingToComment = true;
            replyTarget = comment;
            edit.setText("");
            edit.setHint(" 回复：" + comment.userName);
            edit.requestFocus();
            showKeyboard();
        }
    }

    @OnClick({R.id.img_network,R.id.img_send,R.id.layout_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_network:
                initData();
                break;
            case R.id.img_send:
                // The text is trimmed before its length is checked, so it must have 2 to 300
                // characters. For example, "  a  " trims to 1 character and gets the toast, "ab"
                // passes, and 301 characters get the toast.
                if(StringUtils.isNotEmpty(edit.getText().toString().trim()) && (edit.getText().toString().trim().length() > 1 && edit.getText().toString().trim().length() <= 300)) {
                    // A tap that ClickUtils.canClick rejects is dropped without a message.
                    if (ClickUtils.canClick()) {
                        // No comment picked from the list, so the reply goes to the parent comment
                        // itself.
                        if (!replyingToComment) {
                            // reply to the parent comment
                            subscription = ApiClient.getInstance().postComment(UserSession.getToken(), edit.getText().toString().trim(), parentComment.id,parentComment.id,parentComment.userName)
                                    .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {

                                        @Override
                                        public void onSuccess(ApiResponse<Integer> result) {
                                            super.onSuccess(result);
                                            // Login is checked again when the response arrives; if
                                            // the user signed out meanwhile, the result is ignored
                                            // and the input is left as it is.
                                            if (UserSession.isLogin()) {
                                                if (result.isSuccess()) {
                                                    replyingToComment = false;
                                                    edit.setText("");
                                                    edit.setHint(" 评论(2~300个字)");
                                                    // Reloads the thread so the new reply appears, then
                                                    // closes the keyboard.
                                                    initData();
                                                    hideKeyboard();
                                                } else {
                                                    ToastUtils.show(result.msg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String e) {
                                            super.onFailure(e);
                                        }
                                    });
                        } else if (replyTarget != null && parentComment != null) {
                            // reply to comment (replyTarget)
                            subscription = ApiClient.getInstance().postComment(UserSession.getToken(), edit.getText().toString().trim(), parentComment.id, replyTarget.id, replyTarget.userName)
                            .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                @Override
                                public void onSuccess(ApiResponse<Integer> result) {
                                    super.onSuccess(result);
                                    if (UserSession.isLogin()) {
                                        if (result.isSuccess()) {
                                            replyingToComment = false;
                                            // Clearing the target here means the next send answers
                                            // the parent unless another comment is tapped.
                                            replyTarget = null;
                                            edit.setText("");
                                            edit.setHint(" 评论(2~300个字)");
                                            initData();
                                               hideKeyboard();
                                        } else {
                                            ToastUtils.show(result.msg);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String e) {
                                    super.onFailure(e);
                                }
                            });
                        }
                    }
                }else{
                    ToastUtils.show(" 请输入评论(2~300个字)");
                }
                break;
            case R.id.layout_text:
                // layoutText is only visible when signed out, so this tap leads to login.
                LoginActivity.start(this, "回复评论");
                break;
        }
    }
    /**
     * toggleSoftInput flips the keyboard's state, so if the keyboard is already showing this call
     * hides it.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }
    /**
     * Runs on the main thread when a ReplyCommentEvent arrives and redoes the login-based choice
     * from initViews, for example after signing in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyCommentEvent(ReplyCommentEvent event) {
        if (UserSession.isLogin()) {
            layoutEdit.setVisibility(View.VISIBLE);
            layoutText.setVisibility(View.GONE);
        } else {
            layoutText.setVisibility(View.VISIBLE);
            layoutEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Focus is cleared first. peekDecorView returns null before the window's decor exists, and in
     * that case the hide call is skipped.
     */
    public void hideKeyboard() {
        if (edit != null) {
            edit.clearFocus();
        }

        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
