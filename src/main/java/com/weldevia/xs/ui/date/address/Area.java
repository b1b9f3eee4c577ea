/*
 * Plain data object that Gson fills from the JSON fields id, name and children. It has getters
 * only, no setters.
 */
package com.weldevia.xs.ui.date.address;

import java.util.List;

/**
 * 行政区（省 / 市 / 区县），children 是下一级。数据来自 res/raw/address.json。
 */
public class Area {
    private String id;
    private String name;
    private List<Area> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Area> getChildren() {
        return children;
    }
}
