/*
 * Builds a bottom dialog in code with a rating bar, a multi-line input and a publish button.
 * Publishing checks the text first, then the login state, then sends the comment through ApiClient
 * with the rating converted to an integer. On success it updates the session, posts
 * CommentSuccessEvent on EventBus and closes. On any other outcome it shows a toast and stays
 * open.
 */
package com.weldevia.xs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.CommentSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 阅读页底部的书评输入框：评分 + 内容，发布到本书的评论（与 CommentActivity 同一接口）。
 */
public class CommentDialog extends Dialog {
    /**
     * Kept so publish can start LoginActivity when the dialog was created from an Activity.
     */
    private final Context context;
    private final int bookId;
    private EditText input;
    private RatingBar ratingBar;

    public CommentDialog(Context context, int bookId) {
        super(context, R.style.shareDialog);
        this.context = context;
        this.bookId = bookId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Five stars in half-star steps gives ratings 0 to 5 by 0.5; the bar starts at the full 5.
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(5);
        root.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setHint("说说你对这本书的看法");
        input.setMinLines(3);
        input.setGravity(Gravity.TOP);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView send = new TextView(context);
        send.setText("发布");
        send.setTextSize(16);
        send.setTextColor(context.getResources().getColor(R.color.commen_red));
        send.setGravity(Gravity.END);
        send.setPadding(0, pad / 2, 0, 0);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void publish() {
        // Trimmed first, so input made only of spaces counts as empty and stops here with a toast.
        String content = input.getText().toString().trim();
        if (!StringUtils.isNotEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        // When not logged in, the dialog closes and the login screen opens, but only if the
        // context is an Activity. With any other context, it only closes.
        if (!UserSession.isLogin()) {
            dismiss();
            if (context instanceof Activity) {
                LoginActivity.start((Activity) context, "书籍评论");
            }
            return;
        }
        // The star rating is doubled to a whole number: 3.5 stars sends 7 and 5 stars sends 10.
        ApiClient.getInstance().publishComment(UserSession.getToken(), bookId, null, content, (int) (ratingBar.getRating() * 2))
                .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onSuccess(ApiResponse<Integer> response) {
                        // Both the login flag and the success check must hold. Otherwise the
                        // failure toast shows and the dialog stays open with the text intact.
                        if (response.isLogin && response.isSuccess()) {
                            ToastUtils.show("发布成功");
                            UserSession.onCommentPublished();
                            EventBus.getDefault().post(new CommentSuccessEvent());
                            dismiss();
                        } else {
                            ToastUtils.show("发布失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // On a failed request, the error message is shown as a toast and the
                        // dialog stays open.
                        ToastUtils.show(message);
                    }
                });
    }
}
