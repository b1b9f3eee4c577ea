/*
 * A response carrying one download string alongside the inherited code.
 */
package com.weldevia.xs.bean;

/**
 * 下载地址
 */
public class BookDownloadUrl extends Base {
	
	public String download;
	
}
