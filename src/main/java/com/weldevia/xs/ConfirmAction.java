/*
 * One-method callback the caller supplies; a dialog invokes onConfirm when the user confirms.
 */
package com.weldevia.xs;

/**
 * 购买/登录确认对话框的确认回调
 */
public interface ConfirmAction {
    void onConfirm();
}
