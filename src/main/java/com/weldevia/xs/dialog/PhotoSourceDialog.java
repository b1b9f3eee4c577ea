/*
 * Bottom sheet built in code with three full-width rows, each 50 dp tall, in a white column, with
 * the window anchored to the bottom edge. Each row dismisses the sheet first; the rows pass their
 * position, not their text, so 0 and 1 reach the listener and the last row only closes.
 */
package com.weldevia.xs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.R;

/**
 * 底部头像来源选择：拍照（0）/ 从相册选择（1）/ 取消。
 */
public class PhotoSourceDialog extends Dialog {
    private final PhotoSourceListener listener;

    public PhotoSourceDialog(Context context, PhotoSourceListener listener) {
        super(context, R.style.shareDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        String[] items = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so the click listener can capture it; positions 0 and 1
            // match the first two labels.
            final int src = i;
            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            tv.setTextSize(16);
            tv.setTextColor(getContext().getResources().getColor(R.color.black333));
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Index 2 is the cancel row, so only 0 or 1 reach the listener; reordering the
                    // items changes these codes.
                    if (src < 2 && listener != null) {
                        listener.onSourceSelected(src);
                    }
                }
            });
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * getContext().getResources().getDisplayMetrics().density)));
        }
        setContentView(root);
        // Setting the layout after setContentView makes the sheet span the screen width with
        // wrap-content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
