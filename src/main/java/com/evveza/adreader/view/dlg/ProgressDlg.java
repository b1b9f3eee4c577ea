/*
 * Loading dialog that does not close on an outside touch: a spinner beside a message that defaults
 * to "加载中…" and can be replaced when it is shown.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldevia.xs.R;

/**
 * 加载中对话框
 */
public class ProgressDlg extends Dialog {
    private final TextView messageView;

    public ProgressDlg(Context context) {
        this(context, R.style.CommonDialog);
    }

    public ProgressDlg(Context context, int style) {
        // A style of 0 means none was chosen, so the dialog falls back to CommonDialog.
        super(context, style == 0 ? R.style.CommonDialog : style);
        DialogPanel panel = new DialogPanel(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams(DialogPanel.dp(context, 36), DialogPanel.dp(context, 36)));
        messageView = new TextView(context);
        messageView.setText("加载中…");
        messageView.setPadding(DialogPanel.dp(context, 12), 0, 0, 0);
        panel.addView(messageView);
        setContentView(panel);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // When the owner activity is already finishing, the call returns without showing, since
        // adding a window for a dying activity can fail. With no owner set, the dialog always
        // shows.
        Activity owner = getOwnerActivity();
        if (owner != null && owner.isFinishing()) {
            return;
        }
        super.show();
    }

    public void show(String message) {
        messageView.setText(message);
        show();
    }
}
