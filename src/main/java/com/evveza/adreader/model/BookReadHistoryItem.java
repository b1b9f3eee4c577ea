/*
 * Read-only record built from a BookInfo: the constructor copies the book's descriptive fields,
 * and the class offers getters but no setters.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.bean.book.BookInfo;

/**
 * 最近阅读记录（BookReadHistoryEngine）
 */
public class BookReadHistoryItem {
    private int bookId;
    private String bookName;
    private String bookCover;
    private String author;
    private String copyrightName;
    private String source;
    private String tips;
    private int chapterIndex;
    private int displayOffset;

    public BookReadHistoryItem(BookInfo info) {
        this.bookId = info.getSiteBookID();
        this.bookName = info.getName();
        this.bookCover = info.getImageUrl();
        this.author = info.getAuthor();
        this.copyrightName = info.getCopyrightName();
        this.source = info.getSource();
        this.tips = info.getTips();
        // Starts at the book id plus one, so book 42 gives 43; displayOffset is never assigned and
        // stays 0.
        this.chapterIndex = info.getSiteBookID() + 1;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getSource() {
        return source;
    }

    public String getTips() {
        return tips;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }
}
