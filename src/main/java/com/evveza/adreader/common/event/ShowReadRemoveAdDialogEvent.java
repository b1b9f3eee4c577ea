/*
 * Immutable event with an untyped payload; receivers must cast data to whatever type the sender
 * used.
 */
package com.evveza.adreader.common.event;

/**
 * 请求阅读页显示去广告弹窗
 */
public class ShowReadRemoveAdDialogEvent {
    private final Object data;

    public ShowReadRemoveAdDialogEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
