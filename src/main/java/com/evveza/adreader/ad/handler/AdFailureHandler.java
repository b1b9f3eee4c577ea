/*
 * Reports an ad that was fetched but must not be shown as a load error with code -2. This keeps it
 * apart from the -1 no-ad code used by AdPlatform.
 */
package com.evveza.adreader.ad.handler;

import android.content.Context;

import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.ad.AdContent;

/**
 * 拉到了广告却不能展示时（关了广告或免广告期间）的收尾：按失败记下，开屏则直接结束开屏
 */
public class AdFailureHandler {
    public static void handle(Context context, AdContent content, boolean isSplash, String msg) {
        AdManager.getInstance().onAdLoadError(content, -2, "ad not allowed " + msg);
        if (isSplash) {
            AdManager2.getInstance().onSplashClosed(content);
        }
    }
}
