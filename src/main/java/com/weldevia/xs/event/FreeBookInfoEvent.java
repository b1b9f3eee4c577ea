package com.weldevia.xs.event;

/**
 * 重新加载免费页
 */
public class FreeBookInfoEvent {
}
