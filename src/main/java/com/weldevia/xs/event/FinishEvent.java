package com.weldevia.xs.event;

/**
 * 手机号登录成功，关闭登录页
 */
public class FinishEvent {
}
