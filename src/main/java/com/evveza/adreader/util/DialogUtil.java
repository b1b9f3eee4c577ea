/*
 * A single gate that decides whether a page may show a dialog. It combines the activity's own
 * running and finishing state with the shared login-prompt flag kept by LoginTipHelper.
 */
package com.evveza.adreader.util;

import com.evveza.adreader.activity.base.BaseActivity;

/**
 * 弹窗总开关
 */
public class DialogUtil {
    /**
     * 页面在前台、未在关闭，且没有登录提示框时才可弹窗
     *
     * @param type 弹窗所在页：1 书架，2 书城
     */
    public static boolean canShowDialog(BaseActivity activity, int type) {
        return activity != null && activity.isRunning && !activity.isFinishing()
                && !LoginTipHelper.isLoginDialogShowing;
    }
}
