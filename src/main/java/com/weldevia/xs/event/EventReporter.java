/*
 * Static pass-through that forwards a message string to ConfigSaver.postEvent.
 */
package com.weldevia.xs.event;

/**
 * 发送登录状态消息（同 ConfigSaver.postEvent）。
 */
public class EventReporter {

    public static void reportEvent(String msg) {
        ConfigSaver.postEvent(msg);
    }
}
