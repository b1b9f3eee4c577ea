package com.weldevia.xs.event;

/**
 * 章节已读标记已改变
 */
public class ChapterRefreshEvent {
}
