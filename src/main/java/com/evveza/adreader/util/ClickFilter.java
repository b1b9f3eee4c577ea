/*
 * Detects repeated clicks within 500 ms, with state shared across all callers.
 */
package com.evveza.adreader.util;

/**
 * 防止连续点击
 */
public class ClickFilter {
    private static final long MIN_INTERVAL = 500;
    /**
     * These statics are shared by both methods, so a click checked with one method affects the
     * result of the other.
     */
    private static long lastClickTime;
    private static int lastViewId;

    /**
     * 距上次点击不足 500ms 时为 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * 同一个 view 在 500ms 内再次点击时为 true，换了 view 不算
     */
    public static synchronized boolean isFastClick(int viewId) {
        boolean sameView = viewId == lastViewId;
        lastViewId = viewId;
        // isFastClick() is evaluated first, so the timestamp updates on every call. Clicking view
        // A at 0 ms and view B at 200 ms returns false, and clicking B again at 400 ms returns
        // true.
        return isFastClick() && sameView;
    }
}
