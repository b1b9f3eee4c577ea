/*
 * Shows a dialog the user cannot cancel, holding a horizontal bar from 0 to 100 that setProgress
 * drives. The latest value is cached, so progress set before the dialog exists is applied when the
 * dialog is built.
 */
package com.evveza.adreader.fragment.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldevia.xs.R;
import com.evveza.adreader.view.dlg.DialogPanel;

/**
 * 新版本下载进度
 */
public class UpgradeProgressFragment extends DialogFragment {
    public static final String TAG_UPGRADE_PROGRESS = "tag_upgrade_progress";
    private ProgressBar progressBar;
    /**
     * Last value passed to setProgress; onCreateDialog applies it to the new bar.
     */
    private int progress;

    public static UpgradeProgressFragment newInstance() {
        return new UpgradeProgressFragment();
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Before onCreateDialog the bar is null, so only the cached value changes.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle("正在下载新版本");
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        panel.addView(progressBar);
        // Back key and outside touch do not close it; it stays until code dismisses it.
        setCancelable(false);
        return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
    }
}
