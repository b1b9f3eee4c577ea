package com.weldevia.xs.event;

/**
 * 书架内容已改变
 */
public class BookShelfChangedEvent {
}
