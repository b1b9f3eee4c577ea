package com.weldevia.xs.event;

/**
 * 性别已修改，设置页刷新
 */
public class SexChangedEvent {
}
