/*
 * Builds and shows a dialog that names the chapter recorded in the cloud, with cancel and jump
 * buttons. Each button closes the dialog and then calls the matching Listener method. The
 * constructor is private, so show() is the only way to create one.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;

import com.weldevia.xs.R;

/**
 * 云端有另一处阅读进度时询问是否跳过去
 */
public class CloudyProgressDialog extends Dialog {
    public interface Listener {
        void onJump();

        void onCancel();
    }

    private CloudyProgressDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    public static CloudyProgressDialog show(Activity activity, String chapterName, Listener listener) {
        CloudyProgressDialog dialog = new CloudyProgressDialog(activity);
        DialogPanel panel = new DialogPanel(activity);
        panel.addTitle("同步阅读进度");
        panel.addText("云端记录您读到了「" + chapterName + "」，是否跳转？");
        panel.addButtons("取消", v -> {
            dialog.dismiss();
            listener.onCancel();
        }, "跳转", v -> {
            dialog.dismiss();
            listener.onJump();
        });
        // Not cancelable, so the back key and outside taps do nothing, leaving the two buttons as
        // the way to close it.
        panel.into(dialog).setCancelable(false);
        dialog.show();
        return dialog;
    }
}
