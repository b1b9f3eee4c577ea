package com.evveza.adreader.activity.ViewPagerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evveza.adreader.view.webview.CustomWebView;

/**
 * 装一个固定地址网页的页签：网页铺满，showProgress 时加载中显示进度条；网页 JS 桥的宿主是本页签
 */
public class BaseWebView extends ViewPagerBase {
    protected CustomWebView webView;
    private final boolean showProgress;
    private ProgressBar progressBar;

    public BaseWebView(Context context, boolean showProgress, String url) {
        super(context);
        this.showProgress = showProgress;
        webView = new CustomWebView(context);
        webView.setHost(this);
        webView.setPageListener(new CustomWebView.PageListener() {
            @Override
            public void onPageFinished(String url, boolean isError) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                BaseWebView.this.onPageFinished(url, BaseWebView.this.showProgress);
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onTouchMove() {
            }

            @Override
            public void onRenderProcessGone() {
                webView.reload();
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showProgress) {
            progressBar = new ProgressBar(context);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(progressBar, params);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 网页加载完成
     */
    public void onPageFinished(String url, boolean showProgress) {
    }
}
