/*
 * Turns a Gson-mapped server display config into show or hide decisions for coin, VIP, recharge
 * and ad-free elements. Coin checks read coinsInfo only when coinsSwitch is 2 and coinsInfo is
 * present; otherwise they fall back to showing. Every VIP check goes through checkNormalState,
 * which combines vipSwitch with one vipInfo field and the caller's userOpen flag. Fields are
 * integer codes compared against fixed values, and any unmatched value takes the default branch.
 */
package com.evveza.adreader.bean.block;

import com.google.gson.annotations.SerializedName;

/**
 * 界面显示
 * coinsSwitch  1.全开 2.使用coinsInfo的配置
 * vipSwitch 1.全开 2.使用vipInfo的配置
 * rechargeSwitch 1.全开 2.不开
 *
 */
public class BlockConfig {
    /**
     * Has no initializer, so it is 0 when absent: every coin check then shows its element, and
     * isCoinsRecharge returns false.
     */
    @SerializedName("coinsSwitch")
    public int coinsSwitch;

    @SerializedName("coinsInfo")
    public coinsInfoBean coinsInfo;

    @SerializedName("vipInfo")
    public VipInfo vipInfo = new VipInfo();

    /**充值*/
    @SerializedName("rechargeSwitch")
    public int rechargeSwitch = 1;

    /**VIP信息*/
    @SerializedName("vipSwitch")
    public int vipSwitch = 1;

    /**
     * Defaults to 2, so isShowIgnoreAdDlg is false unless the server sends 1.
     */
    @SerializedName("adFreeSwitch")
    public int adFreeSwitch = 2;

    /**
     * With coinsSwitch 2 and coinsInfo.bookShelfRead 1 this returns false. Any other bookShelfRead
     * value, a null coinsInfo, or a coinsSwitch other than 2 returns true. The following coin
     * checks have the same shape, each with its own field.
     */
    public boolean isReadTimeShow() {
        if (coinsSwitch == 2 && coinsInfo != null)
            return coinsInfo.bookShelfRead != 1;
        return true;
    }

    public boolean isReadCoinShow() {
        if (coinsSwitch == 2 && coinsInfo != null)
            return coinsInfo.read != 1;
        return true;
    }

    public boolean isSingInShow() {
        if (coinsSwitch == 2 && coinsInfo != null)
            return coinsInfo.bookShelfSign != 1;
        return true;
    }

    public boolean isCoinGroupShow() {
        if (coinsSwitch == 2 && coinsInfo != null)
            return coinsInfo.myAccount != 1;
        return true;
    }

    public boolean isCoinsRecharge() {
        return coinsSwitch == 1;
    }

    public boolean isEarnCoinEnable() {
        if (coinsSwitch == 2 && coinsInfo != null)
            return coinsInfo.gainCoins != 1;
        return true;
    }
    /**
     * Reversed sense: it hides only when benefitHome is exactly 1, and in the fallback it returns
     * false, so the tab stays visible.
     */
    public boolean isBenefitTabHide() {
        if (coinsSwitch == 2 && coinsInfo != null)
            return coinsInfo.benefitHome == 1;
        return false;
    }

    public boolean isShowIgnoreAdDlg() {
        return adFreeSwitch == 1;
    }

    /**
     * vipSwitch 2 shows when the user opted in or the field is 2. vipSwitch 3 ignores userOpen and
     * needs the field to be 2. Any other vipSwitch shows. For example, vipSwitch 3 with
     * vipInfo.slide 1 makes isNormalSlideVip false even when userOpen is true.
     */
    private boolean checkNormalState(boolean userOpen, int value){
        if (vipSwitch == 2)
            return userOpen || value == 2;
        else if (vipSwitch == 3)
            return value == 2;

        return true;
    }

    /**
     * vipInfo starts with its defaults, so the checks below also work when the server config
     * omits it.
     */
    public boolean isIgnoreAdVipShow(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.adFreePop);
    }

    public boolean isNormalSlideVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.slide);
    }

    public boolean isNormalReadVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.read);
    }

    public boolean isNormalRaffleVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.raffle);
    }

    public boolean isNormalAdFreeVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.adFree);
    }

    public boolean isNormalDownloadVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.download);
    }

    public boolean isNormalRecharge(){
        return rechargeSwitch == 1;
    }

    public boolean isNormalMyPageVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.myHome);
    }

    public boolean isNormalMyAccountVip(boolean userOpen){
        return checkNormalState(userOpen, vipInfo.myAccount);
    }

    public static class coinsInfoBean {
        @SerializedName("bookShelfRead")
        public int bookShelfRead = 2;

        @SerializedName("bookShelfSign")
        public int bookShelfSign = 2;

        @SerializedName("myAccount")
        public int myAccount = 2;

        @SerializedName("read")
        public int read = 2;

        @SerializedName("gainCoins")
        public int gainCoins = 2;

        @SerializedName("benefitHome")
        public int benefitHome = 2;


    }

    public static class VipInfo {
        @SerializedName("myHome")
        public int myHome = 2;

        @SerializedName("myAccount")
        public int myAccount = 2;

        @SerializedName("download")
        public int download = 2;

        @SerializedName("autoRead")
        public int autoRead;

        @SerializedName("adFree")
        public int adFree = 2;

        @SerializedName("slide")
        public int slide = 2;

        @SerializedName("raffle")
        public int  raffle = 2;

        @SerializedName("read")
        public int read = 2;

        @SerializedName("adFreePop")
        public int adFreePop = 2;
    }

}
