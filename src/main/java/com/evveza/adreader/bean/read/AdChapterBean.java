/*
 * Gson holder for one entry of AdRewardConfig's adChapter list; the start and end times stay raw
 * strings and are not parsed here.
 */
package com.evveza.adreader.bean.read;

import com.google.gson.annotations.SerializedName;

public class AdChapterBean {
    @SerializedName("id")
    public int id;

    @SerializedName("times")
    //每个活动可看次数
    public int times;

    @SerializedName("startTime")
    //开始时间 含时分秒
    public String startTime;

    @SerializedName("freeTime")
    //每次看到后免广告时长
    public int freeTime;

    @SerializedName("endTime")
    //结束时间 含时分秒
    public String endTime;


}
