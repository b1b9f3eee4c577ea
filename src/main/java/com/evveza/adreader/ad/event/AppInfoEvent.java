/*
 * Immutable holder: both fields are final and set only in the constructor, and type is not checked
 * against 1 or 2.
 */
package com.evveza.adreader.ad.event;

import com.evveza.adreader.ad.core.model.AppInfo;

/**
 * 要求展示下载类广告应用的权限（type 1）或隐私（type 2）页面
 */
public class AppInfoEvent {
    public final int type;
    public final AppInfo appInfo;

    public AppInfoEvent(int type, AppInfo appInfo) {
        this.type = type;
        this.appInfo = appInfo;
    }
}
