package com.weldevia.xs.event;

/**
 * 下载完成，阅读页刷新章节状态
 */
public class RefreshStatusEvent {
}
