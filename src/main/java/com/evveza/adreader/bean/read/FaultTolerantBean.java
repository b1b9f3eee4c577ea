/*
 * Gson holder for a fault-tolerance config; AdRemoveCoverView hides its video reward button
 * whenever AppPrefs.getFaultTolerantBean returns any non-null instance, whatever these field
 * values are.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class FaultTolerantBean {

    @SerializedName("date")
    //日期
    public String date;

    @SerializedName("count")
    //次数
    public int count;

    @SerializedName("totalCount")
    //总次数
    public int totalCount;

    @SerializedName("freeTime")
    //免广告时间
    public int freeTime;

    @SerializedName("needShow")
    //是否展示开关
    public boolean needShow;

    @SerializedName("startTime")
    //开始时间 小时分钟
    public String startTime;

    @SerializedName("endTime")
    //结束时间 小时分钟
    public String endTime;

}
