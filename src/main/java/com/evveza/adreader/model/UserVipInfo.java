/*
 * Plain holder that pairs a user id with that user's VIP end time, kept as text; nothing here
 * parses or compares the time.
 */
package com.evveza.adreader.model;

/**
 * 本地缓存的用户会员到期时间
 */
public class UserVipInfo {
    private String userId;
    private String vipEndTime;      // yyyy-MM-dd HH:mm:ss

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
