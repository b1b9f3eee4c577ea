/*
 * Bookmark record: start and end positions, chapter number, title and a description that starts
 * empty.
 */
package com.weldevia.xs.bean.support;

import com.weldevia.xs.bean.lty.BaseBeanInfo;

public class BookMark extends BaseBeanInfo {
    public int startPos;
    public int endPos;
    public int chapter;
    public String title;
    public String desc = "";
}
