/*
 * One reading-progress report for the cloud shelf. The BookShelfItem constructor takes a snapshot
 * of the item's book, chapter index, offset and source, and stamps the current time. The
 * no-argument constructor lets a report that failed to send be rebuilt from local JSON and sent
 * later.
 */
package com.evveza.adreader.bean.cloudyShelf;

import com.blankj.utilcode.util.TimeUtils;
import com.evveza.adreader.model.BookShelfItem;

/**
 * 待上报到云书架的阅读进度（上报失败时以 JSON 存在本地，之后补报）
 */
public class CloudyBookReportBean {
    private int bookId;
    private int chapterIndex;
    private int displayOffset;
    private String updateTime;      // yyyy-MM-dd HH:mm:ss
    private String source;

    public CloudyBookReportBean() {
    }

    public CloudyBookReportBean(BookShelfItem item) {
        this.bookId = item.getBookId();
        this.chapterIndex = item.getChapterIndex();
        this.displayOffset = item.getDisplayOffset();
        // Stamped when the report is built, not when it is sent, so a delayed report keeps its
        // original time.
        this.updateTime = TimeUtils.millis2String(System.currentTimeMillis());
        this.source = item.getSource();
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSource() {
        return source;
    }
}
