/*
 * Holds listen-mode unlock settings: minutes granted per rewarded video and the VIP page link.
 */
package com.evveza.adreader.bean.app;

import java.io.Serializable;

/**
 * 听书解锁配置
 */
public class TtsConfigBean implements Serializable {
    private int unlockMinute;       // 看一次激励视频解锁的分钟数
    private String vipJumpUrl;      // 开通会员页，可为相对地址

    public int getUnlockMinute() {
        return unlockMinute;
    }

    public String getVipJumpUrl() {
        // Null becomes an empty string, so callers can test the link with isEmpty().
        return vipJumpUrl == null ? "" : vipJumpUrl;
    }
}
