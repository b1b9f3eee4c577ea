/*
 * Plain holder for server-sent configuration; UrlsBean has one public, mutable URL field.
 */
package com.evveza.adreader.data.remote.config;

/**
 * 服务器下发的配置
 */
public class ServerConfig {

    /**
     * 服务器下发的页面地址
     */
    public static class UrlsBean {
        public String cancelAccountUrl;     // 注销账号页
    }
}
