/*
 * Public-field bean for exchanging coins for VIP days. It holds first-time and regular prices in
 * coins and days, and convertStatus tells which pair applies.
 */
package com.evveza.adreader.bean.read;

/**
 * 金币兑换会员配置：首次兑换与常规兑换的金币数和天数
 */
public class CoinVipCfgBean {
    public int id;
    public int firstAmount;
    public int firstDay;
    public int normalAmount;
    public int normalDay;
    public int convertStatus;       // 0 未兑换过，1 已兑换过
}
