package com.weldevia.xs.event;

/**
 * 加入书架/登录完成，详情页刷新书架状态
 */
public class BookDetailEvent {
}
