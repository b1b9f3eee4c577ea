/*
 * One shared login-prompt DialogFragment. show() skips when a show is pending, the fragment is
 * already added, or the manager has saved its state. The "立即登录" button dismisses and then runs the
 * latest callback.
 */
package com.evveza.adreader.view.dlg.login;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldevia.xs.R;
import com.evveza.adreader.view.dlg.DialogPanel;

/**
 * “登录领福利”对话框；全局只有一个，已显示时不再重复弹
 */
public class LoginDialog extends DialogFragment {
    private static LoginDialog instance;
    private Runnable onLogin;
    /**
     * show() commits asynchronously, so isAdded() stays false for a while. This flag covers that
     * gap and is cleared in onCreate.
     */
    private boolean showPending;

    public static synchronized LoginDialog getInstance() {
        if (instance == null) {
            instance = new LoginDialog();
        }
        return instance;
    }

    public void show(FragmentManager manager, Runnable onLogin) {
        // Stored before the guard, so a call made while the dialog is up still replaces the
        // callback it will run.
        this.onLogin = onLogin;
        if (showPending || isAdded() || manager.isStateSaved()) {
            return;
        }
        showPending = true;
        show(manager, "LoginDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPending = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle("登录领福利");
        panel.addText("登录后可领取金币、兑换会员，并同步书架");
        panel.addButtons("以后再说", v -> dismiss(), "立即登录", v -> {
            dismiss();
            if (onLogin != null) onLogin.run();
        });
        return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
    }
}
