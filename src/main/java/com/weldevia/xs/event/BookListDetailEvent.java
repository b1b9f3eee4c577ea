package com.weldevia.xs.event;

/**
 * 登录完成，书单详情页刷新
 */
public class BookListDetailEvent {
}
