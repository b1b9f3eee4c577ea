/*
 * A dialog fragment asking whether to keep an account that is pending cancellation. Its confirm
 * button dismisses the dialog and then runs the confirm callback. When the fragment's view is
 * destroyed, it clears the "dialog showing" flag in UserPrefs.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldevia.xs.R;
import com.evveza.adreader.util.UserPrefs;

/**
 * 账号正在注销中，登录时询问是否放弃注销
 */
public class CancelAccountDialog extends DialogFragment {
    public static final String TAG = "CancelAccountDialog";
    /**
     * A plain field, not stored in the fragment's arguments. If the system recreates the fragment,
     * it is null and the confirm button then only dismisses.
     */
    private Runnable onConfirm;

    public static CancelAccountDialog newInstance() {
        return new CancelAccountDialog();
    }

    public void setOnConfirmListener(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle("账号注销中");
        panel.addText("该账号已申请注销，是否放弃注销并继续使用？");
        panel.addButtons("取消", v -> dismiss(), "放弃注销", v -> {
            // The dialog is dismissed first, so the callback runs while the dialog is already
            // closing.
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
        return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag here covers every way the dialog goes away, whether by either button,
        // the back key or the host.
        UserPrefs.getInstance().setCancelAccountDialogShowing(false);
    }
}
