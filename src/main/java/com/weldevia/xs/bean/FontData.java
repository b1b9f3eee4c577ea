/*
 * Holds one immutable font entry and compares entries by all three fields.
 */
package com.weldevia.xs.bean;

import java.io.Serializable;

/**
 * 字体设置列表的一项：字体名、字体类型（FontManager 的 FONT_*）和下载地址（内置字体没有）。
 */
public class FontData implements Serializable {
    private final String name;
    private final int type;
    private final String url;

    public FontData(String name, int type) {
        this(name, type, null);
    }

    public FontData(String name, int type, String url) {
        this.name = name;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Two entries are equal when type, name and url all match, with null matching null. Any object
     * that is not a FontData, including null, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FontData)) return false;
        FontData other = (FontData) o;
        return type == other.type && (name == null ? other.name == null : name.equals(other.name))
                && (url == null ? other.url == null : url.equals(other.url));
    }

    @Override
    public int hashCode() {
        // Leaves out url, which is still consistent with equals: equal entries share type and
        // name, so their hashes match.
        return 31 * type + (name == null ? 0 : name.hashCode());
    }
}
