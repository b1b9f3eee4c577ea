/*
 * Shows the dialog for when free listening time on a book is used up: watch a rewarded video for
 * unlockMinutes more, or open membership. Every close is reported through Listener.onClose.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;

import com.weldevia.xs.R;
import com.evveza.adreader.model.BookShelfItem;

/**
 * 听书时长用完：开通会员，或再看视频延长听书时长
 */
public class VipSpeechDialog extends Dialog {
    public interface Listener {
        void clickOpenVipButton();

        void clickRewardVideo(VipSpeechDialog dialog);

        void onClose();
    }

    private VipSpeechDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    public static VipSpeechDialog show(Activity activity, BookShelfItem book, int unlockMinutes, Listener listener) {
        VipSpeechDialog dialog = new VipSpeechDialog(activity);
        DialogPanel panel = new DialogPanel(activity);
        panel.addTitle("《" + book.getBookName() + "》免费听书时长已用完");
        panel.addText("再看一段视频可继续听 " + unlockMinutes + " 分钟，开通会员不限时长");
        // The video button leaves the dialog open and passes it to the listener, which must
        // dismiss it itself.
        panel.addButton("看视频继续听", true, v -> listener.clickRewardVideo(dialog));
        panel.addButton("开通会员", false, v -> {
            dialog.dismiss();
            listener.clickOpenVipButton();
        });
        // The dismiss listener is set before show, so onClose fires however the dialog closes.
        panel.into(dialog).setOnDismissListener(d -> listener.onClose());
        dialog.show();
        return dialog;
    }
}
