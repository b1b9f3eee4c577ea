/*
 * Immutable wrapper for one message string, posted by ConfigSaver.postEvent together with a
 * RefrashPersonEvent.
 */
package com.weldevia.xs.event;

/**
 * 登录状态消息（如 "loginsuccess"），书城页据此刷新头像
 */
public class AppEvent {
    private final String message;

    public AppEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
