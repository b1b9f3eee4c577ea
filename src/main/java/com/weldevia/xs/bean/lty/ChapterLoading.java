/*
 * Bundles a BookInfo with openId, token, type, chapter and seq for passing as one Serializable
 * object. It implements Serializable directly instead of extending BaseBeanInfo.
 */
package com.weldevia.xs.bean.lty;

import java.io.Serializable;

public class ChapterLoading  implements Serializable {
    private long serialVersionUID = -5809782578272943999L;
    public BookInfo bookInfo;
    public String openId;
    public String token;
    public int type;
    public int chapter;
    public int seq;


    /**
     * The only constructor, so all six fields must be supplied at creation.
     */
    public ChapterLoading(BookInfo bookInfo, String openId, String token, int type, int chapter, int seq) {
        this.bookInfo = bookInfo;
        this.openId = openId;
        this.token = token;
        this.type = type;
        this.chapter = chapter;
        this.seq = seq;
    }
}
