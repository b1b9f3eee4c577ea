/*
 * A response listing hot search entries, each made of only a book name.
 */
package com.weldevia.xs.bean;

import java.util.List;

public class HotSearchs extends Base {

	public static class HotSearch {
		public String book_name;
	}

	public List<HotSearch> rows;

}
