/*
 * Asks AdManager2 for the site-28 pop-up ad unless the held activity is finishing; the activity is
 * used only for that check and is not passed on.
 */
package com.evveza.adreader.core.ad.loader;

import android.app.Activity;

import com.evveza.adreader.ad.manager.AdManager2;

/**
 * 首页第一次回到前台时的弹窗广告（广告位 28）
 */
public class ResumeAdLoader {
    private final Activity activity;

    public ResumeAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        if (!activity.isFinishing()) {
            AdManager2.getInstance().showSite28Ad("", null, false, null);
        }
    }
}
