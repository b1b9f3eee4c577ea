package com.evveza.adreader.common.event;

/**
 * 带字符串数据的总线消息：code 200 微信登录 code，10 请求登录，1003 刷新，201 网页字符串
 */
public class NavigateEvent {
    public int code;
    public String data;

    public NavigateEvent(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
