/*
 * Abstract set of home-screen hooks; show runs the login prompt check only when no book is waiting
 * to open, and records in showing that it did.
 */
package com.evveza.adreader.ui.main;

/**
 * 首页交给各标签页的钩子：登录提示、关闭荐书弹窗、查询/清掉待打开的内置书或外链书
 */
public abstract class MainDialogHelper {
    private boolean showing;

    /**
     * 按当前标签检查并弹出登录提示
     */
    public abstract void checkLoginDialog();

    public abstract void dismissRecommendDialog();

    public abstract void clearBuiltinBook();

    /**
     * 是否有待打开的内置书或外链书
     */
    public abstract boolean hasPendingBook();

    public boolean isShowing() {
        return showing;
    }

    /**
     * 页面可见时弹一次首页提示；有待打开的书时不弹
     */
    public void show() {
        if (hasPendingBook()) {
            return;
        }
        showing = true;
        checkLoginDialog();
    }
}
