/*
 * A FrameLayout that builds one CustomWebView filling its whole area and forwards loading,
 * lifecycle, history and listener calls to it. The only logic of its own decides whether a native
 * top bar is wanted and whether the host's close button should be enabled.
 */
package com.evveza.adreader.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;

/**
 * 包着 CustomWebView 的容器：加载、刷新、前进后退，并按地址决定是否需要原生标题栏
 * （地址带 YYFullScreen=1 的页面自己画标题栏）
 */
public class YYWebViewGroup extends FrameLayout {
    private final CustomWebView webView;

    public YYWebViewGroup(Context context) {
        this(context, null);
    }

    public YYWebViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The web view is created in code, so both constructors end here and any XML attributes
        // apply to this container, not to the web view.
        webView = new CustomWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CustomWebView getmWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void reloadPage() {
        webView.reload();
    }

    /**
     * 网页里买完章节后，让页面自己刷新数据
     */
    public void reloadAfterBuy() {
        webView.refreshPage();
    }

    public void setPageListener(CustomWebView.PageListener listener) {
        webView.setPageListener(listener);
    }

    public void setProgressListener(CustomWebView.ProgressListener listener) {
        webView.setProgressListener(listener);
    }

    /**
     * 网页 JS 桥调用的宿主页面
     */
    public void setHost(Object host) {
        webView.setHost(host);
    }

    public void resumeWebView() {
        webView.resumeWebView();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void pauseTimers() {
        // WebView.pauseTimers is process-wide, so this pauses the JavaScript timers of every
        // WebView, not just this one; resumeTimers likewise.
        webView.pauseTimers();
    }

    public boolean canGoBackInWeb() {
        return webView.canGoBack();
    }

    public void goBackSteps(int steps) {
        // Negative steps go back and positive go forward, per WebView.goBackOrForward, so going
        // back two pages needs -2.
        webView.goBackOrForward(steps);
    }

    public boolean shouldShowTopBar() {
        String url = getUrl();
        // A null or empty URL gives false; the test is a case-sensitive substring match anywhere
        // in the URL.
        return !TextUtils.isEmpty(url) && !url.contains("YYFullScreen=1");
    }

    /**
     * 有网页历史时打开宿主的关闭按钮
     */
    public void updateBackButtons() {
        WebBackForwardList history = webView.copyBackForwardList();
        // A current index above zero means at least one earlier entry exists; at index 0 or with
        // no list nothing is called, so this method never disables the button.
        if (history != null && history.getCurrentIndex() > 0) {
            webView.callHost("setCloseEnable", null);
        }
    }
}
