package com.evveza.adreader.core.event;

/**
 * 请求当前可见的福利页弹出登录提示
 */
public class LoginDialogEvent {
}
