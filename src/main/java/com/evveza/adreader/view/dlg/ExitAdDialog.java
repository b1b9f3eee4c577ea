/*
 * Builds and shows the exit retention dialog from a DialogPanel: a clickable image, an optional
 * add-to-shelf button and an exit button. Each action closes the dialog and then reports to the
 * caller's Listener.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;

import com.weldevia.xs.R;

/**
 * 新用户退出阅读时的挽留弹窗：活动图（点击跳转）、加入书架、退出阅读
 */
public class ExitAdDialog extends Dialog {
    public interface Listener {
        void clickJump(int from, String text);

        void clickAddBookToBookshelf();

        void clickExitRead();
    }

    private ExitAdDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    /**
     * @param canAddToShelf 书不在书架上时才有“加入书架”
     * @param cfgId         弹窗配置 id，跳转时带上
     */
    public static ExitAdDialog show(Activity activity, String imageUrl, boolean canAddToShelf, int cfgId, Listener listener) {
        // Every action dismisses the dialog before calling the listener, so the dialog is already
        // closing when the listener runs.
        ExitAdDialog dialog = new ExitAdDialog(activity);
        DialogPanel panel = new DialogPanel(activity);
        panel.addImage(imageUrl, 160).setOnClickListener(v -> {
            dialog.dismiss();
            // cfgId goes in as the first argument, with the fixed text "exitAd" as the second.
            listener.clickJump(cfgId, "exitAd");
        });
        if (canAddToShelf) {
            panel.addButton("加入书架", true, v -> {
                dialog.dismiss();
                listener.clickAddBookToBookshelf();
            });
        }
        panel.addButton("退出阅读", false, v -> {
            dialog.dismiss();
            listener.clickExitRead();
        });
        panel.into(dialog).show();
        return dialog;
    }
}
