/*
 * Produces the device identifiers sent to the server. getImei uses the telephony device id when
 * the phone-state permission is granted; when permission is missing, the id is empty or the call
 * throws SecurityException, it falls back to getDeviceId. getDeviceId prefers ANDROID_ID and
 * otherwise uses a random UUID kept in the private "device" preferences, so that fallback stays
 * the same across launches.
 */
package com.weldevia.xs.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 上报给服务端的设备标识
 */
public class DeviceUtils {

    /**
     * 设备 ID：ANDROID_ID；取不到时用首次生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isNotEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            // 32 hex characters without dashes; apply writes in the background, and the value is
            // returned right away.
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 手机 IMEI（需要 READ_PHONE_STATE 权限）；取不到时返回设备 ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The permission is checked first, and SecurityException is still caught because the call
        // may throw even when the check passes.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (StringUtils.isNotEmpty(imei)) {
                    return imei;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return getDeviceId(context);
    }
}
