/*
 * Shows the user-center web page in a pager tab, registered with WebViewManager while it is
 * attached. Login and logout load the start address again rather than reloading, which returns the
 * view to the user center from any page it had moved to. Several hooks have empty bodies.
 */
package com.evveza.adreader.activity.ViewPagerView;

import android.content.Context;

import app.lib.core.web.manager.WebViewManager;

public class PersonalView extends BaseWebView {
    public PersonalView(Context context, boolean showProgress) {
        super(context, showProgress, "https://web.novel-app.example/bookStore/userCenter");
        WebViewManager.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        WebViewManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    public void enterView() {
        if (webView != null) {
            webView.loadUrl("https://web.novel-app.example/bookStore/userCenter");
        }
    }

    public void enteringView(String action) {
    }

    public void refreshByAction(String action) {
        // Reloads only for the "personal" action.
        if (action.equals("personal")) {
            webView.reload();
        }
    }

    public void reloadDataByJs() {
    }

    public void loginSuccess() {
        webView.loadUrl("https://web.novel-app.example/bookStore/userCenter");
    }

    public void logoutSuccess() {
        webView.loadUrl("https://web.novel-app.example/bookStore/userCenter");
    }

    public void rechargeSuccess() {
        webView.reload();
    }

    public void withdrawSuccess() {
    }
}
