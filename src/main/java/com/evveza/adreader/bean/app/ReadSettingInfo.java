/*
 * Holds the reader's night-mode flag and screen-off time, read back from local JSON; it has no
 * setters.
 */
package com.evveza.adreader.bean.app;

/**
 * 阅读显示设置（以 JSON 存在本地 "read_setting_name"）
 */
public class ReadSettingInfo {
    private boolean night;
    private int closeScreenTime;

    public boolean isNight() {
        return night;
    }

    public int getCloseScreenTime() {
        return closeScreenTime;
    }
}
