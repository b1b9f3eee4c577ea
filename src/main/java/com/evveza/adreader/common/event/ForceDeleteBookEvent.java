/*
 * Immutable event carrying the id of the removed book, so each open page can compare it with its
 * own book.
 */
package com.evveza.adreader.common.event;

/**
 * 书已下架，打开着的阅读/详情页关闭
 */
public class ForceDeleteBookEvent {
    private final int bookId;

    public ForceDeleteBookEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
