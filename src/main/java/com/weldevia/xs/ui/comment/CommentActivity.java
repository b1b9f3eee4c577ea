/*
 * Lets the user write a review of one book with a star rating and publish it. Submitting trims the
 * text and posts it with the session token, book id, title and the doubled rating. On success it
 * shows a toast, calls UserSession.onCommentPublished, posts CommentSuccessEvent so open comment
 * lists reload, hides the keyboard and closes. When the server reports the user is no longer
 * logged in, the token and openId are cleared and the login screen opens instead.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.event.CommentSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 书评发表
 *
 */
public class CommentActivity extends BaseActivity {

    ImageView backButton;
    TextView submitButton;
    EditText commentInput;
    RatingBar ratingBar;

    /**
     * Stars as the bar reports them; sent as (int) (rating * 2), so 5 becomes 10 and 3.5 becomes
     * 7.
     */
    private float rating = 5;

    /**
     * With null the screen is not opened and a toast reports the error; the extra named bookId
     * carries the whole BookInfo.
     */
    public static void start(Activity activity, BookInfo bookInfo) {
        if (bookInfo!=null){
            Intent it = new Intent(activity, CommentActivity.class);
            it.putExtra("bookId", bookInfo);
            activity.startActivity(it);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
        }else {
            ToastUtils.show("书籍信息错误");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        selectedBook = (BookInfo) getIntent().getSerializableExtra("bookId");
        backButton = (ImageView) findViewById(R.id.iv_title_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commentInput is assigned later in initViews, but clicks arrive only after
                // initViews has finished, so it is set by then; the keyboard is hidden before the
                // screen closes.
                commentInput.clearFocus();
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                finish();
            }
        });
        submitButton = (TextView) findViewById(R.id.tv_title_right);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        setRatingBarHeight(ratingBar, R.drawable.ic_shuxiang_pl_xing_selected);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Text that is empty after trimming is rejected with a prompt.
                if (StringUtils.isNotEmpty(commentInput.getText().toString().trim())) {
                    // Sends only when ClickUtils.canClick allows it.
                    if (ClickUtils.canClick()) {
                        // The request is kept in the inherited subscription field.
                        subscription =ApiClient.getInstance().publishComment(UserSession.getToken(), selectedBook.id, selectedBook.title, commentInput.getText().toString().trim(), (int) (rating * 2)).subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                            @Override
                            public void onSuccess(ApiResponse<Integer> response) {
                                super.onSuccess(response);
                                // isLogin false means the session was rejected, handled below;
                                // isSuccess separates a published review from a refused one.
                                if (response.isLogin) {
                                    if (response.isSuccess()) {
                                        ToastUtils.show("发布成功");
                                        UserSession.onCommentPublished();
                                        // CommentDetailActivity subscribes to this event and
                                        // reloads its first page.
                                        EventBus.getDefault().post(new CommentSuccessEvent());
                                        View view = getWindow().peekDecorView();
                                        if (view != null) {
                                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        }
                                        finish();
                                    } else {
                                        ToastUtils.show("发布失败");
                                    }
                                } else {
                                    // Both values are cleared before login opens so UserSession no
                                    // longer holds the rejected session.
                                    UserSession.setOpenId("");
                                    UserSession.setToken("");
                                    ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                    LoginActivity.start(CommentActivity.this, "书籍评论");
                                }

                            }

                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                                // Beyond what ApiSubscriber does, a failure is only logged here.
                                Log.e("CommentActivityonFail", message);
                            }
                        });
                    }
                } else {
                    ToastUtils.show("请输入评论内容");
                }
            }
        });
        commentInput = (EditText) findViewById(R.id.edit);


        // Shows the default of 5 so the bar matches the field before any change.
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The parameter shadows the field, hence the qualified name.
                CommentActivity.this.rating = rating;
            }
        });
    }

}
