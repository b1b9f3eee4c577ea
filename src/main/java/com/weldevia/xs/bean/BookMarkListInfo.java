/*
 * Bookmark record that holds a reader's openId, bookId, chapterPos, title, chapterContext,
 * createTime, pagepos, zongsize and baifenbi, keyed by a Long zizengId marked with greenDAO's @Id.
 * Most fields are public and also have getter/setter pairs, so reads and writes through either
 * route touch the same field. The nine-argument constructor fills everything except baifenbi, and
 * the empty one leaves all fields at Java defaults.
 */
package com.weldevia.xs.bean;

import com.weldevia.xs.bean.lty.BaseBeanInfo;

import org.greenrobot.greendao.annotation.Id;

public class BookMarkListInfo extends BaseBeanInfo{
    @Id
    private Long zizengId;//主键id
    public String openId;
    public int bookId;
    public int chapterPos;
    public String title;
    public String chapterContext;
    public long createTime;
    public int pagepos;
    public int zongsize;
    /**
     * Neither constructor sets this field and it has no accessor, so it stays 0 until code assigns
     * the public field directly.
     */
    public int baifenbi;
    /**
     * Arguments are assigned as given, with no range check; for example, pagepos 3 and zongsize 10
     * land in those fields unchanged.
     */
    public BookMarkListInfo(Long zizengId, String openId, int bookId, int chapterPos, String title, String chapterContext, long createTime, int pagepos, int zongsize) {
        this.zizengId = zizengId;
        this.openId = openId;
        this.bookId = bookId;
        this.chapterPos = chapterPos;
        this.title = title;
        this.chapterContext = chapterContext;
        this.createTime = createTime;
        this.pagepos = pagepos;
        this.zongsize = zongsize;
    }

    /**
     * Leaves references null and numbers 0, for filling through the setters afterwards.
     */
    public BookMarkListInfo() {
    }
    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public int getChapterPos() {
        return chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getChapterContext() {
        return chapterContext;
    }

    public void setChapterContext(String chapterContext) {
        this.chapterContext = chapterContext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public int getPagepos() {
        return pagepos;
    }

    public void setPagepos(int pagepos) {
        this.pagepos = pagepos;
    }
    public int getZongsize() {
        return zongsize;
    }

    public void setZongsize(int zongsize) {
        this.zongsize = zongsize;
    }
    public int getBookId() {
        return this.bookId;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
