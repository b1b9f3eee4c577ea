/*
 * A single callback, fired after a dialog's task button has already dismissed it.
 */
package com.weldevia.xs.dialog;

/**
 * SignRewardDialog 的“去做任务”按钮回调。
 */
public interface OnTaskClickListener {
    void onTaskClick();
}
