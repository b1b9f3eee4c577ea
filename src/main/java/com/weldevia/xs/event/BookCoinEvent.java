/*
 * Immutable event handing a MyUserInfo instance to subscribers; the reference is stored exactly as
 * given.
 */
package com.weldevia.xs.event;

import com.weldevia.xs.bean.lty.MyUserInfo;

/**
 * 充值后刷新的账户余额
 */
public class BookCoinEvent {
    private final MyUserInfo userInfo;

    public BookCoinEvent(MyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MyUserInfo getUserInfo() {
        return userInfo;
    }
}
