/*
 * Gson holder for sign-in and VIP benefit display data, split into two nested objects.
 */
package com.evveza.adreader.bean.shelf;

import com.google.gson.annotations.SerializedName;

/**
 * 用户签到福利
 */
public class UserSignBenefit {

    @SerializedName("signIn")
    public SignInBean signIn;

    @SerializedName("vipBenefit")
    public VipBenefitBean vipBenefit;

    /**
     * 签到
     */
    public static class SignInBean {
        @SerializedName("coinDesc")
        public String coinDesc; //金币描述
        @SerializedName("title")
        public String title; //标题
        /**
         * Kept as an int, not a boolean, so a JSON number outside the two documented values still
         * deserializes without error.
         */
        @SerializedName("isGeneral")
        public int isGeneral; //是否是普通用户 0 不是    1 是
        @SerializedName("jumpText")
        public String jumpText; //跳转文本
    }

    /**
     * 开通会员福利
     */
    public static class VipBenefitBean {
        @SerializedName("jumpUrl")
        public String jumpUrl;
        @SerializedName("isFirstVip")
        public int isFirstVip;// 开通会员状态标识   1 首次开通显示首月见面价 0 查看详情
    }
}
