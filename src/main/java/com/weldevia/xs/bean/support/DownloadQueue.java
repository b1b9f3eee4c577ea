package com.weldevia.xs.bean.support;

import com.weldevia.xs.bean.lty.BaseBeanInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;

import java.util.ArrayList;
import java.util.List;

// 下载队列
/**
 * The type Download queue.
 */
public class DownloadQueue extends BaseBeanInfo {
    /**
     * The Book id.
     */
    public int bookId;
    /**
     * The Start.
     */
    public int start;
    /**
     * The End.
     */
    public int end;
    /**
     * The Is start download.
     */
    public boolean isStartDownload = false;
    /**
     * The Is cancel.
     */
    public boolean isCancel = false;
    /**
     * The Is finish.
     */
    public boolean isFinish = false;
    /**
     * The Book info.
     */
    public BookInfo bookInfo;
    /**
     * The M pos.
     */
    public Integer mPos;
    /**
     * The Is free.
     */
    public boolean isFree;
    /**
     * The Novel chapter lists.
     */
    public List<NovelChapterList> novelChapterLists = new ArrayList<>();

    /**
     * Instantiates a new Download queue.
     */
    public DownloadQueue() {
    }

    /**
     * Instantiates a new Download queue.
     *
     * @param bookInfo          the book info
     * @param start             the start
     * @param pos               the pos
     * @param novelChapterLists the novel chapter lists
     * @param isFree            the is free
     */
    public DownloadQueue(BookInfo bookInfo, int start, Integer pos, List<NovelChapterList> novelChapterLists, boolean isFree) {
        // The id is read from bookInfo, so a null bookInfo throws NullPointerException before any
        // field is set. The end field is not set here and stays 0.
        this.bookId = bookInfo.getId();
        this.start = start;
        this.bookInfo = bookInfo;
        this.mPos = pos;
        // Stores the caller's list itself and replaces the default empty list. A null argument
        // leaves the field null, and later changes by the caller show through.
        this.novelChapterLists = novelChapterLists;
        this.isFree = isFree;
    }
}
