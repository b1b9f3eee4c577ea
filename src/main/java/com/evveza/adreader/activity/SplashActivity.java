package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.evveza.adreader.ad.manager.AdConfigListener;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.business.dialog.AgreementDialog;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.view.dlg.PrivacyCancelDlg;

/**
 * 冷启动开屏：基本功能模式直接进首页；未同意隐私协议时先弹协议框，同意后保存并初始化三方 SDK；再请求开屏广告，广告结束、没有配置或超时后进入首页，
 * 把内置书、外链和推送参数带给首页
 */
public class SplashActivity extends Activity {
    /** 最长等待开屏广告的时间 */
    private static final long MAX_WAIT = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean jumped;
    private FrameLayout adContainer;
    private TextView skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.ic_logo_app);
        root.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adContainer = new FrameLayout(this);
        root.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        skip = new TextView(this);
        skip.setText("跳过");
        skip.setPadding(30, 12, 30, 12);
        skip.setOnClickListener(v -> goMain());
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.topMargin = 60;
        skipParams.rightMargin = 30;
        root.addView(skip, skipParams);
        setContentView(root);
        AppCache.instance.init(this);
        if (AppCache.instance.getRunningMode() == 2) {
            // 基本功能模式：不弹协议、不初始化三方 SDK、不请求开屏广告，直接进首页
            goMain();
        } else if (PageJumpUtil.getBoolean(this, "user_privacy_next", false) && PageJumpUtil.getBoolean(this, "user_agreement", false)) {
            showSplashAd();
        } else {
            showAgreement();
        }
    }

    /**
     * 隐私协议：同意时保存两项同意标记并异步初始化三方 SDK，完成后请求开屏；不同意时弹挽留框
     */
    private void showAgreement() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.setListener(new AgreementDialog.AgreementDialogListener() {
            @Override
            public void onAgree() {
                PageJumpUtil.putBoolean(SplashActivity.this, "user_privacy_next", true);
                PageJumpUtil.putBoolean(SplashActivity.this, "user_agreement", true);
                AppCache.instance.setUserAgree(true);
                EvveZaApplication.getInstance().sdkInitAsync(() -> runOnUiThread(SplashActivity.this::showSplashAd));
            }

            @Override
            public void onDisagree() {
                PrivacyCancelDlg.show(SplashActivity.this, new PrivacyCancelDlg.CancelCallback() {
                    @Override
                    public void clickUserAgreement() {
                        PageJumpUtil.openUrl(SplashActivity.this, "https://web.bookapp.example/appProtocol.html?protocolType=2", "用户协议", "");
                    }

                    @Override
                    public void clickPrivateAgreement() {
                        PageJumpUtil.openUrl(SplashActivity.this, "https://web.bookapp.example/appProtocol.html?protocolType=1", "隐私政策", "");
                    }

                    @Override
                    public void clickChildRule() {
                        PageJumpUtil.openUrl(SplashActivity.this, "https://web.bookapp.example/childRules?", "儿童个人信息保护规则", "");
                    }

                    @Override
                    public void clickBaseMode() {
                        startActivity(new Intent(SplashActivity.this, BaseModeDetailActivity.class));
                    }

                    @Override
                    public void onResult(boolean bExit) {
                        if (bExit) {
                            finish();
                        } else {
                            showAgreement();
                        }
                    }
                });
            }
        });
        dialog.show(this, false);
    }

    private void showSplashAd() {
        AdManager2.getInstance().init(this);
        AdManager2.getInstance().setActivity(this);
        AdManager2.getInstance().showSplashAdWithListener(null, adContainer, skip, false, new AdConfigListener() {
            @Override
            public void noADConfig() {
                goMain();
            }

            @Override
            public void closed(AdContent content) {
                goMain();
            }
        });
        handler.postDelayed(this::goMain, MAX_WAIT);
    }

    private void goMain() {
        if (jumped || isFinishing()) {
            return;
        }
        jumped = true;
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("intent_builtin_book_name", EvveZaApplication.builtinBookName);
        intent.putExtra("intent_builtin_book_id", EvveZaApplication.builtinBookId);
        intent.putExtra("intent_builtin_chapter_id", EvveZaApplication.builtinChapterId);
        intent.putExtra("intent_builtin_site_id", EvveZaApplication.builtinSiteId);
        putDeepLink(intent, getIntent().getData());
        startActivity(intent);
        finish();
    }

    /**
     * 外链：http(s) 地址打开网页；带 book_id 和 chapter_id 的地址打开书；其余回书城
     */
    private void putDeepLink(Intent intent, Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        String bookId = uri.getQueryParameter("book_id");
        String chapterId = uri.getQueryParameter("chapter_id");
        if ("http".equals(scheme) || "https".equals(scheme)) {
            intent.putExtra("intent_deep_link_path", "path_web");
        } else if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            intent.putExtra("intent_deep_link_path", "path_read");
            intent.putExtra("intent_deep_link_book_id", bookId);
            intent.putExtra("intent_deep_link_chapter_id", chapterId);
        } else {
            intent.putExtra("intent_deep_link_path", "path_bookStore");
        }
        intent.putExtra("intent_deep_link_uri", uri.toString());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
