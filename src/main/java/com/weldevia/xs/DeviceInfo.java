/*
 * Static readers of device and package details for display: IMEI and device id through
 * DeviceUtils, the push app key from manifest meta-data, and the versionName from PackageManager.
 */
package com.weldevia.xs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weldevia.xs.utils.DeviceUtils;

/**
 * 推送测试页（TuisongActivity）显示的设备与应用信息
 */
public class DeviceInfo {

    /**
     * 手机 IMEI；取不到时返回 defaultValue
     */
    public static String getImei(Context context, String defaultValue) {
        String imei = DeviceUtils.getImei(context);
        // Only null falls back to defaultValue; an empty string is returned as is.
        return imei != null ? imei : defaultValue;
    }

    /**
     * 清单里 meta-data JPUSH_APPKEY 的值；没有配置时返回 null
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the application has no meta-data entries at all; toString also
            // covers a value the manifest stored as a number.
            Object appKey = metaData == null ? null : metaData.get("JPUSH_APPKEY");
            return appKey == null ? null : appKey.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * 应用的 versionName
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isBlank(String s) {
        // trim drops every character up to U+0020, so strings of tabs or newlines count as blank
        // too.
        return s == null || s.trim().length() == 0;
    }
}
