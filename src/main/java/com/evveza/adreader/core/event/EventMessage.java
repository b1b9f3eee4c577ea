/*
 * Immutable holder for a message, a numeric code, a callback string and data, all public final
 * fields set once by the constructor.
 */
package com.evveza.adreader.core.event;

/**
 * 福利页恢复时补发的网页事件
 */
public class EventMessage {
    public final String message;
    public final int code;
    public final String callback;
    public final String data;

    public EventMessage(String message, int code, String callback, String data) {
        this.message = message;
        this.code = code;
        this.callback = callback;
        this.data = data;
    }
}
