package com.weldevia.xs.event;

/**
 * 阅读页已关闭，最近阅读列表刷新
 */
public class ReadCloseEvent {
}
