/*
 * A Serializable parent that supplies the numeric code field shared by its subclasses.
 */
package com.weldevia.xs.bean;

import java.io.Serializable;

public class Base implements Serializable{

	/**
	 * 编码
	 */
	public int code;
}
