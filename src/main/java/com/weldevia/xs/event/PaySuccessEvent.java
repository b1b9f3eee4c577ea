/*
 * Immutable event whose action string lets a subscriber tell the different result cases apart.
 */
package com.weldevia.xs.event;

/**
 * 支付/登录结果通知阅读页（"readacvtivity"、"loginsuccess"、"支付成功"）
 */
public class PaySuccessEvent {
    private final String action;

    public PaySuccessEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
