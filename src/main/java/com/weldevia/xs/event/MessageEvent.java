/*
 * Immutable event carrying one text string, which subscribers read through getMessage.
 */
package com.weldevia.xs.event;

/**
 * 下载状态提示文字，由 BaseActivity 弹出
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
