/*
 * User profile with identity fields, vipLevel, reading counts and the double balances bookCoin,
 * bookCoupon and ticket.
 */
package com.weldevia.xs.bean.lty;

public class MyUserInfo extends BaseBeanInfo {
    public int id;
    public String openId;
    public Long birthday;
    public String name;
    public int grade;
    public String iconurl;
    public String address;
    public int vipLevel;
    public double bookCoin;
    public double bookCoupon;
    public double ticket;
    public int allRead;
    public int todayRead;

}
