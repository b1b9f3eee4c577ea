package com.weldevia.xs.bean.lty;

public class UpgradeWrapper extends BaseBeanInfo {
    /**
     * packageName : com.weldevia.xs
     * versionCode : 4
     * versionName : 1.4
     * title : 不追书
     * summary : 无广告小说阅读器
     * imgUrl :
     * iconUrl :
     * iconResourceId :
     * downloadUrl : ""
     * update : true
     * brief :
     */

    public String packageName;
    /**
     * versionCode is an int, and versionName is separate display text.
     */
    public int versionCode;
    public String versionName;
    public String title;
    public String summary;
    public String imgUrl;
    public String iconUrl;
    /**
     * Boxed, so an absent value stays null.
     */
    public Long iconResourceId;
    public String downloadUrl;
    public boolean update;
    public String brief;
    public int softwareSize;
}
