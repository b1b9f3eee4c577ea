/*
 * Carries one final flag, needLogin, fixed when the event is built.
 */
package com.evveza.adreader.core.event;

/**
 * 广告等页面请求登录
 */
public class LoginEvent {
    public final boolean needLogin;

    public LoginEvent(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
