/*
 * Immutable event naming a book, the chapter index within it and the offset inside that chapter
 * where reading should resume once the content reloads.
 */
package com.evveza.adreader.common.event;

/**
 * 章节内容有新版本，阅读页在给定位置重新加载
 */
public class ChapterVersionEvent {
    private final int bookId;
    private final int chapterIndex;
    private final int offset;

    public ChapterVersionEvent(int bookId, int chapterIndex, int offset) {
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.offset = offset;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getOffset() {
        return offset;
    }
}
