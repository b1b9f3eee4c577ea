/*
 * Book collection record with id, title, description, cover, category, status and showSort.
 */
package com.weldevia.xs.bean.lty;

public class BookCollectInfo extends BaseBeanInfo {

    public int id;
    public String title;
    public String description;
    public String coverImg;
    public Long categoryId;
    public long updateTime;
    public Integer status;
    public Integer showSort;

}
