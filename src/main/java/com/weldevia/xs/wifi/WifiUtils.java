/*
 * Reads the current Wi-Fi connection state from ConnectivityManager; WifiConnectChangedReceiver
 * uses it as a fallback.
 */
package com.weldevia.xs.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * WIFI 连接状态
 */
public class WifiUtils {

    public static NetworkInfo.State getWifiState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing service and missing Wi-Fi info both map to DISCONNECTED rather than null.
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
