/*
 * Carries an activity type with a bIsJoin flag and an isReceive value; the two-argument
 * constructor leaves isReceive at 0.
 */
package com.weldevia.xs.bean.lty;

public class ActivityQuery extends BaseBeanInfo {

    public boolean bIsJoin;
    public int type;
    public int isReceive;

    public ActivityQuery() {
    }

    public ActivityQuery(int type, boolean bIsJoin) {
        this.bIsJoin = bIsJoin;
        this.type =type;
    }
}
