/*
 * Process-wide singleton holding the server-sent UI config; callers read and assign the public
 * config field directly, and a null config or null floatingIcon means there is nothing to show.
 */
package com.evveza.adreader.util.config;

/**
 * 服务器下发的界面配置（书城悬浮入口）；未下发时 config 为 null
 */
public class AppConfigHolder {
    private static final AppConfigHolder instance = new AppConfigHolder();

    public UiConfig config;

    public static AppConfigHolder getInstance() {
        return instance;
    }

    public static class UiConfig {
        public FloatingIcon floatingIcon;
    }

    public static class FloatingIcon {
        public String imageUrl;
        public String jumpUrl;
    }
}
