/*
 * Debounces clicks with one process-wide timestamp shared by all callers, so any tap within 800ms
 * of the last accepted tap is rejected, wherever it came from.
 */
package com.weldevia.xs.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * 距上次允许的点击超过 800ms 时返回 true（本次点击有效）
     */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // A zero timestamp means no click has been accepted yet, so the first click always passes.
        // elapsedRealtime is not affected by wall-clock changes. Example: after a click accepted
        // at 10000, a tap at 10500 is rejected without moving the time, and a tap at 10800 is
        // accepted.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 清除上次点击时间，下一次点击一定有效
     */
    public static synchronized void reset() {
        lastClickTime = 0;
    }
}
