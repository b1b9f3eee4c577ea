package com.evveza.adreader.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 热启动开屏：从后台切回前台时由 EvveZaApplication 启动（extra "YYHotSplash"）。
 * 标记 mIsHotSplash 后结束，回到的页面在 onResume 中据此打开阅读页。
 */
public class HotSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvveZaApplication.mIsHotSplash = true;
        finish();
    }
}
