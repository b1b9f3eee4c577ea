/*
 * Groups a user's coupons into four BookcouponsInfo lists plus a total. One coupon can sit in more
 * than one list: the sample shows the same id in both notUse and useAll.
 */
package com.weldevia.xs.bean.lty;

import java.util.List;

public class TicketAllInfo extends BaseBeanInfo {

    /**
     * total : 10
     * notUse : [{"id":258657401,"name":"推广冲值奖励","startTime":1490163069704,"endTime":1490249469704,
     * "useMin":0,"value":10,"type":0,"status":7,"issueType":"注册"}]
     * expired : []
     * useIng : []
     * useAll : [{"id":258657401,"name":"推广冲值奖励","startTime":1490163069704,"endTime":1490249469704,
     * "useMin":0,"value":10,"type":0,"status":7,"issueType":"注册"}]
     */

    public double total;
    public List<BookcouponsInfo> notUse;
    public List<BookcouponsInfo> expired;
    public List<BookcouponsInfo> useIng;
    public List<BookcouponsInfo> useAll;

}
