/*
 * A response whose rows bundle one book with two related book lists. The inner class is
 * non-static, so it needs an enclosing instance.
 */
package com.weldevia.xs.bean;

import java.util.List;

public class BookDetailWrapper extends Base {

	public class BookDetailBundle {
		public List<Books.Book> allLike;   //潜在需求
		public Books.Book bookInfo;        //小说信息Book
		public List<Books.Book> similar;   //同类推荐
	}
	public BookDetailBundle rows;
	
}
