/*
 * Holds one page of books as rows, on top of Base.
 */
package com.weldevia.xs.bean;

import java.util.List;

//榜单里的书（一页）
public class BangdanBooks extends Base {

	public List<Books.Book> rows;
}
