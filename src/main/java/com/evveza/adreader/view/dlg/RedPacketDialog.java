/*
 * DialogFragment that offers coins for watching a video. The text shows the coin amount from
 * CoinRewardManager at creation time. Each of the two buttons dismisses the dialog and then calls
 * the matching Listener method if one is set.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldevia.xs.R;
import com.evveza.adreader.util.CoinRewardManager;

/**
 * 追书红包：看一段视频领金币
 */
public class RedPacketDialog extends DialogFragment {
    public static final String TAG = "RedPacketDialog";

    public interface Listener {
        void onCancel();

        void onReward();
    }

    /**
     * Set by setListener and held only in this field, so a fragment recreated by the system has no
     * listener and its buttons just dismiss.
     */
    private Listener listener;

    public static RedPacketDialog newInstance() {
        return new RedPacketDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle("追书红包");
        panel.addText("看一段视频，领取 " + CoinRewardManager.getInstance().getCoins() + " 金币");
        panel.addButtons("不要了", v -> {
            dismiss();
            if (listener != null) listener.onCancel();
        }, "看视频领取", v -> {
            dismiss();
            if (listener != null) listener.onReward();
        });
        setCancelable(false);
        return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
    }
}
