/*
 * Flat public-field record with reward, gift, user and book data; it has no logic.
 */
package com.weldevia.xs.bean.lty;

public class BookDetailsDashang extends BaseBeanInfo {

   public Long id;
    public String openId;
    public int reward;
    public long createTime;
    public String appId;
    public int bookId;
    public String url;
    public int giftId;
    public String giftName;
    public String iconurl;
   public String userName;
    public int num;
}
