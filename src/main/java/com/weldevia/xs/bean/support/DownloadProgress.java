package com.weldevia.xs.bean.support;

import com.weldevia.xs.bean.lty.BaseBeanInfo;

// 下载进度
/**
 * The type Download progress.
 */
public class DownloadProgress extends BaseBeanInfo {
    /**
     * The Book id.
     */
    public int bookId;
    /**
     * The Download percent.
     */
    public int downloadPercent;

    /**
     * Instantiates a new Download progress.
     *
     * @param bookId          the book id
     * @param downloadPercent the download percent
     */
    public DownloadProgress(int bookId, int downloadPercent) {
        // Both values are stored as given. Nothing here limits downloadPercent to the 0 to 100
        // range.
        this.bookId = bookId;
        this.downloadPercent = downloadPercent;
    }
}
