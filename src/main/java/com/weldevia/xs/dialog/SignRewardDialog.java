/*
 * Card-style dialog assembled in code: a title, the reward amount, a rounded red task button and a
 * grey dismiss link, stacked and centred on a white background with rounded corners. All sizes are
 * dp values multiplied by screen density. The task button dismisses the dialog before calling the
 * listener, so with a null listener it acts as a plain close. The content is fixed at 280 dp wide.
 */
package com.weldevia.xs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.R;

/**
 * 签到成功对话框：显示本次获得的书券，“去做任务”交给 OnTaskClickListener，“知道了”关闭。
 */
public class SignRewardDialog extends Dialog {
    /**
     * Boxed so that callers may pass null; the amount line then shows +0.
     */
    private final Integer reward;
    private final OnTaskClickListener listener;

    public SignRewardDialog(Context context, Integer reward, OnTaskClickListener listener) {
        super(context, R.style.CommonDialog);
        this.reward = reward;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // One 20 dp padding value is reused: in full around the card, and halved above the amount
        // and above the dismiss link; at density 3 that is 60 px and 30 px.
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("签到成功");
        title.setTextSize(18);
        title.setTextColor(context.getResources().getColor(R.color.black333));
        root.addView(title);

        TextView amount = new TextView(context);
        // Example: a reward of 5 shows "+5书券".
        amount.setText("+" + (reward == null ? 0 : reward) + "书券");
        amount.setTextSize(24);
        amount.setTextColor(context.getResources().getColor(R.color.commen_red));
        amount.setPadding(0, pad / 2, 0, pad);
        root.addView(amount);

        TextView task = new TextView(context);
        task.setText("去做任务");
        task.setTextSize(16);
        task.setTextColor(Color.WHITE);
        task.setGravity(Gravity.CENTER);
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(context.getResources().getColor(R.color.commen_red));
        // A radius of 20 dp is half the 40 dp button height, which gives the button fully rounded
        // ends.
        btn.setCornerRadius(20 * density);
        task.setBackground(btn);
        task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so any page the listener opens is not covered
                // by this dialog.
                dismiss();
                if (listener != null) {
                    listener.onTaskClick();
                }
            }
        });
        root.addView(task, new LinearLayout.LayoutParams((int) (200 * density), (int) (40 * density)));

        TextView ok = new TextView(context);
        ok.setText("知道了");
        ok.setTextSize(14);
        ok.setTextColor(context.getResources().getColor(R.color.black999));
        ok.setPadding(0, pad / 2, 0, 0);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        // The width is fixed at 280 dp, and the height wraps the stacked views.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
