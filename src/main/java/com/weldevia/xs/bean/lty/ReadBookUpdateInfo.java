/*
 * Ties a user's openId and a book to a chapter seq, a charge type and a curTime value. The fields
 * are private and reached only through getters and setters. The six-argument constructor assigns
 * all of them in order. The empty one leaves zizengId and openId null and every number 0.
 */
package com.weldevia.xs.bean.lty;

public class ReadBookUpdateInfo extends BaseBeanInfo {
   public ReadBookUpdateInfo(Long zizengId,String openId,int bookId,int chargeType,int seq,long curTime){
       this.zizengId = zizengId;
       this.openId = openId;
       this.bookId = bookId;
       this.chargeType = chargeType;
       this.seq = seq;
       this.curTime = curTime;
   }
   public ReadBookUpdateInfo(){

   }
    /**
     * Boxed Long, so it can remain null until a value is assigned.
     */
    private Long zizengId;
    private String openId;
    private int bookId;
    private int chargeType;
    private int seq;
    /**
     * Stored exactly as passed; the class never reads a clock itself, so callers must supply the
     * time.
     */
    private long curTime;
    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public String getOpenId() {
        return this.openId;
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public int getBookId() {
        return this.bookId;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public int getChargeType() {
        return this.chargeType;
    }
    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }
    public int getSeq() {
        return this.seq;
    }
    public void setSeq(int seq) {
        this.seq = seq;
    }
    public long getCurTime() {
        return this.curTime;
    }
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
}
