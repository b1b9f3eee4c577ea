/*
 * Activity record with name, url, pictures, time range, bookCoin and rechargeAmount, all held in
 * public fields.
 */
package com.weldevia.xs.bean.lty;

public class AllActivior extends BaseBeanInfo {

    public String activityName;
    public String activityUrl;

    /**
     * The Integer fields here can be null, unlike id, endTime and startTime, which default to 0.
     */
    public Integer bookCoin;
    public String description;
    public long endTime;
    public int id;
    public long startTime;
    public Integer status;
    public Integer type;

    public Integer rechargeAmount;

    public AllActivior() {
    }

    /**
     * Sets only the name and url; every other field keeps its default.
     */
    public AllActivior(String activityName, String activityUrl) {
        this.activityName = activityName;
        this.activityUrl = activityUrl;
    }

    public String pic1;
    public String pic2;
    public String pic3;
}
