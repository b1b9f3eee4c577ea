/*
 * Immutable event holding a single position chosen by the sender, read back through getPosition.
 */
package com.weldevia.xs.event;

/**
 * 切换到书城并打开第 position 个页面
 */
public class ActivitySelectEvent {
    private final int position;

    public ActivitySelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
