/*
 * Immutable result record. key tells which request the result belongs to, success tells whether
 * the reward was granted, and message carries accompanying text.
 */
package com.evveza.adreader.core.event;

/**
 * 激励奖励的发放结果，按请求标识 key 对应（如书城宝箱）
 */
public class SpeechEvent {
    private final String key;
    private final boolean success;
    private final String message;

    public SpeechEvent(String key, boolean success, String message) {
        this.key = key;
        this.success = success;
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
