/*
 * Shows the listen-needs-membership dialog for one book. It offers a rewarded video for
 * unlockMinutes of listening or opening membership, and reports every close through
 * Listener.onClose.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;

import com.weldevia.xs.R;
import com.evveza.adreader.model.BookShelfItem;

/**
 * 听书需要会员：开通会员，或看视频解锁一段听书时长
 */
public class SpeechDialog extends Dialog {
    public interface Listener {
        void clickOpenVipButton();

        void clickRewardVideo(SpeechDialog dialog);

        void onClose();
    }

    private SpeechDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    public static SpeechDialog show(Activity activity, BookShelfItem book, int unlockMinutes, Listener listener) {
        SpeechDialog dialog = new SpeechDialog(activity);
        DialogPanel panel = new DialogPanel(activity);
        panel.addTitle("听书《" + book.getBookName() + "》");
        panel.addText("开通会员畅听全部书籍，或看一段视频免费听 " + unlockMinutes + " 分钟");
        // This button does not dismiss; it hands the dialog to the listener, which then owns
        // closing it.
        panel.addButton("看视频免费听", true, v -> listener.clickRewardVideo(dialog));
        panel.addButton("开通会员", false, v -> {
            dialog.dismiss();
            listener.clickOpenVipButton();
        });
        // onClose runs on any dismissal, including the one made by the membership button and any
        // made by the listener.
        panel.into(dialog).setOnDismissListener(d -> listener.onClose());
        dialog.show();
        return dialog;
    }
}
