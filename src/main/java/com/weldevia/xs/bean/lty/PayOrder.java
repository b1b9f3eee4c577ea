/*
 * Holds a payment order's request fields together with the payment reply fields, all public
 * strings with no logic of their own.
 */
package com.weldevia.xs.bean.lty;

public class PayOrder extends BaseBeanInfo{
   public String outOrderNo;//第三方订单号
   public String order;//系统订单支付请求参数
   public String nonce_str;//系统订单支付请求参数
   public String device_info;
   public String out_trade_no;
   public String appid;
   public String sign;
   public String trade_type;

   public String return_msg;
   public String result_code;
   public String mch_id;
   public String return_code;

   public String prepay_id;
   public String timeStamp;

    @Override
    public String toString() {
        // Prints all fourteen fields, sign included, and wraps each in quotes even when it is
        // null, so a missing value shows as 'null' inside quotes. A blank value and an absent one
        // therefore look different in logs, which helps when reading a failed reply.
        return "PayOrder{" +
                "outOrderNo='" + outOrderNo + '\'' +
                ", order='" + order + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", device_info='" + device_info + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", appid='" + appid + '\'' +
                ", sign='" + sign + '\'' +
                ", trade_type='" + trade_type + '\'' +
                ", return_msg='" + return_msg + '\'' +
                ", result_code='" + result_code + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", return_code='" + return_code + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                '}';
    }
}
