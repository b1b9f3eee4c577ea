/*
 * Process-wide list of reader listeners, where register ignores duplicates. Each notify method
 * calls every registered listener on the caller's thread.
 */
package com.evveza.adreader.view.state;

import java.util.ArrayList;
import java.util.List;

/**
 * 把购买、开会员的结果转告打开着的阅读页
 */
public class ReadStateNotifier {
    private static final ReadStateNotifier instance = new ReadStateNotifier();
    private final List<ReadStateCallback.Listener> listeners = new ArrayList<>();

    public static ReadStateNotifier getInstance() {
        return instance;
    }

    public synchronized void register(ReadStateCallback.Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ReadStateCallback.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Callbacks iterate a copy taken under the lock, so a listener may unregister during its
     * callback without breaking the loop, and no lock is held while listeners run.
     */
    private synchronized List<ReadStateCallback.Listener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public void notifyBuySucceed(int from) {
        for (ReadStateCallback.Listener listener : snapshot()) {
            listener.buySucceed(from);
        }
    }

    public void notifyVipBought() {
        for (ReadStateCallback.Listener listener : snapshot()) {
            listener.onBuyVipSucceed();
        }
    }
}
