package com.weldevia.xs.event;

/**
 * 登录成功，刷新"我的"页面
 */
public class LoginSuccessEvent {
}
