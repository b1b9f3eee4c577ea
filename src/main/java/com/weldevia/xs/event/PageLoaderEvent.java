package com.weldevia.xs.event;

/**
 * 重新加载当前页
 */
public class PageLoaderEvent {
}
