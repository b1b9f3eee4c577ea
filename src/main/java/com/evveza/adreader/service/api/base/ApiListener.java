package com.evveza.adreader.service.api.base;

/**
 * 接口请求回调，均在主线程调用
 */
public interface ApiListener {
    /**
     * 服务器返回的 {code, msg, data}，code 为 0 表示成功
     */
    void onResponse(ApiResponse response);

    /**
     * 网络或解析失败
     */
    void onFailure(int code, String msg);
}
