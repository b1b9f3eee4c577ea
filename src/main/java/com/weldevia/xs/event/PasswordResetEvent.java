package com.weldevia.xs.event;

/**
 * 密码已重置，关闭找回密码页
 */
public class PasswordResetEvent {
}
