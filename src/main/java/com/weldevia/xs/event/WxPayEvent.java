/*
 * Immutable event whose int code is fixed by the constructor and exposed through getCode.
 */
package com.weldevia.xs.event;

/**
 * 微信支付结果（BaseResp.ErrCode）
 */
public class WxPayEvent {
    private final int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
