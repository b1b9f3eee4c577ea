package com.weldevia.xs.event;

/**
 * 读完一章（阅读记录已更新）
 */
public class ChapterReadEvent {
}
