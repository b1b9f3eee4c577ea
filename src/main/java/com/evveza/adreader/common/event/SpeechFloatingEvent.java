/*
 * Immutable event pairing the listened book's id with a visibility flag for the floating listen
 * window.
 */
package com.evveza.adreader.common.event;

/**
 * 显示/隐藏/更新听书悬浮窗
 */
public class SpeechFloatingEvent {
    private final int bookId;
    private final boolean visible;

    /**
     * @param bookId 听书的书籍 id
     */
    public SpeechFloatingEvent(int bookId, boolean visible) {
        this.bookId = bookId;
        this.visible = visible;
    }

    public int getBookId() {
        return bookId;
    }

    public boolean isVisible() {
        return visible;
    }
}
