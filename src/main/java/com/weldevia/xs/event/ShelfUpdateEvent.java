/*
 * Immutable event whose public final reason string is fixed by the constructor.
 */
package com.weldevia.xs.event;

/**
 * 书架需要重新加载（reason 为来源，如 "addbookshelf"）
 */
public class ShelfUpdateEvent {
    public final String reason;

    public ShelfUpdateEvent(String reason) {
        this.reason = reason;
    }
}
