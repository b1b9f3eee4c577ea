/*
 * Immutable event with one flag telling whether the coin-for-membership exchange succeeded.
 */
package com.evveza.adreader.common.event;

/**
 * 金币兑换会员完成
 */
public class ExchangeVipEvent {
    private final boolean success;

    public ExchangeVipEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
