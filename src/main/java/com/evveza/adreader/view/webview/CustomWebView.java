/*
 * WebView with JavaScript and DOM storage on, a JS bridge named yyjs, and listeners for page,
 * progress and JS events. The bridge's fixed methods post to JsListener on the main thread, and
 * its script setters write into WebConfig's static fields. Its call() reaches a host object by
 * reflection through callHost. Page load state is kept in pageError and lastUrl, set by the
 * WebViewClient and loadUrl, and reported through PageListener.
 */
package com.evveza.adreader.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

/**
 * 应用内网页：开启 JS，注册 JS 桥（对象名 yyjs）。网页调用的方法先交给 JsListener，其余按方法名转给宿主
 * （页面所在的 Activity 或网页页签）上由应用代码声明（非系统框架类）的同名公开方法，参数为空、一个字符串、整数或布尔值
 */
public class CustomWebView extends WebView {
    public interface JsListener {
        void checkGoBack(boolean canGoBack);

        void close();

        void rechargeSuccess();

        void buySucceed(int bookId);
    }

    public interface PageListener {
        void onPageFinished(String url, boolean isError);

        void onTouchUp();

        void onTouchMove();

        void onRenderProcessGone();
    }

    public interface ProgressListener {
        void onWebViewProgressChanged(int progress);
    }

    /**
     * Bridge methods run on a WebView background thread, so every callback to listeners or the
     * host is posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JsListener jsListener;
    private PageListener pageListener;
    private ProgressListener progressListener;
    private Object host;
    /**
     * Reset when a page starts and set only by main-frame errors, so a failed image or script does
     * not mark the page as failed.
     */
    private boolean pageError;
    private String lastUrl;

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        addJavascriptInterface(new JsBridge(), "yyjs");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageListener != null) {
                    pageListener.onPageFinished(url, pageError);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    pageError = true;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (pageListener != null) {
                    pageListener.onRenderProcessGone();
                }
                // Returning true tells WebView that the lost renderer was handled, so the app
                // process is not killed.
                return true;
            }
        });
        // This goes through the override below, so even the default client is wrapped and progress
        // reaches progressListener.
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Only progress changes and file choosing reach the given client; its other callbacks are
        // not forwarded.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(view, newProgress);
                if (progressListener != null) {
                    progressListener.onWebViewProgressChanged(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<android.net.Uri[]> callback, FileChooserParams params) {
                return client.onShowFileChooser(webView, callback, params);
            }
        });
    }

    public void setJsListener(JsListener jsListener) {
        this.jsListener = jsListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * JS 桥里其余方法的接收者
     */
    public void setHost(Object host) {
        this.host = host;
    }

    @Override
    public void loadUrl(String url) {
        // Script URLs, such as the one from refreshPage, are not remembered, so getUrl falls back
        // to the last real page.
        if (!url.startsWith("javascript:")) {
            lastUrl = url;
        }
        super.loadUrl(url);
    }

    public void resumeWebView() {
        onResume();
    }

    /**
     * 让网页自己刷新当前页面
     */
    public void refreshPage() {
        loadUrl("javascript:refreshCurrentPage()");
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        // When WebView reports no URL, the last non-script URL passed to loadUrl is returned; that
        // may itself be null before any load.
        return url == null ? lastUrl : url;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Listeners hear about UP and MOVE only; the event still goes to WebView unchanged.
        if (pageListener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                pageListener.onTouchUp();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                pageListener.onTouchMove();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 在主线程上调用宿主由应用代码声明的同名公开方法；没有这个方法时忽略
     */
    void callHost(String method, String arg) {
        // The host is read once, so a later setHost does not change the target of a call already
        // queued.
        Object target = host;
        if (target == null) {
            return;
        }
        mainHandler.post(() -> {
            // getMethods lists public methods, including inherited ones. A candidate must match by
            // name and take at most one parameter, and methods declared by platform classes are
            // skipped, so a page only reaches methods the app itself declares.
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(method) || m.getParameterTypes().length > 1
                        || isPlatformClass(m.getDeclaringClass())) {
                    continue;
                }
                try {
                    Class<?>[] types = m.getParameterTypes();
                    // For call("setFullScreen", "true"), a boolean overload gets true. An int
                    // overload given "abc" throws NumberFormatException, which is caught, and the
                    // next candidate is tried; a throwing host method is handled the same way.
                    if (types.length == 0) {
                        m.invoke(target);
                    } else if (types[0] == String.class) {
                        m.invoke(target, arg);
                    } else if (types[0] == int.class) {
                        m.invoke(target, Integer.parseInt(arg));
                    } else if (types[0] == boolean.class) {
                        m.invoke(target, Boolean.parseBoolean(arg));
                    } else {
                        continue;
                    }
                    // Stops after the first successful invoke. Since getMethods has no fixed
                    // order, which of several matching overloads runs is not defined.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the declaring class's name prefix, so a host class extending a framework activity
     * still exposes its own methods while the inherited framework ones are filtered out.
     */
    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
                || name.startsWith("javax.") || name.startsWith("kotlin.") || name.startsWith("com.google.android.");
    }

    /**
     * 网页里 window.yyjs 上的方法
     */
    private class JsBridge {
        @JavascriptInterface
        public void checkGoBack(boolean canGoBack) {
            if (jsListener != null) mainHandler.post(() -> jsListener.checkGoBack(canGoBack));
        }

        @JavascriptInterface
        public void close() {
            if (jsListener != null) mainHandler.post(() -> jsListener.close());
        }

        @JavascriptInterface
        public void rechargeSuccess() {
            if (jsListener != null) mainHandler.post(() -> jsListener.rechargeSuccess());
        }

        @JavascriptInterface
        public void buySucceed(int bookId) {
            if (jsListener != null) mainHandler.post(() -> jsListener.buySucceed(bookId));
        }

        /**
         * 页面回到前台时执行一次的脚本，可附带一个事件
         */
        @JavascriptInterface
        public void setResumeScript(String script, int eventCode, String eventMessage) {
            // The values go into static fields, so they outlive this view and each call overwrites
            // the previous one.
            WebConfig.pendingScript = script;
            WebConfig.hasPendingScript = true;
            WebConfig.pendingEventCode = eventCode;
            WebConfig.pendingEventMessage = eventMessage;
        }

        @JavascriptInterface
        public void setLoadScript(String script) {
            // Stores the script together with its waiting flag; the ad-loading setter below sets
            // no flag.
            WebConfig.loadScript = script;
            WebConfig.hasPendingLoadScript = true;
        }

        @JavascriptInterface
        public void setAdLoadingScript(String script) {
            WebConfig.adLoadingScript = script;
        }

        /**
         * 调用宿主上的方法，如 setCloseEnable、setFullScreen、refreshByAction、closeView
         */
        @JavascriptInterface
        public void call(String method, String arg) {
            // Returns at once; the host method runs later on the main thread, and nothing happens
            // if no method matches.
            callHost(method, arg);
        }
    }
}
