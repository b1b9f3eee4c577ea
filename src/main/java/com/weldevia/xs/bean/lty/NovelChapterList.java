/*
 * Holds one chapter entry of a book's chapter list together with a user's state for that chapter.
 * It is built either through the ten-argument constructor or empty and then filled through
 * setters. Every field is public and also has a getter and setter pair. toString joins every field
 * except start and end into one string for logging.
 */
package com.weldevia.xs.bean.lty;

public class NovelChapterList extends BaseBeanInfo {
    /**
     * Boxed Long, so it can stay null; the no-argument constructor leaves it null.
     */
    public Long zizengId;
    public String openId;
    public int bookId;
    public int seq;
    public String chapterName;
    /**
     * Boxed Integer, so unlike chargeType it may be null; unboxing a null status into an int
     * throws NullPointerException.
     */
    public Integer status;//审核状态：0待审核，1审核通过，2审核不通过
    public int chargeType; //章节付费类型：0免费，1付费
    public int chargeSince;//第几章开始收费
    public boolean isRead;//标记当前章节已读
    public String json;

    /**
     * Assigns all ten values in declared order; start and end are not parameters, so they stay 0.
     */
    public NovelChapterList(Long zizengId, String openId, int bookId, int seq, String chapterName
            , Integer status, int chargeType, int chargeSince, boolean isRead, String json) {
        this.zizengId = zizengId;
        this.openId = openId;
        this.bookId = bookId;
        this.seq = seq;
        this.chapterName = chapterName;
        this.status = status;
        this.chargeType = chargeType;
        this.chargeSince = chargeSince;
        this.isRead = isRead;
        this.json = json;
    }

    /**
     * Leaves null references, 0 numbers and a false isRead for the setters to fill.
     */
    public NovelChapterList() {
    }

    public long start;
    public long end;

    public Long getZizengId() {
        return zizengId;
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

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getChargeSince() {
        return chargeSince;
    }

    public void setChargeSince(int chargeSince) {
        this.chargeSince = chargeSince;
    }

    /**
     * Named getIsRead rather than isIsRead, so accessor-based bean tooling sees a property called
     * isRead.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        // Labels follow values with no separator except the colon before chargeType, so bookId 5
        // and seq 3 print as bookId=5seq=3.
        return "zizengId=" + zizengId + "openId=" + openId + "bookId=" + bookId + "seq=" + seq +
                "chapterName=" + chapterName + "status=" + status + ":chargeType=" + chargeType + "chargeSince=" + chargeSince
                + "isRead=" + isRead + "json=" + json;
    }
}
