/*
 * Immutable event holding a book and a chapter number for subscribers; the chapter is a primitive
 * int, so it is never null.
 */
package com.weldevia.xs.event;

import com.weldevia.xs.bean.lty.BookInfo;

/**
 * 在目录中选中章节，阅读页打开该章
 */
public class CatalogSelectEvent {
    private final BookInfo bookInfo;
    private final int chapter;

    public CatalogSelectEvent(BookInfo bookInfo, int chapter) {
        this.bookInfo = bookInfo;
        this.chapter = chapter;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public int getChapter() {
        return chapter;
    }
}
