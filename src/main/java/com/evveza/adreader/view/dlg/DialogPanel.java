/*
 * A vertical white panel with rounded corners, built in code. Callers append a title, text, images
 * or buttons in the order they call the add methods, then attach the panel to any Dialog with
 * into(). Each add method returns the view it created so that callers can adjust it further. Sizes
 * are given in dp and converted with dp().
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 代码搭建的对话框面板：白底圆角、竖排的标题、正文、图片和按钮行
 */
public class DialogPanel extends LinearLayout {

    public DialogPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 20);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 12));
        setBackground(bg);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; for example, 20dp
     * at density 3 gives 60px.
     */
    public static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public TextView addTitle(String text) {
        // Reuses addText and then overrides the size and color, so a title keeps the text's
        // centering and padding.
        TextView view = addText(text);
        view.setTextSize(18);
        view.setTextColor(Color.BLACK);
        return view;
    }

    public TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(getContext(), 6), 0, dp(getContext(), 6));
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Height is fixed in dp and the image fills it with center crop. A null or empty url leaves
     * the view blank, but it still takes up the space.
     */
    public ImageView addImage(String url, int heightDp) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(getContext(), heightDp)));
        if (url != null && !url.isEmpty()) {
            Glide.with(getContext()).load(url).into(view);
        }
        return view;
    }

    /**
     * 一个按钮；primary 为实心主色按钮
     */
    public TextView addButton(String text, boolean primary, View.OnClickListener listener) {
        TextView button = makeButton(text, primary, listener);
        // Full width, 40dp tall, with a 10dp margin above the previous view.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(getContext(), 40));
        params.topMargin = dp(getContext(), 10);
        addView(button, params);
        return button;
    }

    /**
     * 左右两个按钮，左边次要、右边主要；文字为空的一侧不加
     */
    public LinearLayout addButtons(String left, View.OnClickListener leftListener, String right, View.OnClickListener rightListener) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int margin = dp(getContext(), 6);
        if (left != null && !left.isEmpty()) {
            LayoutParams params = new LayoutParams(0, dp(getContext(), 40), 1);
            params.rightMargin = margin;
            row.addView(makeButton(left, false, leftListener), params);
        }
        if (right != null && !right.isEmpty()) {
            LayoutParams params = new LayoutParams(0, dp(getContext(), 40), 1);
            params.leftMargin = margin;
            row.addView(makeButton(right, true, rightListener), params);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(getContext(), 14);
        addView(row, params);
        return row;
    }

    /**
     * Shared styling for both button kinds. The 20dp corner radius is half of the 40dp height the
     * add methods use, which rounds the ends fully.
     */
    private TextView makeButton(String text, boolean primary, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(getContext(), 20));
        if (primary) {
            bg.setColor(0xFFFF6A3D);
            button.setTextColor(Color.WHITE);
        } else {
            bg.setColor(0xFFF2F2F2);
            button.setTextColor(Color.DKGRAY);
        }
        button.setBackground(bg);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * 把本面板设为对话框的内容，宽 300dp 居中
     */
    public <T extends Dialog> T into(T dialog) {
        // The content width is fixed at 300dp, and the height follows the panel's content. The
        // same dialog is returned so calls can be chained, as CloudyProgressDialog does with
        // setCancelable.
        dialog.setContentView(this, new ViewGroup.LayoutParams(dp(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
