/*
 * Immutable event that pairs the shelf item being listened to with the start and end positions of
 * the listened range, so the reader page can bring its own position for that book up to date.
 */
package com.evveza.adreader.common.event;

import com.evveza.adreader.model.BookShelfItem;

/**
 * 听书进度，同步到阅读页
 */
public class SpeechBookShelfItemEvent {
    private final BookShelfItem bookShelfItem;
    private final int listenStart;
    private final int listenEnd;

    public SpeechBookShelfItemEvent(BookShelfItem bookShelfItem, int listenStart, int listenEnd) {
        this.bookShelfItem = bookShelfItem;
        this.listenStart = listenStart;
        this.listenEnd = listenEnd;
    }

    public BookShelfItem getBookShelfItem() {
        return bookShelfItem;
    }

    public int getListenStart() {
        return listenStart;
    }

    public int getListenEnd() {
        return listenEnd;
    }
}
