/*
 * Immutable event with one flag telling whether the VIP purchase succeeded.
 */
package com.evveza.adreader.common.event;

/**
 * 打开会员购买
 */
public class BuyVipEvent {
    private final boolean success;

    public BuyVipEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
