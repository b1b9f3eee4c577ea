/*
 * Holds the reading-task coin setting and exposes only the full-screen coin cap, read-only.
 */
package com.evveza.adreader.bean.task;

/**
 * 阅读任务金币配置
 */
public class ReadTaskConf {
    private int fullScreenMaxCoins;

    public int getFullScreenMaxCoins() {
        return fullScreenMaxCoins;
    }
}
