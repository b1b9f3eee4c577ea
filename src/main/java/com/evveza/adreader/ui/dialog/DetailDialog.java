/*
 * Shows a book intro in a dialog. newInstance stores every value in the fragment arguments, and
 * onCreateDialog builds a panel with a title, the chapter count, a scrollable intro and a close
 * button. onDestroyView tells the host activity that the dialog closed and passes it the tag.
 */
package com.evveza.adreader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.evveza.adreader.ui.base.BaseDialog;
import com.evveza.adreader.view.dlg.DialogPanel;

/**
 * 阅读页书籍详情里的完整简介
 */
public class DetailDialog extends BaseDialog {
    public interface Listener {
        /**
         * 简介关闭
         */
        void closeDetail(String trace);
    }

    public static DetailDialog newInstance(String tag, String intro, int chapterCount, boolean isAuthor, boolean isMainPage) {
        // The values go into the arguments so they survive the fragment being recreated;
        // onCreateDialog and onDestroyView read them without a null check, so instances must come
        // from this method.
        DetailDialog dialog = new DetailDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("intro", intro);
        args.putInt("chapterCount", chapterCount);
        args.putBoolean("isAuthor", isAuthor);
        args.putBoolean("isMainPage", isMainPage);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        DialogPanel panel = new DialogPanel(requireContext());
        panel.addTitle("简介");
        panel.addText("共 " + args.getInt("chapterCount") + " 章");
        ScrollView scroll = new ScrollView(requireContext());
        DialogPanel body = new DialogPanel(requireContext());
        body.setPadding(0, 0, 0, 0);
        body.addText(args.getString("intro", ""));
        scroll.addView(body);
        // The intro scrolls inside a fixed 260dp height, so long text does not stretch the dialog.
        panel.addView(scroll, new DialogPanel.LayoutParams(DialogPanel.LayoutParams.MATCH_PARENT, DialogPanel.dp(requireContext(), 260)));
        panel.addButton("关闭", true, v -> dismiss());
        return panel.into(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a host activity that implements Listener hears about the close, and it hears
        // whenever the view goes, whether through the close button or any other dismissal.
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).closeDetail(getArguments().getString("tag"));
        }
    }
}
