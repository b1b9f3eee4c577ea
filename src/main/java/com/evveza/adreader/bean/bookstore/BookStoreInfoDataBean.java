/*
 * Describes one bookstore channel tab. It holds the tab's id and name, whether it is selected by
 * default, its feed page, and the image names used for the normal and focused tab.
 */
package com.evveza.adreader.bean.bookstore;

/**
 * 书城的一个频道（tab）
 */
public class BookStoreInfoDataBean {
    private int id;
    private String name;
    private int choice;             // 1 默认选中
    private int feedPage;
    /**
     * Tab image for the normal state; focusNameImgUrl is the focused one.
     */
    private String nameImgUrl;
    private String focusNameImgUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getChoice() {
        return choice;
    }

    public int getFeedPage() {
        return feedPage;
    }

    public String getNameImgUrl() {
        return nameImgUrl;
    }

    public String getFocusNameImgUrl() {
        return focusNameImgUrl;
    }
}
