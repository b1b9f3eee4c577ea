/*
 * Record of a reward with gift, book and user data, keyed by a nullable Long id.
 */
package com.weldevia.xs.bean.lty;

public class DashangInfolist extends BaseBeanInfo {

    public Long id;


    public String openId;
    public String appId;
    public int reward;
    public long createTime;
    public int bookId;
    public String url;
    public int giftId;
    public String giftName;
    public int userType;
    public String bookName;
    public int num;
}
