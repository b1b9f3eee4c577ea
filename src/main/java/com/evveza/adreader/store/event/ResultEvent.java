/*
 * Plain result message that carries a numeric code and a success flag, both public and mutable.
 */
package com.evveza.adreader.store.event;

/**
 * 登录、绑定、退出等结果（EventBus）：code 100-106、1001、1004、1103、200 等
 */
public class ResultEvent {
    public int code;
    public boolean success;

    public ResultEvent(int code, boolean success) {
        this.code = code;
        this.success = success;
    }
}
