/*
 * Shows the new-version prompt as a dialog built with DialogPanel, reading the version and content
 * from its arguments. Each button dismisses the dialog and then runs the matching Runnable given
 * to setListener, if one was set.
 */
package com.evveza.adreader.fragment.upgrade;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldevia.xs.R;
import com.evveza.adreader.view.dlg.DialogPanel;

/**
 * 发现新版本的升级提示；显示期间首页不弹荐书框
 */
public class UpgradeFragment extends DialogFragment {
    public static final String TAG_UPGRADE = "tag_upgrade";
    private Runnable onUpgrade;
    private Runnable onCancel;

    /**
     * Version and content go into the arguments Bundle, which the framework keeps when it
     * recreates the fragment, so the texts survive recreation.
     */
    public static UpgradeFragment newInstance(String version, String content) {
        UpgradeFragment fragment = new UpgradeFragment();
        Bundle args = new Bundle();
        args.putString("version", version);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The Runnables are plain fields and are not saved, so after recreation they are null and the
     * buttons only dismiss.
     */
    public void setListener(Runnable onUpgrade, Runnable onCancel) {
        this.onUpgrade = onUpgrade;
        this.onCancel = onCancel;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle("发现新版本 " + getArguments().getString("version", ""));
        panel.addText(getArguments().getString("content", ""));
        // The dismiss comes first, so the prompt closes whether or not a callback was set.
        panel.addButtons("以后再说", v -> {
            dismiss();
            if (onCancel != null) onCancel.run();
        }, "立即升级", v -> {
            dismiss();
            if (onUpgrade != null) onUpgrade.run();
        });
        return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
    }
}
