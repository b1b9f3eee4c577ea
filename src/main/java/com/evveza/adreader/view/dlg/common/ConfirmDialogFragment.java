/*
 * Confirmation DialogFragment whose title, content, button text, style and tag live in its
 * arguments. show() fills the arguments and stores a ConfirmDialog.Listener. onCreateDialog builds
 * the panel from the arguments and routes both buttons either to that listener or, when there is
 * none, to the host activity through ConfirmDialogListener with the stored tag.
 */
package com.evveza.adreader.view.dlg.common;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.weldevia.xs.R;
import com.evveza.adreader.view.dlg.ConfirmDialog;
import com.evveza.adreader.view.dlg.DialogPanel;

/**
 * 通用确认对话框。参数 title、content、okbtn、tag；按钮结果交给 ConfirmDialog.Listener；
 * 只用参数打开时只有确认按钮，结果交给实现了 ConfirmDialogListener 的宿主页面
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * style 取 1 时只有确认按钮
     */
    public static final int STYLE_SINGLE = 1;

    public interface ConfirmDialogListener {
        void confirmDialogResult(String userTag, boolean leftBtn);
    }

    private ConfirmDialog.Listener listener;

    public static ConfirmDialogFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ConfirmDialogFragment newInstance(Bundle bundle) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes into the existing arguments, so the fragment must come from newInstance, which always
     * attaches a Bundle.
     */
    public void show(FragmentManager manager, String title, String content, String confirmText, int style, ConfirmDialog.Listener listener) {
        Bundle args = getArguments();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("okbtn", confirmText);
        args.putInt("style", style);
        this.listener = listener;
        show(manager, "ConfirmDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments are treated as an empty Bundle, giving an empty title and the default
        // "确定" button.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle(args.getString("title", ""));
        String content = args.getString("content");
        if (!TextUtils.isEmpty(content)) {
            panel.addText(content);
        }
        String ok = args.getString("okbtn");
        if (TextUtils.isEmpty(ok)) {
            ok = "确定";
        }
        // The cancel button appears only with a listener and a style other than STYLE_SINGLE. For
        // example, style 0 with a listener gives 取消 plus the confirm text, while no listener gives
        // just the confirm button.
        String cancel = listener != null && args.getInt("style") != STYLE_SINGLE ? "取消" : null;
        panel.addButtons(cancel, v -> {
            dismiss();
            if (listener != null) listener.onCancel();
            else result(true);
        }, ok, v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
            else result(false);
        });
        // onViewCreate runs after the buttons are added and before the dialog is returned.
        if (listener != null) {
            listener.onViewCreate();
        }
        return panel.into(new Dialog(requireContext(), R.style.CommonDialog));
    }

    private void result(boolean leftBtn) {
        FragmentActivity host = getActivity();
        if (host instanceof ConfirmDialogListener) {
            ((ConfirmDialogListener) host).confirmDialogResult(getArguments().getString("tag"), leftBtn);
        }
    }
}
