/*
 * One recommendation list and its books. bookList holds BookInfo entries shaped like the sample's
 * array elements. It stays null, not empty, until it is assigned.
 */
package com.weldevia.xs.bean.lty;

import java.util.List;

public class RecommendInfo extends BaseBeanInfo {
    /**
     * id : 131
     * status : 1
     * title : 扑灵师：少年师，少年灵
     * phase : 6
     * description : 12
     * categoryId : 10
     * createTime : 1489075747926
     * bookList : [{"author":"天练","avgPoint":5,"bookId":21333175,"bookName":"独霸诸天：我的系统太纯了","bookformat":0,
     * "channelId":2,"createTime":1480476571097,"description":"你没......我只看得到你的眼光，你的感慨一直在变……"
     * "bookpic":"http://b.faloo.com/y/2017/03/9649224.html","favorite":0,"status":1,"updateTime":1489076427338,"serial":5}]
     */
    public int id;
    public int status;
    public String title;
    public int phase;
    /**
     * A String, although the sample shows a number here.
     */
    public String description;
    public long categoryId;
    public long createTime;
    public List<BookInfo> bookList;

}
