/*
 * Runnable base carrying a Priority that ExecutorManager reads when it wraps the job; subclasses
 * supply run.
 */
package com.evveza.adreader.util.thread;

/**
 * 带优先级的后台任务，由 ExecutorManager 按优先级执行
 */
public abstract class PriorityRunnable implements Runnable {
    final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }
}
