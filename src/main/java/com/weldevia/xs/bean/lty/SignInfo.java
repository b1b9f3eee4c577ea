/*
 * Stores a user's sign-in as zizengId and openId plus curTime, a curTimes string and signDay. The
 * fields are private and sit behind getter and setter pairs. The five-argument constructor assigns
 * all of them. The empty one leaves the references null and the numbers 0.
 */
package com.weldevia.xs.bean.lty;

public class SignInfo extends BaseBeanInfo {
   public SignInfo(Long zizengId,String openId,long curTime,String curTimes,int signDay){
       this.zizengId = zizengId;
       this.openId = openId;
       this.curTime = curTime;
       this.curTimes = curTimes;
       this.signDay = signDay;
   }
   public SignInfo(){

   }
    private Long zizengId;
    private String openId;
    private long curTime;
    /**
     * Set independently of curTime, so nothing keeps this string in step with the long value.
     */
    private String curTimes;
    private int signDay;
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
    public long getCurTime() {
        return this.curTime;
    }
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
    public String getCurTimes() {
        return this.curTimes;
    }
    public void setCurTimes(String curTimes) {
        this.curTimes = curTimes;
    }
    public int getSignDay() {
        return this.signDay;
    }
    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
