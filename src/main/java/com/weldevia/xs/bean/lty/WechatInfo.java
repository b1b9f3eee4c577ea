/*
 * Holds a user's profile and account fields. It matches QqInfo's fields except that it adds
 * country and has no vip or level.
 */
package com.weldevia.xs.bean.lty;

public class WechatInfo extends BaseBeanInfo{
    /**
     * vipLevel : 0
     * address : 中国
     * bookCoin : 0
     * country : 0
     * gender : 男
     */

    public int vipLevel;
    public String openId;
    public String token;
    public String address;
    public String uid;
    public int id;
    public int bookCoin;
    public long birthday;
    public String iconurl;
    public String province;
    public String city;
    public String country;
    public String name;
    public String gender;
}
