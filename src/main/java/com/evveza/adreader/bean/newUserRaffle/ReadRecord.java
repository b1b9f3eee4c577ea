/*
 * One day's reading statistics: the date in data, chapters finished and seconds read.
 */
package com.evveza.adreader.bean.newUserRaffle;

/**
 * 某一天的阅读记录
 */
public class ReadRecord {
    /**
     * Holds the date despite the name "data".
     */
    private String data;        // 日期
    private int chapterCount;   // 读完章节数
    private int secondTime;     // 阅读秒数

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(int secondTime) {
        this.secondTime = secondTime;
    }
}
