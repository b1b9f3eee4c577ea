package com.weldevia.xs.event;

/**
 * 书签已改变，阅读页刷新书签图标
 */
public class BookMarkRefreshEvent {
}
