/*
 * Public fields for an activity query. The two-argument constructor sets type and bIsJoin and
 * leaves isReceive at 0.
 */
package com.weldevia.xs.bean;

public class ActivityQuery {

	public ActivityQuery(int activityType, boolean activityIsJoin) {
		super();
		bIsJoin = activityIsJoin;
		type = activityType;
	}
	public int type;
	public boolean bIsJoin;
	public ActivityQuery() {
		super();
	}
	public int isReceive;
}
