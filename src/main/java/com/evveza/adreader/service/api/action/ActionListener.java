package com.evveza.adreader.service.api.action;

/**
 * 带结果的接口回调（主线程）：code 为 0 表示成功，失败时 data 为 null；
 * data 为解析好的对象或原始 JSON 数据，见各接口说明
 */
public interface ActionListener {
    void onResponse(int code, Object data);
}
