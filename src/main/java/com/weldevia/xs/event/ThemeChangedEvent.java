package com.weldevia.xs.event;

/**
 * 阅读主题已改变
 */
public class ThemeChangedEvent {
}
