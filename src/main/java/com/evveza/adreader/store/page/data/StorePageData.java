/*
 * Plain holder for a store page's title and its feed page id.
 */
package com.evveza.adreader.store.page.data;

/**
 * 书城单页：标题与信息流页 id
 */
public class StorePageData {
    public String title;
    public int feedPage;
}
