/*
 * Public fields only, with no methods; they mirror the sample keys plus url, iconurl and userName,
 * which the sample leaves out.
 */
package com.weldevia.xs.bean.lty;

public class NovelRewardInfoVo extends BaseBeanInfo {
    /**
     * giftName : 龙舟
     * num : 2
     * createTime : 1495440135465
     * bookName : 星星
     * reward : 20
     */

    public String url;
    public String iconurl;
    public String userName;
    public String giftName;
    public int num;
    public long createTime;
    public String bookName;
    public int reward;
}
