package com.weldevia.xs.event;

/**
 * 阅读页发起的登录已刷新
 */
public class LoginRefreshEvent {
}
