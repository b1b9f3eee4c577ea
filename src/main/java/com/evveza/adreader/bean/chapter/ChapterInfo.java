/*
 * A chapter reference holding only its id, which is the book id plus the chapter sequence number.
 */
package com.evveza.adreader.bean.chapter;

import java.io.Serializable;

/**
 * 目录中的一章；章节 id 为 书籍 id + 章节序号
 */
public class ChapterInfo implements Serializable {
    private int chapterId;

    /**
     * The no-argument constructor lets the class be built empty and filled by deserialization.
     */
    public ChapterInfo() {
    }

    public ChapterInfo(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterId() {
        return chapterId;
    }
}
