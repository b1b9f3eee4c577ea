/*
 * Builds its own content in onCreate: a 72dp square, dark, translucent, rounded box holding the
 * platform's default indeterminate spinner, inset by a fifth of the box size. The window dim is
 * set to zero, so the screen behind keeps full brightness and only the box itself is dark. The
 * theme comes from R.style.dialog.
 */
package com.weldevia.xs.commonViews.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.weldevia.xs.R;

/**
 * 加载中对话框：透明窗口中间一个转圈的进度条（BaseActivity.showLoading / showProgress）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 72dp is converted to pixels by hand from the display density; density 3 gives 216 px.
        int size = (int) (72 * getContext().getResources().getDisplayMetrics().density);
        FrameLayout box = new FrameLayout(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0x99, 0, 0, 0));
        // The corner radius is an eighth of the box, 27 px at a size of 216.
        bg.setCornerRadius(size / 8f);
        box.setBackground(bg);
        ProgressBar progressBar = new ProgressBar(getContext());
        // For size 216 the padding is 43 px and the spinner 130 px square, filling the box inside
        // its padding.
        int pad = size / 5;
        box.setPadding(pad, pad, pad, pad);
        box.addView(progressBar, new FrameLayout.LayoutParams(size - 2 * pad, size - 2 * pad));
        setContentView(box);
        getWindow().setDimAmount(0f);
    }
}
