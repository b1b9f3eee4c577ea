/*
 * Runs work on the main thread through one shared Handler, running it inline when the caller is
 * already on the main thread.
 */
package com.evveza.adreader.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程
     */
    public void execute(Runnable runnable) {
        // An inline call finishes before execute returns. From any other thread the task is queued
        // and runs later, after the caller has moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
