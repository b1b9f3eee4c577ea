package com.weldevia.xs.bean.lty;

import java.io.Serializable;

/**
 * @Title: 书籍信息
 *
 */
public class BookFindInfo implements Serializable {
    // book_id : 书籍id
    //
    // title : 标题
    //
    // cp : 公司
    //
    // intro : 简介
    //
    // cover_image : 封面
    //
    // status : 状态
    //
    // putaway : 是否上架
    //
    // type : 类型
    //
    // tag : 类型
    //
    // keyword : 关键字
    //
    // update_time : 更新时间
    //
    // charge_since : 开始的章节
    //
    // charge_type : 收费类型
    //
    // charge_price : 收费价格
    //
    // latest_chapter_seq :
    // 最新章节序号
    //
    // author : 作者
    //
    // alias_title : 别名标题
    //
    // alias_author : 别名作者

    public int book_id;
    public String title;
    public String cp;
    public String intro;
    public String cover_image;
    public int status;
    public String putaway;
    public String type;
    public String tag;
    public String keyword;
    /**
     * Kept as a String, unlike the long update_time in BookChaperInfo, so parse it before
     * comparing times.
     */
    public String update_time;
    public int charge_since;
    public int charge_type;
    public int charge_price;
    /**
     * Also a String, while chapter sequence numbers are ints elsewhere, so convert before any
     * numeric comparison.
     */
    public String latest_chapter_seq;
    public String author;
    public String alias_title;
    public String alias_author;


}
