/*
 * Tag record with id, tag text, description and a private coverImg.
 */
package com.weldevia.xs.bean.lty;

public class NovelCategoryTagInfo extends BaseBeanInfo {

    public int id;
    public String tag;
    public String description;
    private String coverImg;
}
