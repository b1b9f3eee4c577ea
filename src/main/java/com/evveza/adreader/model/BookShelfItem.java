/*
 * Mutable shelf entry, built either from a BookInfo plus a chapter id or empty through the no-arg
 * constructor, and adjusted later through its setters.
 */
package com.evveza.adreader.model;

import com.evveza.adreader.bean.book.BookInfo;

/**
 * 书架上的一本书及其阅读/听书进度；章节 id（chapterIndex）为 书籍 id + 章节序号
 */
public class BookShelfItem {
    private int bookId;
    private String bookName;
    private String author;
    private String copyrightName;
    private String source;
    private String tips;
    private int chapterIndex;
    private int displayOffset;
    private int offsetType;
    private int chapterCount;
    private int feeState;
    private int bookType;
    private boolean finished;
    /**
     * Listening progress is kept apart from the reading progress in chapterIndex and
     * displayOffset.
     */
    private int listenChapterIndex;
    private int listenOffset;
    private boolean ad;             // 书架上的广告位
    private boolean addMore;        // 书架末尾的"添加更多"

    /**
     * Leaves every field at its default: ids and counts 0, strings null, flags false.
     */
    public BookShelfItem() {
    }

    /**
     * Copies the book data and the given chapter id; offsets, fee state, book type and listening
     * progress stay 0.
     */
    public BookShelfItem(BookInfo info, int chapterIndex) {
        this.bookId = info.getSiteBookID();
        this.bookName = info.getName();
        this.author = info.getAuthor();
        this.copyrightName = info.getCopyrightName();
        this.source = info.getSource();
        this.tips = info.getTips();
        this.chapterCount = info.getChapterCount();
        this.finished = info.isFinished();
        // The chapter id is stored as given; the constructor does not derive it from the book id.
        this.chapterIndex = chapterIndex;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public void setCopyrightName(String copyrightName) {
        this.copyrightName = copyrightName;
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

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }

    public void setOffsetType(int offsetType) {
        this.offsetType = offsetType;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getFeeState() {
        return feeState;
    }

    public int getBookType() {
        return bookType;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getListenChapterIndex() {
        return listenChapterIndex;
    }

    public int getListenOffset() {
        return listenOffset;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isAddMore() {
        return addMore;
    }
}
