/*
 * Consumption entry whose ticket and bookCoin are doubles, keyed by a boxed Long id.
 */
package com.weldevia.xs.bean.lty;

public class ConsumptionInfo extends BaseBeanInfo {

    public String openId;
    public String appId;
    public int chapterSeq;
    public double ticket;
    public long createTime;
    public String bookName;
    public double bookCoin;
    public int bookId;
    public String chapterName;
    public Long id;

}
