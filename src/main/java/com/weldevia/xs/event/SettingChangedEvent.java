package com.weldevia.xs.event;

/**
 * 夜间模式设置已改变
 */
public class SettingChangedEvent {
}
