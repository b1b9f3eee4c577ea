/*
 * Shows the benefits web page inside a pager tab and forwards app events to it, either as reloads
 * or as JavaScript calls. The view is registered with WebViewManager when built and unregistered
 * when detached from the window. resume() restarts the web view and then runs, once each, the
 * scripts that WebConfig flags as pending.
 */
package com.evveza.adreader.activity.ViewPagerView;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.view.webview.WebConfig;
import app.lib.core.web.manager.WebViewManager;

public class BookWelfareView extends BaseWebView {
    public BookWelfareView(Context context, boolean showProgress) {
        super(context, showProgress, "https://h5.novel-app.example/benefit?preload=1");
        WebViewManager.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        WebViewManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    public void enteringView(String action) {
        // Only the "benefit" action calls the page's recordBiLogByJs function; any other action
        // does nothing.
        if (action.equals("benefit")) {
            webView.loadUrl("javascript:recordBiLogByJs()");
        }
    }

    public void refreshByAction(String action) {
        if (action.equals("benefit")) {
            webView.reload();
        }
    }

    public void reload() {
        webView.reload();
    }

    @Override
    public void onPageFinished(String url, boolean showProgress) {
        // Clears history after every finished load, so the web view keeps no back-stack of earlier
        // pages.
        webView.clearHistory();
    }

    public void resume() {
        webView.resumeWebView();
        webView.onResume();
        webView.resumeTimers();

        // Each pending script runs once, because its flag is cleared right after loadUrl and the
        // next resume does not repeat it.
        if (WebConfig.hasPendingScript) {
            webView.loadUrl("javascript:" + WebConfig.pendingScript);
            WebConfig.hasPendingScript = false;
        }
        if (WebConfig.hasPendingLoadScript) {
            webView.loadUrl("javascript:" + WebConfig.loadScript);
            WebConfig.hasPendingLoadScript = false;
        }
    }

    public void notifyAdLoading() {
        LogUtil.log("BookWelfareView", "notifyAdLoading @1 javascript:" + WebConfig.adLoadingScript);
        // adLoadingScript is never cleared here, so every call sends it again.
        if (!TextUtils.isEmpty(WebConfig.adLoadingScript)) {
            LogUtil.log("BookWelfareView", "notifyAdLoading javascript:" + WebConfig.adLoadingScript);
            webView.loadUrl("javascript:" + WebConfig.adLoadingScript);
        }
    }

    public void loginSuccess() {
        webView.refreshPage();
    }

    public void logoutSuccess() {
        webView.refreshPage();
    }

    public void bindSuccess() {
        webView.reload();
    }

    public void rechargeSuccess() {
        webView.reload();
    }

    public void withdrawSuccess() {
        webView.reload();
    }

    public void reloadDataByJs() {
        webView.loadUrl("javascript:reloadDataByJs()");
    }

}
