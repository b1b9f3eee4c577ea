/*
 * Callback contract that NetChangeReceiver calls on each connectivity broadcast, passing the
 * connected network type or reporting loss.
 */
package com.evveza.adreader.util;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 网络连通/断开回调
 */
public interface NetChangeListener {
    void onConnected(NetworkUtils.NetworkType type);

    void onDisconnected();
}
