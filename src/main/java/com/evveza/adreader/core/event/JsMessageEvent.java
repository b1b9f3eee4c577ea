/*
 * Carries one Type value that cannot change after construction; UPDATE_NIGHT_MODE is the enum's
 * only constant.
 */
package com.evveza.adreader.core.event;

/**
 * 网页（JS）发给原生页面的消息
 */
public class JsMessageEvent {
    public enum Type {
        UPDATE_NIGHT_MODE
    }

    private final Type type;

    public JsMessageEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
