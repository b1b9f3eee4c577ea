package com.weldevia.xs.event;

/**
 * 自动购买开关已改变，阅读页重新加载章节
 */
public class AutoBuyChangedEvent {
}
