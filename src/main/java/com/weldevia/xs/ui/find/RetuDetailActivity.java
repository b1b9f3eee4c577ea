/*
 * Shows a hot-image detail page in a WebView and lets the user share it. start puts a HotPhotoInfo
 * into the Intent under "findInfo". initViews reads it back, wires the title bar and loads a page
 * whose URL carries only the item's date. initData attaches a WebViewClient that shows and hides
 * the loading indicator, but only when the network is available. QQ share results come back
 * through onActivityResult, and a ShareSuccessEvent from the event bus reports a share count for
 * the same item.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.HotPhotoInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.ShareSuccessEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.share.ShareDialog;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class RetuDetailActivity extends BaseActivity {

    private WebView webView;
    private TitleView titleView;

    private HotPhotoInfo hotPhotoInfo;

    /**
     * The item travels as a Serializable extra under "findInfo", the same key initViews reads. The
     * pending transition slides the new screen in from the right.
     */
    public static void start(Activity activity, HotPhotoInfo findInfo) {
        Intent intent = new Intent(activity, RetuDetailActivity.class);
        intent.putExtra("findInfo", findInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activior;
    }

    @Override
    public void initViews() {
        // This is null when the activity is started without the extra, and each later use of
        // hotPhotoInfo checks for that.
        hotPhotoInfo = (HotPhotoInfo) getIntent().getSerializableExtra("findInfo");

        titleView = findViewById(R.id.view_title);
        titleView.setTitle("热图详情");
        webView = findViewById(R.id.webview);
        titleView.setmBottomTvStatus(true);

        titleView.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                // Sharing needs all three conditions: an item, a non-empty cover image, and an
                // activity that is not finishing. Otherwise the right button does nothing.
                if (hotPhotoInfo != null) {
                    if (StringUtils.isNotEmpty(hotPhotoInfo.coverImage)) {
                        // Showing a dialog on an activity that is already going away can throw, so
                        // the dialog is skipped in that case.
                        if (!isFinishing()) {
                            new ShareDialog(RetuDetailActivity.this, hotPhotoInfo, hotPhotoInfo.coverImage, 2, qqShareListener).show();
                        }
                    }
                }
            }
        });

        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        //支持JS
        settings.setJavaScriptEnabled(true);
        //支持viewport
        settings.setUseWideViewPort(true);
        //适应内容大小
        settings.setLoadWithOverviewMode(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问本地文件
        settings.setAllowFileAccess(true);
        //允许自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        if (hotPhotoInfo != null) {
            // The item's date is formatted as an eight-digit yyyyMMdd value, so the page is chosen
            // by day and no other field of the item reaches the URL.
            String url = "http://h5.reader.example/hotimg?date=" + DateUtils.format(hotPhotoInfo.date, "yyyyMMdd");
            webView.loadUrl(url);
        }
    }

    @Override
    public void initData() {
        // Without a network only a toast appears and no client is set, so page loads then run
        // without the loading indicator.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Returning false lets the WebView follow every link itself instead of passing
                    // it to another app.
                    return false;
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);

                    // Each page start, redirects included, shows the indicator again, and
                    // onPageFinished hides it.
                    showLoading();
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    hideLoading();
                }
            });
        } else {
            ToastUtils.show("网络不可用");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is first handed to the QQ SDK with the share listener. For request code 10100
        // and the three result codes listed, handleResultData is then called as well.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, qqShareListener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // This keeps the WebView's own processing in step with the activity lifecycle. The
            // null check covers a lifecycle call that arrives before initViews has run.
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is released after super.onDestroy and must not be used afterwards.
            webView.destroy();
        }
    }

    /**
     * Because the subscription is sticky, it also receives the last sticky ShareSuccessEvent at
     * registration, not only events posted later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ShareSuccessEvent event) {
        if (hotPhotoInfo != null) {
            // This reports a "share" count for the item's id. The response needs no handling, and
            // the Subscription is kept in the inherited subscription field.
            subscription = ApiClient.getInstance().addCount(hotPhotoInfo.id, "share")
                    .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onSuccess(ApiResponse<Integer> response) {
                            super.onSuccess(response);
                        }
                    });
        }
    }
}
