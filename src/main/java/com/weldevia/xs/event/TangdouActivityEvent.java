/*
 * Immutable event whose public final source string is fixed by the constructor.
 */
package com.weldevia.xs.event;

/**
 * 从糖豆活动页发起的登录已完成（source 为来源页）
 */
public class TangdouActivityEvent {
    public final String source;

    public TangdouActivityEvent(String source) {
        this.source = source;
    }
}
