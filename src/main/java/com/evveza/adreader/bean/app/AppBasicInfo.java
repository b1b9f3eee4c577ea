/*
 * Carries the app's basic configuration. It holds two download-popup flags and the cash raffle and
 * cash sign-in settings. Nested types describe bottom tabs and bookstore chest tasks.
 */
package com.evveza.adreader.bean.app;

import java.io.Serializable;

/**
 * App基础配置（AppApi.getAppInfo）
 */
public class AppBasicInfo implements Serializable {
    private int isShowDLPopup;          // 广点通下载类广告是否弹安装提醒
    private int touTiaoShowDlPopup;     // 头条下载类广告是否弹安装提醒
    private CashRaffleCfgBean cashRaffleCfg;
    /**
     * Public and read directly, with no getter, unlike cashRaffleCfg.
     */
    public CashSignInCfgBean cashSignInCfg;     // 现金签到配置

    public int getIsShowDLPopup() {
        return isShowDLPopup;
    }

    public int getTouTiaoShowDlPopup() {
        return touTiaoShowDlPopup;
    }

    public CashRaffleCfgBean getCashRaffleCfg() {
        return cashRaffleCfg;
    }

    /**
     * 现金抽奖配置
     */
    public static class CashRaffleCfgBean implements Serializable {
    }

    /**
     * 现金签到配置
     */
    public static class CashSignInCfgBean implements Serializable {
    }

    /**
     * 底部tab配置，status 为 1 时显示
     */
    public static class TabConfListBean implements Serializable {
        public String jumpUrl;
        public int jumpUrlId;
        /**
         * Only a value of 1 means the tab is shown.
         */
        public int status;
        public String imageUrl;
        public String focusImageUrl;
        public String description;
    }

    /**
     * 书城宝箱任务
     */
    public static class ChestTaskBean implements Serializable {
        public int id;
        public int coins;
        public String desc;
        /**
         * End time as a long value; the unit is not fixed here.
         */
        public long endTime;
    }
}
