package com.weldevia.xs.bean.lty;

/**
 * One purchasable plan, with prices in fen and book-coin amounts; isDefault and isSelect start
 * false on each new instance.
 */
public class PayInfo extends BaseBeanInfo{
    public int id;
    public int type;//会员类型：1周，2月，3季，4年
    public int price;//现价,单位：分
    public int month;//会员时长,单位：月
    public int discountPrice;//原价,单位：分
    public long beginTime;//0表示无限期，不为0的参考价格时间显示
    public long endTime;
    public String explain;
    public int bookCoin;
    public int additionalBookCoin;
    public int status;
    public boolean isDefault;
    public boolean isSelect;
}
