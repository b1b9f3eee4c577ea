/*
 * One daily pick: a book id, title, picture URL, date, description and the full BookInfo held as a
 * nested object. Unlike RemendInfo, it has no converter to turn BookInfo into a string.
 */
package com.weldevia.xs.bean.lty;

public class TodayInfo extends BaseBeanInfo {
    /**
     * bookId : 131
     * title : 扑灵师：少年师，少年灵
     * picUrl :
     * date : 1489075747926
     * description : 12
     * bookInfo : {"author":"天练","avgPoint":5,"bookId":21333175,"bookName":"独霸诸天：我的系统太纯了","bookformat":0，
     * "channelId":2,"createTime":1480476571097,"description":"你没......我只看得到你的眼光，你的感慨一直在变……",
     * "bookpic":"http://b.faloo.com/y/2017/03/9649224.html","favorite":0,"status":1,"updateTime":1489076427338,
     * "serial":5}
     */

    public int bookId;
    public String title;
    public String picUrl;
    public long date;
    public String description;
    /**
     * Assigned separately from bookId, so nothing ties the two to the same book.
     */
    public BookInfo bookInfo;
}
