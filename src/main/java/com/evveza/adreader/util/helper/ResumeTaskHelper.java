/*
 * Main-thread singleton that keeps a pending-refresh flag for the home page and posts the refresh
 * event after a delay; the flag is only stored, so callers set, check and clear it.
 */
package com.evveza.adreader.util.helper;

import android.os.Handler;
import android.os.Looper;

import com.evveza.adreader.common.event.NavigateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 回到首页时待执行的刷新：延迟后广播刷新消息（NavigateEvent 1003）
 */
public class ResumeTaskHelper {
    private static final ResumeTaskHelper instance = new ResumeTaskHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pending;

    public static ResumeTaskHelper getInstance() {
        return instance;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void runDelayed(long delayMillis) {
        // Each call posts a separate event; nothing here cancels earlier posts.
        handler.postDelayed(() -> EventBus.getDefault().post(new NavigateEvent(1003, "")), delayMillis);
    }
}
