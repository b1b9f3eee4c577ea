/*
 * Per-book summary with count, createTime, name, cover and minSeq.
 */
package com.weldevia.xs.bean.lty;

public class BookXiaofeiInfo extends BaseBeanInfo {
    public int count;
    public long createTime;
    public int bookId;
    public String bookName;
    public String coverImage;
    public int minSeq;


}
