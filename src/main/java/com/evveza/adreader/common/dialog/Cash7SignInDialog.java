/*
 * A DialogFragment whose close uses dismissAllowingStateLoss, so it can be dismissed even after
 * the host has saved its state. onDismiss then calls Listener.dismiss on the host activity, but
 * only when that activity implements Listener.
 */
package com.evveza.adreader.common.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 7日现金签到弹窗（标签 "cash7SignIn"）；关闭时通知实现了 Listener 的宿主页面
 */
public class Cash7SignInDialog extends DialogFragment {

    public interface Listener {
        /**
         * 弹窗已关闭
         */
        void dismiss();

        /**
         * 点了弹窗上的按钮，url 为按钮的跳转地址
         */
        void onActionClick(String url);
    }

    public void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).dismiss();
        }
    }
}
