/*
 * Holds only the callback interface for confirm dialogs.
 */
package com.evveza.adreader.view.dlg;

/**
 * 确认对话框的回调
 */
public class ConfirmDialog {
    public interface Listener {
        /**
         * 对话框已显示
         */
        void onViewCreate();

        void onConfirm();

        void onCancel();
    }
}
