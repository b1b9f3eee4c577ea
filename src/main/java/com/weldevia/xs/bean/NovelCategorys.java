/*
 * A response mapping Integer keys to categories, each with an id, a name and a list of
 * subcategories.
 */
package com.weldevia.xs.bean;

import java.util.List;
import java.util.Map;

//小说类型
public class NovelCategorys extends Base {
	
	public static class NovelCategory {
		public int id;
		public String name;
		public List<SubNovelCategory> child;
	}

	public static class SubNovelCategory {
		public int id;
		public String name;
	}

	public Map<Integer, NovelCategory> rows;
	
}
