/*
 * Holds the list of rankings as rows. Each Bangdan is Serializable and carries an id.
 */
package com.weldevia.xs.bean;

import java.io.Serializable;
import java.util.List;

//榜单列表
public class Bangdans extends Base {

	public static class Bangdan implements Serializable {
		public int id;
		public String name; //榜单名
	}

	public List<Bangdan> rows;
}
