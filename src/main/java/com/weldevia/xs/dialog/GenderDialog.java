/*
 * Bottom sheet built in code: three full-width rows, each 50 dp tall, in a white column, with the
 * window stretched to screen width and anchored to the bottom edge. Each row dismisses the sheet
 * first; only 男 and 女 reach the listener, which receives the row's own label text.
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
 * 底部性别选择：男 / 女 / 取消，选中的文字交给 GenderSelectListener。
 */
public class GenderDialog extends Dialog {
    private final GenderSelectListener listener;

    public GenderDialog(Context context, GenderSelectListener listener) {
        super(context, R.style.shareDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Each label is also the value sent to the listener, so changing a label changes what
        // callers receive.
        for (final String item : new String[]{"男", "女", "取消"}) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setTextSize(16);
            tv.setTextColor(getContext().getResources().getColor(R.color.black333));
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Compares by text, so the cancel row or a null listener just closes the
                    // sheet.
                    if (!"取消".equals(item) && listener != null) {
                        listener.onGenderSelected(item);
                    }
                }
            });
            root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (50 * getContext().getResources().getDisplayMetrics().density)));
        }
        setContentView(root);
        // Sizing the window after the content is set gives full width, wrap-content height and
        // bottom placement.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
