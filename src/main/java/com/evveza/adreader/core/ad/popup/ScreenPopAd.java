/*
 * Shows the site-27 pop-up ad over the activity's content view; release clears the activity, so
 * later show calls do nothing, just as they do on a finishing activity.
 */
package com.evveza.adreader.core.ad.popup;

import android.app.Activity;
import android.view.ViewGroup;

import com.evveza.adreader.ad.manager.AdManager2;

/**
 * 福利页的弹窗广告（广告位 27），显示在页面内容之上
 */
public class ScreenPopAd {
    private Activity activity;

    public ScreenPopAd(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdManager2.getInstance().showSite27Ad("", null, content);
    }

    public void release() {
        activity = null;
    }
}
