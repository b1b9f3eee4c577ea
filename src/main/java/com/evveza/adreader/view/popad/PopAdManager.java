/*
 * Process-wide registry of pages that can show popup ads; every method locks on the instance.
 */
package com.evveza.adreader.view.popad;

import java.util.ArrayList;
import java.util.List;

/**
 * 能展示弹窗广告的页面登记表
 */
public class PopAdManager {
    private static final PopAdManager instance = new PopAdManager();
    private final List<PopAdListener> listeners = new ArrayList<>();

    public static PopAdManager getInstance() {
        return instance;
    }

    public synchronized void addListener(PopAdListener listener) {
        // Removing first keeps each listener listed once and moves a re-added one to the end.
        listeners.remove(listener);
        listeners.add(listener);
    }

    public synchronized void removeListener(PopAdListener listener) {
        listeners.remove(listener);
    }

    public synchronized void release() {
        listeners.clear();
    }
}
