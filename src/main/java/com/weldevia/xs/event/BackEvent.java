/*
 * Immutable event carrying one message string that tells subscribers which return case applies.
 */
package com.weldevia.xs.event;

/**
 * 登录页/支付页返回阅读页（"登录返回"、"登录成功返回"、"支付返回"、"支付成功返回"）
 */
public class BackEvent {
    private final String message;

    public BackEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
