/*
 * load checks that the activity is not finishing and that the listener allows a window, then
 * notifies the listener through show before asking AdManager2 for the site-27 ad over the
 * activity's content view.
 */
package com.evveza.adreader.core.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.view.dlg.AlertWindow;

/**
 * 首页获得焦点时的弹窗广告（广告位 27），显示在页面内容之上；窗口的显示/隐藏通知 listener
 */
public class WindowAdLoader {
    private final Activity activity;
    private final AlertWindow.Listener listener;

    public WindowAdLoader(Activity activity, AlertWindow.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        if (activity.isFinishing() || !listener.isShowAllowed()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        listener.show();
        AdManager2.getInstance().showSite27Ad("", null, content);
    }
}
