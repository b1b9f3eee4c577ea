/*
 * Two flags for one book: 0 in bookIsFee means free, and 1 in bookVipFree means free for members.
 */
package com.evveza.adreader.bean.user;

/**
 * 用户对某本书的收费/会员免费状态
 */
public class VipInfo {
    private int bookIsFee;          // 0 免费
    private int bookVipFree;        // 1 会员免费

    public int getBookIsFee() {
        return bookIsFee;
    }

    public int getBookVipFree() {
        return bookVipFree;
    }
}
