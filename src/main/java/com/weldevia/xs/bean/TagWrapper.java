/*
 * A response with one category's id and name plus its tags. Tag has no no-argument constructor.
 */
package com.weldevia.xs.bean;

import java.util.List;

//分类标签
public class TagWrapper extends Base {

	public static class Tag {
		public Tag(int id, String title) {
			this.tag_id = id;
			this.title = title;
		}
		public Integer tag_id = 0;
		public String title;
	}

	public Integer cate_id = 0;
	public String cate_name;
	public List<Tag> rows;
	
}
