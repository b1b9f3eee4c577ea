/*
 * Two callbacks that a dialog invokes when its close button or its image is tapped.
 */
package com.weldevia.xs.dialog;

/**
 * ActivityDialog 的点击回调：关闭按钮和活动图片。
 */
public interface ActivityDialogListener {
    void onCloseClick();

    void onImageClick();
}
