/*
 * A response listing sites, each with a name, url, last value and nullable uptime.
 */
package com.weldevia.xs.bean;

import java.util.List;

//站点
public class BookSources extends Base {

	public static class BookSource {
		public String last;
		public String name;//站点名称
		public String url;
		public Long uptime;//更新时间
	}

	public List<BookSource> rows;
}
