/*
 * Immutable event that exposes one int position as a public final field.
 */
package com.weldevia.xs.event;

/**
 * 礼物页切换到第 position 页
 */
public class PageSelectedEvent {
    public final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
