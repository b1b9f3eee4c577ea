package com.weldevia.xs.bean.lty;

public class TaskInfo extends BaseBeanInfo {
    public int id;
    public int status;
    public int type;  //注册 签到 绑定手机号 首次充值 登陆 分享 订阅 点赞 上传 评论推广
    /**
     * An int, so each task reward is a whole number of coins.
     */
    public int bookCoin;
    public String title;
}
