package com.weldevia.xs.bean.lty;

/**
 * Payment history row. All fields are public and default to 0 or null until filled.
 */
public class PayRecords extends BaseBeanInfo {
    public int id;
    public long createTime;
    public String outTradeNo;
    public int price;
    public int status;
    public int type;
    public int promoteId;
    public int bookId;
}
