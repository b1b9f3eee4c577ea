/*
 * Hosts a web page inside a YYWebViewGroup and passes native app events into it. onCreate reads
 * the "from" extra, registers with PopAdManager, and calls initView. initView wires the top bar,
 * swipe-to-refresh and a file-chooser chrome client, loads the page, then preloads several ads
 * through AdManager2. Login, bind and logout results from the event bus each end in a javascript
 * refreshCurrentPage call on the UI thread. Back first walks web history, then asks the page
 * through checkGoBack once the page has reported it handles back, and otherwise finishes. File
 * picks use request code 10000 and go to whichever stored ValueCallback is pending, which is then
 * cleared.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.R;
import com.evveza.adreader.core.event.EventMessage;
import com.evveza.adreader.core.event.JavaScriptActionEvent;
import com.evveza.adreader.core.event.LoginDialogEvent;
import com.evveza.adreader.core.ad.popup.ScreenPopAd;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.store.event.ResultEvent;
import com.evveza.adreader.common.event.NavigateEvent;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.adreader.view.dlg.login.LoginDialog;
import com.evveza.adreader.view.popad.PopAdHolder;
import com.evveza.adreader.view.popad.PopAdListener;
import com.evveza.adreader.view.popad.PopAdManager;
import com.evveza.adreader.view.webview.CustomWebView;
import com.evveza.adreader.view.webview.WebConfig;
import com.evveza.adreader.view.webview.YYWebViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BenefitActivity extends BaseActivity implements CustomWebView.JsListener, CustomWebView.PageListener, PopAdHolder.PopAdCallback, PopAdListener, CustomWebView.ProgressListener {

    protected YYWebViewGroup webViewGroup;
    private TextView titleView;

    /**
     * Set by the openFileChooser overloads, which take a single-Uri callback. onActivityResult
     * delivers a value to it and then nulls it, so each callback receives exactly one answer.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser. When both callbacks are pending, this one takes priority in
     * onActivityResult, and handleFileChooserResult clears it after delivering.
     */
    private ValueCallback<Uri[]> fileCallbackArray;

    public static final int BENEFIT_CLOSE_RESULT_CODE = 23;

    private ViewGroup topBar;
    private ImageView closeButton;

    /**
     * Taken from the "from" extra in onCreate. The value "readbook" makes onWindowFocusChanged
     * reapply the immersive system UI flags.
     */
    public String mFrom;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView leftButton;

    /**
     * The caller picks the request code that comes back to its own onActivityResult. Only the from
     * tag is passed along.
     */
    public static void showForResult(final Activity activity, int code, String from) {
        final Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, code);
    }

    public static void startBenefitActivity(final Activity activity,String from){
        Intent intent=new Intent(activity,BenefitActivity.class);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

    private void finishByLeftButton(View v) {
        finish();
    }

    private void onBackButtonClick(View v){
        onBackPressed();
    }

    private void finishOnClick(View v) {
        finish();
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The spinner is cleared after a fixed 600 ms, whether or not the reload has finished by then.
     */
    private void onSwipeRefresh(){
        webViewGroup.reloadPage();
        swipeRefreshLayout.postDelayed(() -> stopRefreshing(), 600);
    }

    @Override
    public void showScreenPopAd() {
        // While isRunning is false the call does nothing. Otherwise a single ScreenPopAd is
        // created lazily, reused on later calls, and released in onDestroy.
        if (!isRunning) {
            return ;
        }
        if (screenPopAd == null){
            screenPopAd = new ScreenPopAd(this);
        }
        screenPopAd.show();
    }

    /**
     * This helper and the five after it all make the same call into the page's refreshCurrentPage
     * function. They are routed here through runOnUiThread because WebView calls must run on the
     * UI thread.
     */
    private void refreshAfterLogin() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshPage() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshAfterLogout() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshAfterRecharge() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshAfterWithdraw() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    private void refreshByActionPage() {
        webViewGroup.loadUrl("javascript:refreshCurrentPage()");
    }

    public void setStatusBarTextColor(int mode) {
        // Mode 1 gives light status-bar text, and mode 2 gives dark text with auto dark mode. Any
        // other value leaves the status bar as it is.
        if (mode == 1) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
        } else if (mode == 2) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .autoDarkModeEnable(true)
                    .init();
        }
    }


    @Override
    public void checkGoBack(boolean canGoBack) {
        // The page reports through the JS listener whether it handles back itself. onBackPressed
        // reads the stored flag once the web history is exhausted.
        this.canGoBack = canGoBack;
    }

    public void reloadDataByJs() {

    }

    public void setCloseEnable() {
        closeButton.setVisibility(View.VISIBLE);
        titleView.setGravity(Gravity.CENTER);
    }

    @Override
    public void close() {
    }

    public void bindSuccess() {
        // onEventResult runs on the poster's thread, so the refresh is posted to the UI thread
        // before it touches the web view.
        runOnUiThread(this::refreshPage);
    }

    public void loginSuccess() {
        runOnUiThread(this::refreshAfterLogin);
    }

    public void logoutSuccess() {
        // When the web view group is not set, the event is dropped silently.
        if (webViewGroup == null) {
            return;
        }
        runOnUiThread(this::refreshAfterLogout);
    }

    @Override
    public void rechargeSuccess() {
        if (webViewGroup == null) {
            return;
        }
        runOnUiThread(this::refreshAfterRecharge);
    }

    public void withdrawSuccess() {
        if (webViewGroup == null) {
            return;
        }
        runOnUiThread(this::refreshAfterWithdraw);
    }



    public void refreshByAction(String action) {
        runOnUiThread(this::refreshByActionPage);
    }

    @Override
    public void buySucceed(int bid) {
        webViewGroup.reloadAfterBuy();
    }

    public void setFullScreen(boolean full) {
        // When full is true, the window flag is added, on Android P and later the layout may
        // extend into short-edge cutouts, and navigation is hidden with sticky immersive mode.
        // When full is false only FLAG_FULLSCREEN is cleared; the cutout mode and system UI
        // visibility flags stay as they were set.
        if (full) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onTouchMove() {

    }

    public void enteringView(String viewTitle) {

    }

    /**
     * Starts as false, so back finishes the activity until the page says otherwise.
     */
    private boolean canGoBack = false;

    public void goBack() {
        onBackPressed();
    }

    public void closeView() {
        finish();
    }

    private void checkGoBackInPage() {
        webViewGroup.loadUrl("javascript:checkGoBack()");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mFrom = getIntent().getStringExtra("from");
        // The listener added here is removed in onDestroy; both calls must stay paired.
        PopAdManager.getInstance().addListener(this);
        initView();
    }

    @SuppressLint("ResourceAsColor")
    protected void initView() {
        setContentView(R.layout.activity_webview);

        topBar = findViewById(R.id.rl_top_main);
        closeButton = findViewById(R.id.top_bar_close_button);
        titleView = findViewById(R.id.top_bar_title);
        findViewById(R.id.top_bar_l_button).setOnClickListener(this::onBackButtonClick);
        findViewById(R.id.top_bar_close_button).setOnClickListener(this::finishOnClick);
        webViewGroup = findViewById(R.id.webview);
        // The listeners are attached before loadUrl, so the first page callbacks already reach
        // this activity.
        webViewGroup.setPageListener(this);
        webViewGroup.setProgressListener(this);
        webViewGroup.setHost(this);
        webViewGroup.getmWebView().setJsListener(this);
        // The three openFileChooser overloads carry no @Override and store the single-Uri
        // callback. onShowFileChooser stores the array callback. All four open the same chooser.
        webViewGroup.getmWebView().setWebChromeClient(new WebChromeClient() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileCallback = uploadMsg;
                startFileChooser();

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
                startFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
                startFileChooser();
            }

            // Android 5.0[API21]及以上的处理方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                fileCallbackArray = filePathCallback;
                startFileChooser();
                // Returning true tells WebView that this activity will call filePathCallback,
                // which handleFileChooserResult does.
                return true;
            }

        });

        swipeRefreshLayout = findViewById(R.id.rll_sj);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh);
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        String url = "https://h5.reader.example/benefit?YYFullScreen=1";

        webViewGroup.loadUrl(url);
        leftButton = findViewById(R.id.top_bar_l_button);
        leftButton.setOnClickListener(this::onBackButtonClick);
        // The dialog stays up until onPageFinished, onRecvError or a progress value of 100 hides
        // it.
        progressDlg().show("正在获取数据");
        // If the view group reports no URL right after loading, the activity finishes, and the
        // early return skips the rest of the setup.
        if (TextUtils.isEmpty(webViewGroup.getUrl())) {
            finish();
            return;
        }
        // The bar starts hidden; onPageFinished shows it when shouldShowTopBar is true.
        topBar.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        notifyAdLoading();

        // Each task helper loads its ad only when that ad is enabled and not already loaded, so
        // reopening the screen does not reload ads that are already held.
        showReadTimeTask();
        showNewBookTask();
        showContinuousReadTask();
        showCashOutTask();
        showWithdrawTask();
    }

    private void showNewBookTask() {
        if (!AdManager2.getInstance().isAdLoaded(49) && AdManager2.getInstance().isAdEnabled(49)) {
            AdManager2.getInstance().loadAd(this, 49, null, "", "新书任务", 0, 0, "", true);
        }
    }

    private void showReadTimeTask() {
        if (!AdManager2.getInstance().isAdLoaded(24) && AdManager2.getInstance().isAdEnabled(24)) {
            AdManager2.getInstance().loadAd(this, 24, null, "", "阅读时长任务", 0, 0, "", true);
        }
    }

    private void showWithdrawTask() {
        if (!AdManager2.getInstance().isAdLoaded(18) && AdManager2.getInstance().isAdEnabled(18)) {
            AdManager2.getInstance().loadAd(this, 18, null, "", "提现", 0, 0, "", true);
        }
    }

    private void showContinuousReadTask() {
        if (!AdManager2.getInstance().isAdLoaded(30) && AdManager2.getInstance().isAdEnabled(30)) {
            AdManager2.getInstance().loadAd(this, 30, null, "", "连续阅读", 0, 0, "", true);
        }
    }

    private void showCashOutTask() {
        if (!AdManager2.getInstance().isAdLoaded(25) && AdManager2.getInstance().isAdEnabled(25)) {
            AdManager2.getInstance().loadAd(this, 25, null, "", "提现", 0, 0, "", true);
        }
    }

    public void notifyAdLoading() {
        final String value = WebConfig.adLoadingScript;
        // A null or empty script is skipped, so no bare "javascript:" URL is loaded.
        if (!TextUtils.isEmpty(value)) {
            webViewGroup.loadUrl("javascript:" + value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 10000 matches startFileChooser. The single-Uri result is null when the pick was
        // cancelled or no intent came back.
        if (requestCode == 10000) {
            if (fileCallback == null && fileCallbackArray == null) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

            // The array callback wins when both are set. In that case fileCallback is neither
            // answered nor cleared here.
            if (fileCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            }
        } else {
            // For any other request code, a pending callback receives null so the page is not left
            // waiting. Only the first non-null callback is answered.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
                fileCallbackArray = null;
            }
        }
    }

    private void setNavigationBarColor(int colorResId) {
        // The navigation bar colour can only be set on API 21 and later; on older versions this is
        // a no-op.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setNavigationBarColor(getResources().getColor(colorResId));
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewGroup.resumeWebView();
        webViewGroup.resumeTimers();
        // The pending script stored in WebConfig runs once, and its flag is cleared. The stored
        // event is posted only when its code is above 0, and the code is then reset to 0 so it is
        // not posted twice.
        if (WebConfig.hasPendingScript) {
            webViewGroup.loadUrl("javascript:" + WebConfig.pendingScript);
            WebConfig.hasPendingScript = false;
            if (WebConfig.pendingEventCode > 0) {
                EventBus.getDefault().post(new EventMessage(WebConfig.pendingEventMessage, WebConfig.pendingEventCode, "", ""));
                WebConfig.pendingEventCode = 0;
            }
        }
        // The separate load script follows the same run-once rule, through its own flag.
        if (WebConfig.hasPendingLoadScript) {
            webViewGroup.loadUrl("javascript:" + WebConfig.loadScript);
            WebConfig.hasPendingLoadScript=false;
        }
        // Night mode shows the mask view and the menu navigation colour, while day mode or a
        // missing setting shows white. An exception here only prints its stack trace and leaves
        // the mask as it was.
        try {
            ReadSettingInfo settingInfo = AppPrefs.getReadSettingInfo(this);
            if (settingInfo != null && settingInfo.isNight()) {
                findViewById(R.id.webview_mask).setVisibility(View.VISIBLE);
                setNavigationBarColor(R.color.readMenu);
            } else {
                findViewById(R.id.webview_mask).setVisibility(View.GONE);
                setNavigationBarColor(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses what onResume resumed, keeping the web view inactive while the activity is in the
        // background.
        webViewGroup.pauseWebView();
        webViewGroup.pauseTimers();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so PopAdManager stops calling into a destroyed
        // activity.
        PopAdManager.getInstance().removeListener(this);
        if (screenPopAd != null) {
            screenPopAd.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Order of checks: web history first, then the page's own back handling (if it reported
        // one through checkGoBack), and finally finishing.
        if (webViewGroup.canGoBackInWeb()) {
            webViewGroup.goBackSteps(-1);
        } else {
            if (canGoBack) {
                runOnUiThread(this::checkGoBackInPage);
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBenefitLoginDialogEvent(LoginDialogEvent event) {
        if (event != null) {
            // The dialog is marked as shown before it opens. Its login callback calls
            // userLoginEvent from the base class.
            AppPrefs.markLoginDialogShown();
            LoginDialog.getInstance().show(getSupportFragmentManager(), this::loginFromDialog);
        }
    }

    private void loginFromDialog(){
        userLoginEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(NavigateEvent event) {
        int eventCode = event.code;
        // Code 201 refreshes the page, code 200 starts WeChat login with the event data, and any
        // other code is ignored.
        if (eventCode == 201) {
            refreshByAction(event.data);
        } else if (eventCode == 200) {
            loginByWeChat(event.code, event.data);
        }
    }

    @Override
    @Subscribe(priority = 80, threadMode = ThreadMode.POSTING)
    public void onEventResult(ResultEvent result) {
        int code = result.code;
        if (code == 1001) {

        } else if (code == 1004){
            webViewGroup.loadUrl("javascript:callbackVideoState(2)");
        } else {
            if (result.success) {
                if (code == 102 || code == 100
                        || code == 105 || code == 104) {
                    loginSuccess();
                } else if (code == 103 || code == 101) {
                    bindSuccess();
                } else if (code == 106) {
                    logoutSuccess();
                } else {
                    super.onEventResult(result);
                }
            }
        }
    }

    ScreenPopAd screenPopAd;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJavaScriptActionEvent(JavaScriptActionEvent event) {
        try {
            switch (event.getMessage()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Runs each time the window regains focus, because the immersive flags may have been
            // cleared while focus was away.
            if(mFrom!=null&&mFrom.equals("readbook")){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onPageFinished(String url, boolean isError) {
        // The dialog is hidden even when isError is true. The topBar check returns early if the
        // bar has not been found yet.
        progressDlg().hide();
        if (topBar == null) {
            return;
        }
        if (webViewGroup.shouldShowTopBar()) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
            // When the bar is hidden, the title text is set to the loaded URL and the back buttons
            // are refreshed.
            titleView.setText(url);
            webViewGroup.updateBackButtons();
        }
    }

    public void onRecvError() {
        progressDlg().hide();
    }

    @Override
    public void onWebViewProgressChanged(int progress) {
        if (progress >= 100) {
            progressDlg().hide();
        }
    }

    @Override
    public void onRenderProcessGone() {
        runOnUiThread(this::showServiceError);
    }
    private void showServiceError() {
        ToastHelper.show(this, "服务错误，请稍后重试", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default handling in super does not also
            // run.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Example: a multi-select of three files fills a three-element array from ClipData. If the
        // intent also has a data string, that array is replaced by a one-element array built from
        // it. A cancel passes null.
        if (requestCode == 10000 && this.fileCallbackArray != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            fileCallbackArray.onReceiveValue(results);
            fileCallbackArray = null;
        }
    }
    private void startFileChooser() {
        // Accepts any MIME type, restricted to openable content. Request code 10000 is what
        // onActivityResult checks.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"), 10000);
    }
}
