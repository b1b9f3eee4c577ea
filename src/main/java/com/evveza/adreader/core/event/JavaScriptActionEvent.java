/*
 * Immutable wrapper around one message string, fixed at construction and exposed only through its
 * getter.
 */
package com.evveza.adreader.core.event;

/**
 * 网页 JS 调用原生的动作，转给福利页处理
 */
public class JavaScriptActionEvent {
    private final String message;

    public JavaScriptActionEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
