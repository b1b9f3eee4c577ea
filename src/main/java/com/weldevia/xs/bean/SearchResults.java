/*
 * A response whose rows are matching books, reusing the Books.Book type.
 */
package com.weldevia.xs.bean;

import java.util.List;

//搜索结果
public class SearchResults extends Base {
	
	public List<Books.Book> rows;
	
}
