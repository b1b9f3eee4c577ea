/*
 * A response listing books. Each Book compares and hashes by book_id alone and resolves its source
 * from a per-book cache before falling back to default_site.
 */
package com.weldevia.xs.bean;

import android.text.TextUtils;

import com.weldevia.xs.manager.BookSourceStore;

import java.io.Serializable;
import java.util.List;

//书本信息
public class Books extends Base {
	
	public static class Book implements Serializable {

		/**
		 * A fixed serialVersionUID keeps the serialized form stable. Changing it stops previously
		 * serialized Book objects from being read back.
		 */
		static final long serialVersionUID = -7529465430283206278L;

		public Integer book_id = -1;
		public Integer status = 0; // 状态码
		public String book_name; //书名

		public long last_uptime; //更新时间
		public String last_name; //最新章节
		public int last_index; //最新章节索引
		public String face_url;  //书面
		public String author;    //作者
		public String cate_name; //类型
		public String default_site;  //站点
		public String intro;     //简介	
		public long recentReadingTime = 0; // 最近阅读时间
		public int has_new = 0; // 是否更新	
		public Book() {}

		/**
		 * Two Books are equal when their book_ids are equal, whatever their other fields. For
		 * example, two books with id 5 and different names are equal. Unset ids default to -1, so
		 * such books all equal each other.
		 */
		@Override
		public boolean equals(Object obj) {
			boolean b = false;
			if (obj == null) {
				b = false;
			} else if (obj instanceof Book) {
				Book book = (Book) obj;
				b = book_id.equals(book.book_id);
			} else {
				b = super.equals(obj);
			}
			return b;
		}

		/**
		 * hashCode uses the same book_id as equals, so hashed collections treat equal books as one
		 * entry.
		 */
		@Override
		public int hashCode() {
			return this.book_id.hashCode();
		}

		//获取来源
		public String getBookSource() {
			// A cached source for this book id wins. TextUtils.isEmpty treats both null and "" as
			// missing, and then default_site is returned.
			String cacheSrc = BookSourceStore.getBookSource(book_id.intValue());
			return TextUtils.isEmpty(cacheSrc) ? default_site : cacheSrc;
		}
	}

	public List<Book> rows;

}
