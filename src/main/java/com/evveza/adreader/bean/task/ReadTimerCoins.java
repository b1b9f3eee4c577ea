/*
 * Records how many reading-timer coin grants went out for one user on one date; the setters let a
 * record be built or reset before it is written back.
 */
package com.evveza.adreader.bean.task;

/**
 * 阅读计时金币当天已发放次数（以 JSON 存在本地）
 */
public class ReadTimerCoins {
    private String userId;
    private String date;
    private int sentTimes;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSentTimes(int sentTimes) {
        this.sentTimes = sentTimes;
    }
}
