/*
 * Immutable event that carries one message string, set by the constructor and read back unchanged
 * through getMessage.
 */
package com.weldevia.xs.event;

/**
 * 登录状态消息（如 "loginsuccess"），排行页据此刷新头像
 */
public class RefrashPersonEvent {
    private final String message;

    public RefrashPersonEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
