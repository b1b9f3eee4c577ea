/*
 * Base for the app's dialog fragments: it builds a bare Dialog in the CommonDialog style and skips
 * showing once the fragment manager has saved its state.
 */
package com.evveza.adreader.ui.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldevia.xs.R;

/**
 * 应用对话框的基类：无标题、透明底；状态已保存时不再显示
 */
public class BaseDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), R.style.CommonDialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Showing after the state is saved would commit a fragment transaction that throws, so the
        // call is dropped here instead.
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }
}
