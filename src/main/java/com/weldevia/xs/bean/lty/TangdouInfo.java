/*
 * One book-coin change entry with its time, amount and type label; bookCoin is a double because
 * the sample shows 0.1.
 */
package com.weldevia.xs.bean.lty;

public class TangdouInfo extends BaseBeanInfo {

    /**
     * createTime : 1491893150820
     * bookCoin : 0.1
     * type : 每日签到
     */

    public long createTime;
    public double bookCoin;
    public String type;

}
