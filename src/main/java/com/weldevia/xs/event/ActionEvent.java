/*
 * Immutable carrier of one action string for subscribers to match on.
 */
package com.weldevia.xs.event;

/**
 * 登录成功后通知导入页/活动页继续（"导入"、"活动页面"）
 */
public class ActionEvent {
    public final String action;

    public ActionEvent(String action) {
        this.action = action;
    }
}
