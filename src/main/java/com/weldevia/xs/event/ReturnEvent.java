package com.weldevia.xs.event;

/**
 * 从登录/支付返回阅读页（"登陆返回"、"支付成功返回"、"支付返回"、"点击了叉号"）
 */
public class ReturnEvent {
    private final String action;

    public ReturnEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
