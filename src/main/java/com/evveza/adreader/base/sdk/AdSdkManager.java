/*
 * Initializes the Tencent GDT ad SDK with the configured app id, handing over the application
 * context taken from whatever context init receives.
 */
package com.evveza.adreader.base.sdk;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/**
 * 启动时初始化广告SDK
 */
public class AdSdkManager {
    private static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    private static final AdSdkManager instance = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // 广点通
        GDTADManager.getInstance().initWith(context.getApplicationContext(), GDT_APP_ID);
    }
}
