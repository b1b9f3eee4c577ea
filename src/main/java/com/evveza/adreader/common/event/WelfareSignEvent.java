/*
 * Immutable event holding the sign-in item's id, title, type and count for whoever shows the daily
 * sign-in dialog; it has only getters, so these values are fixed at construction.
 */
package com.evveza.adreader.common.event;

/**
 * 弹出每日签到框
 */
public class WelfareSignEvent {
    private final int id;
    private final String title;
    private final int type;
    private final int count;

    public WelfareSignEvent(int id, String title, int type, int count) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
