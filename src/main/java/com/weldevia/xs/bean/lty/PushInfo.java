/*
 * Greendao entity that records a handled push: one row per push id, with a long time value.
 * Callers or the DAO build it through either the all-field constructor or the empty one followed
 * by setters.
 */
package com.weldevia.xs.bean.lty;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已处理过的推送（按推送 id 去重，PushInfoDao）。
 */
@Entity
public class PushInfo extends BaseBeanInfo {
    /**
     * Boxed Long so the key can stay null until the row is inserted.
     */
    @Id
    private Long zizengId;//主键id
    private int pushId;
    private long curTime;

    public PushInfo(Long zizengId, int pushId, long curTime) {
        this.zizengId = zizengId;
        this.pushId = pushId;
        this.curTime = curTime;
    }

    public PushInfo() {
    }

    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public int getPushId() {
        return this.pushId;
    }
    public void setPushId(int pushId) {
        this.pushId = pushId;
    }
    public long getCurTime() {
        return this.curTime;
    }
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
}
