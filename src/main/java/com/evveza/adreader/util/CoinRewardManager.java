/*
 * Singleton that answers whether a book's red-packet reward is still available today and records a
 * claim. The count is kept in AppPrefs under the book id as a string.
 */
package com.evveza.adreader.util;

import com.evveza.adreader.prefs.AppPrefs;

/**
 * 图书红包：每本书每天可看一次激励视频领取金币
 */
public class CoinRewardManager {
    private static final CoinRewardManager instance = new CoinRewardManager();
    /**
     * 红包任务 id，随激励视频的 extra 交给服务器发放金币
     */
    private static final String TASK_ID = "book_red_packet";
    /**
     * 一个红包的金币数
     */
    private static final int COINS = 50;

    public static CoinRewardManager getInstance() {
        return instance;
    }

    /**
     * 今天这本书的红包还没领过
     */
    public boolean canReceive(int bookId) {
        // Available only while the stored count for this book is exactly zero.
        return AppPrefs.getBookRedPacketCount(String.valueOf(bookId)) == 0;
    }

    /**
     * Records a claim through AppPrefs, which makes later canReceive calls for this book return
     * false.
     */
    public void markReceived(int bookId) {
        AppPrefs.recordBookRedPacket(String.valueOf(bookId));
    }

    public int getCoins() {
        return COINS;
    }

    public String getTaskId() {
        return TASK_ID;
    }
}
