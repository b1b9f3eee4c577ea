/*
 * A home-page response. Its rows group four book lists (hot, boy, girl, over) and the slide
 * entries.
 */
package com.weldevia.xs.bean;

import java.util.List;

//首页
public class Recommends extends Base {
	
	public static class Recommend {
		public List<Books.Book> hot;	//热门
		public List<Books.Book> boy;	//男生
		public List<Books.Book> girl;	//女生
		public List<Books.Book> over;	//完本
		public List<SlideInfo> slide; //轮播
	}

	public Recommend rows;
	
}
