/*
 * Immutable event carrying only the id of the book that was just added to the shelf.
 */
package com.evveza.adreader.common.event;

/**
 * 书已加入书架（阅读页结束临时书状态）
 */
public class BookshelfAddEvent {
    private final int bookId;

    public BookshelfAddEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
