/*
 * Immutable event pairing a FontRead with an int progress, both stored as given; the constructor
 * does not clamp progress to any range.
 */
package com.weldevia.xs.event;

import com.weldevia.xs.bean.FontRead;

/**
 * 字体下载进度 0~100
 */
public class FontDownloadEvent {
    private final FontRead font;
    private final int progress;

    public FontDownloadEvent(FontRead font, int progress) {
        this.font = font;
        this.progress = progress;
    }

    public FontRead getFont() {
        return font;
    }

    public int getProgress() {
        return progress;
    }
}
