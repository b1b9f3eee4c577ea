package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldevia.xs.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.view.state.ReadStateNotifier;
import com.evveza.adreader.view.webview.CustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;

import java.util.Map;

/**
 * 应用内网页（会员页、书末推荐页、推送和外链的网页）。与福利页共用网页布局；
 * 网页里买章节、充值的结果转告打开着的阅读页
 */
public class WebViewActivity extends BaseActivity implements CustomWebView.JsListener, CustomWebView.PageListener, CustomWebView.ProgressListener {
    private YYWebViewGroup webViewGroup;
    private View topBar;
    private TextView titleView;
    private boolean canGoBack;

    public static void show(Activity activity, String url, String from, String trace) {
        activity.startActivity(intent(activity, url, from, trace));
    }

    public static void show(Activity activity, String url, String from, String trace, boolean isNight, String trace2, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.append(builder.indexOf("?") >= 0 ? "&" : "?").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        Intent intent = intent(activity, builder.toString(), from, TextUtils.isEmpty(trace2) ? trace : trace2);
        intent.putExtra("night", isNight);
        activity.startActivity(intent);
    }

    /**
     * @param statusBarColor 状态栏颜色，如 "3B3B3B"
     */
    public static void showAndSetStatusBarColor(Activity activity, String url, String from, String trace, String statusBarColor) {
        Intent intent = intent(activity, url, from, trace);
        intent.putExtra("statusBarColor", statusBarColor);
        activity.startActivity(intent);
    }

    private static Intent intent(Activity activity, String url, String from, String trace) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        intent.putExtra("trace", trace);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        topBar = findViewById(R.id.rl_top_main);
        titleView = findViewById(R.id.top_bar_title);
        findViewById(R.id.top_bar_l_button).setOnClickListener(v -> onBackPressed());
        View closeButton = findViewById(R.id.top_bar_close_button);
        closeButton.setOnClickListener(v -> finish());
        closeButton.setVisibility(View.GONE);
        webViewGroup = findViewById(R.id.webview);
        webViewGroup.setPageListener(this);
        webViewGroup.setProgressListener(this);
        webViewGroup.setHost(this);
        webViewGroup.getmWebView().setJsListener(this);
        SwipeRefreshLayout refreshLayout = findViewById(R.id.rll_sj);
        refreshLayout.setOnRefreshListener(() -> {
            webViewGroup.reloadPage();
            refreshLayout.postDelayed(() -> refreshLayout.setRefreshing(false), 600);
        });
        findViewById(R.id.webview_mask).setVisibility(getIntent().getBooleanExtra("night", false) ? View.VISIBLE : View.GONE);
        String color = getIntent().getStringExtra("statusBarColor");
        if (!TextUtils.isEmpty(color)) {
            getWindow().setStatusBarColor(Color.parseColor("#" + color));
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webViewGroup.loadUrl(url);
        progressDlg().show("正在加载");
    }

    /**
     * 网页通过 JS 桥调用：显示关闭按钮
     */
    public void setCloseEnable() {
        findViewById(R.id.top_bar_close_button).setVisibility(View.VISIBLE);
    }

    public void closeView() {
        finish();
    }

    @Override
    public void checkGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void rechargeSuccess() {
        ReadStateNotifier.getInstance().notifyVipBought();
    }

    @Override
    public void buySucceed(int bookId) {
        ReadStateNotifier.getInstance().notifyBuySucceed(1);
        webViewGroup.reloadAfterBuy();
    }

    @Override
    public void onPageFinished(String url, boolean isError) {
        progressDlg().hide();
        topBar.setVisibility(webViewGroup.shouldShowTopBar() ? View.VISIBLE : View.GONE);
        titleView.setText(webViewGroup.getmWebView().getTitle());
        webViewGroup.updateBackButtons();
    }

    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchMove() {
    }

    @Override
    public void onRenderProcessGone() {
        finish();
    }

    @Override
    public void onWebViewProgressChanged(int progress) {
        if (progress >= 100) {
            progressDlg().hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewGroup.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewGroup.pauseWebView();
    }

    @Override
    public void onBackPressed() {
        if (webViewGroup.canGoBackInWeb()) {
            webViewGroup.goBackSteps(-1);
        } else if (canGoBack) {
            webViewGroup.loadUrl("javascript:checkGoBack()");
        } else {
            finish();
        }
    }
}
