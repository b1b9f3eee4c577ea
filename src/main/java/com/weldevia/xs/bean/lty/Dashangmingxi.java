/*
 * Reward line holding gift id, name, url, reward and num.
 */
package com.weldevia.xs.bean.lty;

public class Dashangmingxi extends BaseBeanInfo {

    public int reward;
    public String url;
    public int giftId;
    public String giftName;
    public int num;
}
