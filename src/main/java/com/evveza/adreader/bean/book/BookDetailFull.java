/*
 * Wraps a Book for the detail page together with rank, score and VIP link. The constructor only
 * sets book, so the other fields stay null unless assigned elsewhere.
 */
package com.evveza.adreader.bean.book;

import java.io.Serializable;

/**
 * 书籍详情页数据：书籍、排行、评分、开通会员链接（/book/bookInfo.service 只下发书籍，其余为空）
 */
public class BookDetailFull implements Serializable {
    private Book book;
    private String jumpVipUrl;
    public BookRank bookRank;
    public String score;

    public BookDetailFull(Book book) {
        this.book = book;
    }

    public Book getBook() {
        return book;
    }

    public String getJumpVipUrl() {
        return jumpVipUrl;
    }

    /**
     * 书籍所在排行榜
     */
    public static class BookRank implements Serializable {
        /**
         * Link to the ranking list the book appears in.
         */
        public String jumpUrl;
    }
}
