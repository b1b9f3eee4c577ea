/*
 * Banner record with public fields for imgUrl, bookId, isFree, pos, showSort, type, title,
 * activityUrl, signDay, id and isShow, plus a nullable zizengId. Each field also has a
 * getter/setter pair. activityUrl is returned by two getters, mActivityUrl and getActivityUrl,
 * which read the same field. toString lists every field.
 */
package com.weldevia.xs.bean.lty;

public class BannerInfo extends BaseBeanInfo {
    public Long zizengId;
    public String imgUrl;
    public int bookId;
    public int isFree;
    public int pos;
    public int showSort;
    public int type;
    public String title;
    public String activityUrl;
    public int signDay;
    public int id;
    public boolean isShow;

    @Override
    public String toString() {
        return "BannerInfo{" +
                "zizengId=" + zizengId +
                ", imgUrl='" + imgUrl + '\'' +
                ", bookId=" + bookId +
                ", isFree=" + isFree +
                ", pos=" + pos +
                ", showSort=" + showSort +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", activityUrl='" + activityUrl + '\'' +
                ", signDay=" + signDay +
                ", id=" + id +
                ", isShow=" + isShow +
                '}';
    }

    /**
     * Fills only title and signDay; zizengId and the other strings stay null, the ints stay 0 and
     * isShow stays false.
     */
    public BannerInfo(String title, int signDay) {
        this.signDay = signDay;
        this.title = title;
    }

    /**
     * Assigns all twelve fields straight from the arguments without checks.
     */
    public BannerInfo(Long zizengId, String imgUrl, int bookId, int isFree, int pos, int showSort, int type, String title, String activityUrl, int signDay, int id, boolean isShow) {
        this.zizengId = zizengId;
        this.imgUrl = imgUrl;
        this.bookId = bookId;
        this.isFree = isFree;
        this.pos = pos;
        this.showSort = showSort;
        this.type = type;
        this.title = title;
        this.activityUrl = activityUrl;
        this.signDay = signDay;
        this.id = id;
        this.isShow = isShow;
    }

    public BannerInfo() {
    }
    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public String getImgUrl() {
        return this.imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public int getBookId() {
        return this.bookId;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public int getIsFree() {
        return this.isFree;
    }
    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
    public int getPos() {
        return this.pos;
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
    public int getShowSort() {
        return this.showSort;
    }
    public void setShowSort(int showSort) {
        this.showSort = showSort;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Returns the same activityUrl field as getActivityUrl.
     */
    public String mActivityUrl() {
        return this.activityUrl;
    }
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
    public int getSignDay() {
        return this.signDay;
    }
    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public boolean getIsShow() {
        return this.isShow;
    }
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
    public String getActivityUrl() {
        return this.activityUrl;
    }
}
