/*
 * Declaration order sets scheduling, because ExecutorManager runs lower ordinals first.
 */
package com.evveza.adreader.util.thread;

/**
 * 后台任务优先级
 */
public enum Priority {
    HIGH, MEDIUM, LOW
}
