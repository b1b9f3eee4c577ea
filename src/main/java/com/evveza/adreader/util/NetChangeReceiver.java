/*
 * Keeps at most one receiver registered on the application context for connectivity broadcasts,
 * and forwards each broadcast to one static listener. registerReceiver does nothing once a
 * receiver exists, and addListener replaces any earlier listener. unregisterReceiver drops both
 * the receiver and the listener, and broadcasts that arrive while no listener is set are ignored.
 */
package com.evveza.adreader.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 监听网络变化，通知一个 NetChangeListener（addListener 设置的最后一个）
 */
public class NetChangeReceiver extends BroadcastReceiver {
    /**
     * Holds one listener at a time, and a second addListener call replaces the first without
     * notice.
     */
    private static NetChangeListener listener;
    private static NetChangeReceiver receiver;

    public static void addListener(NetChangeListener l) {
        listener = l;
    }

    public static void registerReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetChangeReceiver();
            // Registering on the application context ties the receiver to the process rather than
            // to the calling activity, so it outlives that activity.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterReceiver(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
        // The listener is cleared even when no receiver was registered.
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Connection state is queried from NetworkUtils when the broadcast arrives, not read from
        // the intent extras.
        if (NetworkUtils.isConnected()) {
            listener.onConnected(NetworkUtils.getNetworkType());
        } else {
            listener.onDisconnected();
        }
    }
}
