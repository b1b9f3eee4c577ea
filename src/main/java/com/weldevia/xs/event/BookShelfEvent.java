/*
 * Immutable event whose public reason string names the sender.
 */
package com.weldevia.xs.event;

/**
 * 书架需要重新加载（reason 为来源，如 "addbookshelf"、"loginactivity"）
 */
public class BookShelfEvent {
    public final String reason;

    public BookShelfEvent(String reason) {
        this.reason = reason;
    }
}
