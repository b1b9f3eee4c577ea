/*
 * One sign-in record; the one-argument constructor stores a day number as id and leaves the other
 * fields at 0 or false.
 */
package com.weldevia.xs.bean.lty;

public class NovelsignRecord extends BaseBeanInfo{
     public boolean nullStatus;
     public int id;
     public int status;
     public long signDate;

    public NovelsignRecord(int id ,int status ,boolean nullStatus) {
        this.id = id;
        this.status = status;
        this.nullStatus = nullStatus;
    }

    public NovelsignRecord(int day) {
        this.id = day;
    }
}
