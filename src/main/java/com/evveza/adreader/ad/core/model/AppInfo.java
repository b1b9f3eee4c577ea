package com.evveza.adreader.ad.core.model;

/**
 * 下载类广告的应用信息（合规要求展示：版本、开发者、权限和隐私链接）
 */
public class AppInfo {
    public String versionName;
    public String authorName;
    /** 权限说明页地址 */
    public String permissions;
    /** 隐私政策页地址 */
    public String privacy;
}
