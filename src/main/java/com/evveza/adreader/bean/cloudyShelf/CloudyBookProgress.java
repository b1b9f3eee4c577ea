/*
 * Reading progress read back from the cloud shelf: chapter id, chapter name and offset within it.
 */
package com.evveza.adreader.bean.cloudyShelf;

/**
 * 云书架保存的阅读进度
 */
public class CloudyBookProgress {
    private int chapterId;
    private String chapterName;
    private int offset;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getOffset() {
        return offset;
    }
}
