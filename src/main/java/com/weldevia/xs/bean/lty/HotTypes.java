/*
 * Holds one category's name, its tag string and a list of cover image URLs as public fields, with
 * read-only getters.
 */
package com.weldevia.xs.bean.lty;

import java.util.List;

/**
 * 分类排行里的一个分类：分类名、标签（";"分隔）和几张封面。
 */
public class HotTypes extends BaseBeanInfo {
    public String type;
    public String tag;
    public List<String> coverImage;

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getCoverImage() {
        return coverImage;
    }
}
