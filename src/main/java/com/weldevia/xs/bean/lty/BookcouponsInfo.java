/*
 * Coupon record; surplusTicket is a double while value and limit are ints.
 */
package com.weldevia.xs.bean.lty;

public class BookcouponsInfo extends BaseBeanInfo {

    public int id;
    public int value;
    public long endTime;
    public String object;
    public int limit;
    public double surplusTicket;
    public int type;
    public int source;
    public int recordId;


}
