/*
 * A response listing catalog entries, each with a chapter index (default 0) and a name.
 */
package com.weldevia.xs.bean;

import java.util.List;

//目录
public class BookCatalogs extends Base {
	
	public static class BookCatalog {
		public Integer index = 0;	//章节索引
		public String name;	        //章节名称
	}

	public List<BookCatalog> rows;

}
