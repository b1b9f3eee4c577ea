/*
 * Holds one book's rewarded-video watch count and prompt count for the day in date. It is stored
 * locally as JSON, and a reader can tell from date whether the counts belong to today.
 */
package com.evveza.adreader.bean.ad;

/**
 * 某本书当天激励视频的观看次数和提示次数（以 JSON 存在本地）
 */
public class AdShowTimes {
    private String date;
    private int times;
    private int promptTimes;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getPromptTimes() {
        return promptTimes;
    }

    public void setPromptTimes(int promptTimes) {
        this.promptTimes = promptTimes;
    }
}
