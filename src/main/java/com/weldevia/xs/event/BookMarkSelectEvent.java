/*
 * Event pairing a book with a selected bookmark; the book is a public final field, and the
 * bookmark is read through its getter. Both references are stored as they are passed in.
 */
package com.weldevia.xs.event;

import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.BookInfo;

/**
 * 在书签列表中选中书签，阅读页跳转过去
 */
public class BookMarkSelectEvent {
    public final BookInfo bookInfo;
    private final BookMarkListInfo bookMark;

    public BookMarkSelectEvent(BookInfo bookInfo, BookMarkListInfo bookMark) {
        this.bookInfo = bookInfo;
        this.bookMark = bookMark;
    }

    public BookMarkListInfo getBookMark() {
        return bookMark;
    }
}
