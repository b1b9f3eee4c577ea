/*
 * Immutable request that names a target tab through Type, plus a trace string and a channel id,
 * all fixed at construction. Receivers read the trace through getSourceTag. The channel id is read
 * only for EVENT_BOOK_STORE_CHANNEL, but callers of every other type must still pass some int.
 */
package com.evveza.adreader.core.event;

/**
 * 切换首页底部 tab（可带书城频道）的请求
 */
public class TabEvent {
    public enum Type {
        EVENT_TAB_BOOK_SHELF, EVENT_TAB_BOOK_STORE, EVENT_TAB_BOOK_WELFARE, EVENT_TAB_BOOK_CLASSIFY,
        EVENT_TAB_BOOK_USER_CENTER, EVENT_BOOK_STORE_CHANNEL, EVENT_TAB_V3_BOOK_CLASSIFY, EVENT_TAB_V3_BOOK_RANK
    }

    private final Type type;
    private final String trace;
    private final int channelId;

    /**
     * @param trace     来源串，交给目标页
     * @param channelId 书城频道 id（EVENT_BOOK_STORE_CHANNEL 时有效）
     */
    public TabEvent(Type type, String trace, int channelId) {
        this.type = type;
        this.trace = trace;
        this.channelId = channelId;
    }

    public Type getType() {
        return type;
    }

    public String getSourceTag() {
        return trace;
    }

    public int getChannelId() {
        return channelId;
    }
}
