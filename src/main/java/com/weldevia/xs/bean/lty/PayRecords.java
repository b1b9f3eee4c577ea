package com.weldevia.xs.bean.lty;

/**
 * One payment record; price, status and type are boxed and can be null, unlike id, promoteId and
 * bookId.
 */
public class PayRecords extends BaseBeanInfo {
    public int id;
    public long createTime;
    public String outTradeNo;
    public Integer price;
    public Integer status;
    public Integer type;
    public int promoteId;
    public int bookId;
}
