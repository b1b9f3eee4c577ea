/*
 * A Serializable slide entry holding a book id (default -1) and an image string.
 */
package com.weldevia.xs.bean;

import java.io.Serializable;

public class SlideInfo implements Serializable {

	public Integer book_id = -1;
	public String slide_img; //图片链接
}
