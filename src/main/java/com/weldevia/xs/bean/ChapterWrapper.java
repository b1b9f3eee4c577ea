/*
 * A response whose rows hold a single chapter's name and info text.
 */
package com.weldevia.xs.bean;

//章节内容
public class ChapterWrapper extends Base {

	public static class Chapter {
		public String name;
		public String info;
	}

	public Chapter rows;
}
