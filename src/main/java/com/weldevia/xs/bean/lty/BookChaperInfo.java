/*
 * Holds one chapter's fields for serialization; all fields are public and mutable, and the class
 * has no methods, so values are set and read directly.
 */
package com.weldevia.xs.bean.lty;

import java.io.Serializable;

/**
 * @Title: 章节信息
 *
 */
public class BookChaperInfo implements Serializable {
    /**
     * 主键id
     */
    public Long id;

    /**
     * 书籍id
     */
    public int book_id;

    /**
     * 章节名称
     */
    public String chapter_name;

    /**
     * 章节序号
     */
    public int chapter_seq;

    public int seq;

    /**
     * 是否购买
     */
    public int is_buy;

    /**
     * 章节更新时间
     */
    public long update_time;

    public int chapter_price;

    public String json;

    public boolean isRead;


}
