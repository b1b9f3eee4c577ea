/*
 * Holds one book list and its metadata. As a greenDAO entity, each field without @Transient is a
 * column. The contained books are kept twice: bookInfos is a list held only in memory, and json is
 * the form that gets stored. The class never converts between the two, so whoever saves or loads a
 * row must keep them in step.
 */
package com.weldevia.xs.bean.lty;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 书单：接口 /collect/*.service 返回；用户收藏后存一行（NovelBookCollectIntroDao），书单里的书存在 json 里。
 */
@Entity
public class NovelBookCollectIntro extends BaseBeanInfo {
    @Id
    public Long zizengId;//主键id
    public int id;
    public String title;
    public String description;
    public String auth;//作者
    public String authIcon;
    public String intro;
    public int collect;//收藏人数
    public String json;//bookInfos 的 json
    public String openId;
    public long curTime;//收藏时间

    /**
     * Not a column, so a row loaded from the table has this as null until the caller fills it from
     * json.
     */
    @Transient
    public List<BookInfo> bookInfos;

    /**
     * Plain field accessors with no checks.
     */
    public Long getZizengId() {
        return zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getAuth() {
        return auth;
    }
    public void setAuth(String auth) {
        this.auth = auth;
    }
    public String getAuthIcon() {
        return authIcon;
    }
    public void setAuthIcon(String authIcon) {
        this.authIcon = authIcon;
    }
    public String getIntro() {
        return intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public int getCollect() {
        return collect;
    }
    public void setCollect(int collect) {
        this.collect = collect;
    }
    public String getJson() {
        return json;
    }
    public void setJson(String json) {
        this.json = json;
    }
    public String getOpenId() {
        return openId;
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public long getCurTime() {
        return curTime;
    }
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
}
