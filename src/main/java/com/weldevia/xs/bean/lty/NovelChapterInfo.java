/*
 * Chapter payload with its text, seq, name, status and pricing in both int and double fields.
 */
package com.weldevia.xs.bean.lty;

public class NovelChapterInfo extends BaseBeanInfo {
    public int status;
    public double coin;
    public int price;
    public int chapterPrice; // 价格
    public String text;
    public int seq;
    public String chapterName; // 章节名字
    public double ticket;

}
