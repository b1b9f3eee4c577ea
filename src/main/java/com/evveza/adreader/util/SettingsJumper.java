/*
 * Opens this app's system details screen by building a package: URI from the activity's package
 * name.
 */
package com.evveza.adreader.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转系统设置
 */
public class SettingsJumper {
    /**
     * 打开本应用的系统详情页（权限在其中管理）
     */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Throws ActivityNotFoundException if no settings screen handles the intent.
        activity.startActivity(intent);
    }
}
