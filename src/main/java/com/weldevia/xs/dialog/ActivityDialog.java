/*
 * Shows a centered, full-screen image dialog with a close button and reports taps to a listener
 * supplied by the caller. onCreate inflates the layout, binds both image views through
 * ButterKnife, sizes the window and sets the content. The generated binding sends both taps to
 * onViewClicked, which picks the callback by view id.
 */
package com.weldevia.xs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.R;
import com.weldevia.xs.utils.ClickUtils;

public class ActivityDialog extends Dialog {


    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.img)
    ImageView img;
    private Context context;
    /**
     * Optional callback. Each use is guarded, so a null listener makes both taps do nothing.
     */
    private ActivityDialogListener listener;

    public ActivityDialog(Context context, ActivityDialogListener listener) {
        super(context, R.style.ActivityDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent, so the layout root's own size params are not used and the
        // window size is set explicitly below.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_activity, null, false);
        // Binding has to happen here, because the generated binding class is what attaches the
        // click listeners.
        ButterKnife.bind(this, v);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions makes the dialog window cover the screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setLayout(layoutParams.width, layoutParams.height);
        com.zhy.autolayout.utils.AutoUtils.auto(v);
        setContentView(v);
    }


    @OnClick({R.id.close, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                if (listener != null) {
                    // Close taps are passed on without the ClickUtils check that guards the image.
                    listener.onCloseClick();
                }
                break;
            case R.id.img:
                // onImageClick fires only when ClickUtils.canClick() returns true. Any other
                // tap on the image is ignored.
                if (ClickUtils.canClick()) {
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
                break;
            default:
                break;
        }
    }
}
