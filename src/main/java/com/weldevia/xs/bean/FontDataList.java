/*
 * Holds a font type string and an int select marker, both set by its only constructor.
 */
package com.weldevia.xs.bean;

import com.weldevia.xs.bean.lty.BaseBeanInfo;

public class FontDataList extends BaseBeanInfo {
    public String fonttype;
    public int select;


    public FontDataList(String fonttype, int select) {
        this.fonttype = fonttype;
        this.select = select;
    }
}
