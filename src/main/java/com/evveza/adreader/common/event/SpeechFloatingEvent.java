package com.evveza.adreader.common.event;

/**
 * 显示/隐藏/更新听书悬浮窗
 */
public class SpeechFloatingEvent {
    private final int count;
    private final boolean visible;

    /**
     * @param count 听书的书籍 id
     */
    public SpeechFloatingEvent(int count, boolean visible) {
        this.count = count;
        this.visible = visible;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }
}
