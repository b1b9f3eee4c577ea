package com.weldevia.xs.bean.lty;

/**
 * @Title: 打赏信息
 */

public class BookDetailDashangInfo {
    /**
     * A boxed Long, so it stays null until set, unlike the primitive fields.
     */
    public Long id;

    //书籍id
    public int bookId;

    //赏赐礼物id
    public int giftId;

    //礼物数量
    public int num;

    //赏赐钱
    public int reward;

    //赏赐礼物名
    public String giftName;

    //用户头像
    public String iconurl;

    //用户名
    public String userName;

    //头像url
    public String url;

    public String openId;
    public String appId;

    /**
     * 创建时间
     */
    public long createTime;


}
