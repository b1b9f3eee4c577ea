/*
 * A plain holder for an id, a type, three picture strings and a bookCoin value.
 */
package com.weldevia.xs.bean;

public class ActivitytangdouInfo {

	public Integer id;
	public int type;
	public String pic1;
	public String pic2;
	public String pic3;
	public Integer bookCoin;
	public ActivitytangdouInfo() {
		super();
	}
	
}
