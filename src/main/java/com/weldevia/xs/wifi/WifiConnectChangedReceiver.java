/*
 * Relays Wi-Fi network-state broadcasts to RxBus subscribers of the tagged event. It reads the
 * state from the broadcast's NetworkInfo extra and, when that extra is absent, asks WifiUtils for
 * the current Wi-Fi state instead.
 */
package com.weldevia.xs.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.hwangjr.rxbus.RxBus;

/**
 * WIFI 连接变化（NETWORK_STATE_CHANGED_ACTION）转成 RxBus 事件 "WIFI CONNECT CHANGE EVENT"，内容为连接状态。
 */
public class WifiConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // The WifiUtils fallback answers DISCONNECTED when no Wi-Fi info exists, so subscribers
        // still get a state when the extra is missing.
        NetworkInfo.State state = info != null ? info.getState() : WifiUtils.getWifiState(context);
        RxBus.get().post("WIFI CONNECT CHANGE EVENT", state);
    }
}
