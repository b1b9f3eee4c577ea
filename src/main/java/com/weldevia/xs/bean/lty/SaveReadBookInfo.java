/*
 * Reading position within a chapter: the chapter number and name, a text snippet, a page position
 * and zongsize, all public fields.
 */
package com.weldevia.xs.bean.lty;

public class SaveReadBookInfo extends BaseBeanInfo {

    public int chapter;
    public String chapterName;
    public String curTxtContext;
    public int pagePos;
    public int zongsize;
}
