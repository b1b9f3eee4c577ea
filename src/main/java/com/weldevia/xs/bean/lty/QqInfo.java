/*
 * Holds a user's profile and account fields. vip and level are Strings while vipLevel and bookCoin
 * are ints, and birthday is a long, so these fields cannot be treated alike.
 */
package com.weldevia.xs.bean.lty;

public class QqInfo extends BaseBeanInfo {

    /**
     * vipLevel : 0
     * vip : 0
     * openId : 0
     * address : 0
     * level : 0
     * bookCoin : 0
     * province :
     * city :
     * gender : 男
     */

    public int vipLevel;
    public String vip;
    public String openId;
    public String token;
    public String address;
    public String uid;
    public int id;
    public String level;
    public int bookCoin;
    public long birthday;
    public String iconurl;
    public String province;
    public String city;
    public String name;
    public String gender;
}
