/*
 * Immutable bus message about a shelf change, carrying an action string plus chapter and book ids;
 * only the action and the book id have getters.
 */
package com.evveza.adreader.common.event;

/**
 * 书架上的书有变化：action 为 "deleteBook"（删除）或 "buySucceed"（购买了章节）
 */
public class BookShelfChangeEvent {
    private final String action;
    private final int chapterId;
    private final int bookId;

    public BookShelfChangeEvent(String action, int chapterId, int bookId) {
        this.action = action;
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    public String getAction() {
        return action;
    }

    public int getBookId() {
        return bookId;
    }
}
