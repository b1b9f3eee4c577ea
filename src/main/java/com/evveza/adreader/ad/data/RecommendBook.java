/*
 * Holds one recommended book parsed by Gson for tuishu ad cards. TuishuAdHelper uses bookName,
 * description, bookId and jumpUrl to render and open it, and ExposureManager.buildParams copies
 * type, feedId, bookId, source and congId into the report params.
 */
package com.evveza.adreader.ad.data;

import com.google.gson.annotations.SerializedName;

public class RecommendBook {
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 描述
     */
    @SerializedName("description")
    public String description;
    /**
     * iconUrl
     */
    @SerializedName("iconUrl")
    public String iconUrl;
    /**
     * 书籍封面
     */
    @SerializedName("bookCover")
    public String bookCover;
    /**
     * 广告图
     */
    @SerializedName("imageUrl")
    public String imageUrl;
    /**
     * 书名
     */
    @SerializedName("bookName")
    public String bookName;
    /**
     * 作者
     */
    @SerializedName("authorName")
    public String authorName;
    @SerializedName("tags")
    public String tags;
    /**
     * 字数
     */
    @SerializedName("words")
    public int words;
    /**
     * 字数描述
     */
    @SerializedName("wordsDesc")
    public String wordsDesc;
    /**
     * 分类
     */
    @SerializedName("classifySecondName")
    public String classifySecondName;
    /**
     * 评分
     */
    @SerializedName("score")
    public String score;
    /**
     * 推荐等级
     */
    @SerializedName("rankDesc")
    public String rankDesc;
    @SerializedName("rankJumpUrl")
    public String rankJumpUrl;
    /**
     * 读者说
     */
    @SerializedName("readersDesc")
    public String readersDesc;
    @SerializedName("feedId")
    public String feedId;
    /**
     * An int here, while exposure records key books by a String id.
     */
    @SerializedName("bookId")
    public int  bookId;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    /**
     * Stays 1 when the JSON omits it, and is reported as the type param.
     */
    @SerializedName("type")
    public int type = 1;
    public String congId;
    public int source;
    /**
     * Overwritten on click with the SourceTracer click trace, before the book is posted on the
     * EventBus or opened by link.
     */
    public String reportParams;
    /**
     * 推书卡片上的书是否已在书架（加入书架后置为 true）
     */
    public boolean inBookshelf;
    @SerializedName("copyrightName")
    public String copyrightName;
    /**
     * 1 为人工推荐
     */
    @SerializedName("recType")
    public int recType;
    /**
     * 数字文本，可为 null
     */
    @SerializedName("cpId")
    public String cpId;
}
