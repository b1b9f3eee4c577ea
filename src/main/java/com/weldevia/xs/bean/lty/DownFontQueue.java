/*
 * Tracks one font download: the FontRead being fetched, start and end positions, bookId and three
 * state flags.
 */
package com.weldevia.xs.bean.lty;

import com.weldevia.xs.bean.FontRead;

public class DownFontQueue extends BaseBeanInfo {
    public FontRead mFontRead;
    public int start,end;
    public int bookId;
    /**
     * All three flags start false, so a new queue entry is neither started, cancelled nor
     * finished.
     */
    public boolean isStartDownload = false;
    public boolean isCancel = false;
    public boolean isFinish = false;

    public DownFontQueue() {
    }

    public DownFontQueue(FontRead mFontRead) {
        this.mFontRead = mFontRead;
    }
}
