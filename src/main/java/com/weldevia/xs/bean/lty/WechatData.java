/*
 * Adds a public WechatInfo field named data to the inherited ApiResponse type.
 */
package com.weldevia.xs.bean.lty;

public class WechatData<T> extends ApiResponse<T> {
    public WechatInfo data;
}
