/*
 * greenDAO entity describing a font by name, url, pospross, createTime and a selection flag, with
 * a Long zizengId as row key kept separate from the Integer id field. Three constructors cover a
 * name-plus-flag shortcut, an empty instance and a fully filled one, and every field has a
 * matching getter and setter.
 */
package com.weldevia.xs.bean;

import com.weldevia.xs.bean.lty.BaseBeanInfo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FontRead extends BaseBeanInfo{
    /**
     * Row key for the table, distinct from the id field below.
     */
    @Id
    private Long zizengId;//主键id
    /**
     * Boxed, so it can be null when no id has been given.
     */
    public Integer id;
    public String name;
    public String url;
    public int pospross;
    public long createTime;
    public  boolean fontSelectSatatus;
    /**
     * Sets only name and the selection flag: zizengId, id and url stay null, and pospross and
     * createTime stay 0.
     */
    public FontRead(String name,boolean fontSelectSatatus) {
        this.name = name;
        this.fontSelectSatatus = fontSelectSatatus;
    }

    public FontRead() {
    }

    /**
     * Assigns all seven fields in parameter order without checks.
     */
    public FontRead(Long zizengId,Integer id, String name, String url, int pospross, long createTime, boolean fontSelectSatatus) {
        this.zizengId = zizengId;
        this.id = id;
        this.name = name;
        this.url = url;
        this.pospross = pospross;
        this.createTime = createTime;
        this.fontSelectSatatus = fontSelectSatatus;
    }

    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public Integer getId() {
        return this.id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getPospross() {
        return this.pospross;
    }

    public void setPospross(int pospross) {
        this.pospross = pospross;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public boolean getFontSelectSatatus() {
        return this.fontSelectSatatus;
    }
    public void setFontSelectSatatus(boolean fontSelectSatatus) {
        this.fontSelectSatatus = fontSelectSatatus;
    }
}
