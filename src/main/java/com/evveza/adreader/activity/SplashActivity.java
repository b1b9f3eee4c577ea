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
import com.evveza.adreader.ui.main.MainActivity;

/**
 * 冷启动开屏：请求开屏广告，广告结束、没有配置或超时后进入首页，把内置书、外链和推送参数带给首页
 */
public class SplashActivity extends Activity {
    /** 最长等待开屏广告的时间 */
    private static final long MAX_WAIT = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean jumped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.ic_logo_app);
        root.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FrameLayout adContainer = new FrameLayout(this);
        root.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(this);
        skip.setText("跳过");
        skip.setPadding(30, 12, 30, 12);
        skip.setOnClickListener(v -> goMain());
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.topMargin = 60;
        skipParams.rightMargin = 30;
        root.addView(skip, skipParams);
        setContentView(root);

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
