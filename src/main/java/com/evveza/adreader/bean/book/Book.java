/*
 * Book details parsed by Gson from the book info API. @SerializedName maps the API's JSON keys
 * onto local field names. Some getters turn raw API values into display forms: a formatted update
 * date, a 0/1 fee flag and a 0/1 finished flag. The start chapter falls back to the first chapter
 * when none is sent.
 */
package com.evveza.adreader.bean.book;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 书籍详情；取自 /book/bookInfo.service，带 @SerializedName 的字段沿用该接口的 JSON 键
 */
public class Book implements Serializable {
    private int id;
    /**
     * With only a value given, Gson reads this field solely from "title", never from "bookName".
     */
    @SerializedName("title")
    private String bookName;
    @SerializedName("author")
    private String authorName;
    @SerializedName("type")
    private String classifySecondName;
    @SerializedName("coverImage")
    private String bookPic;
    private String iconUrl;
    private String intro;
    private String recommend;
    private String copyrightName;
    private String source;
    private String updateTime;
    private String words_desc;
    @SerializedName("chargeType")
    private int isFee;                  // 0 免费，1 整本收费，2 按章收费
    private int isVipFree;              // 1 会员免费
    @SerializedName("status")
    private int status;                 // 2 完结
    @SerializedName("seq")
    private int chapterCount;
    @SerializedName("chargePrice")
    private int unitCprice;
    private int templateId;
    @SerializedName("reading")
    private int readers;
    private List<Book> recommendList;
    private ChapterInfo chapterInfo;
    @SerializedName("wordsNumber")
    public int words;

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getSource() {
        return source;
    }

    /**
     * 更新日期：接口给的是毫秒数，显示为 yyyy-MM-dd
     */
    public String getUpdateTime() {
        // Null or non-digit text is returned unchanged. An all-digit string is read as epoch
        // milliseconds and formatted in the default time zone. A digit string beyond the long
        // range makes Long.parseLong throw NumberFormatException.
        return updateTime == null || !updateTime.matches("\\d+") ? updateTime
                : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(updateTime)));
    }

    public String getWords_desc() {
        return words_desc;
    }

    /**
     * 1 收费（整本或按章）
     */
    public int getIsFee() {
        // Folds charge types 1 and 2 into 1, so callers only see free (0) or paid (1).
        return isFee == 0 ? 0 : 1;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    /**
     * 1 完结
     */
    public int getFullFlag() {
        // Only status 2 counts as finished; any other value gives 0.
        return status == 2 ? 1 : 0;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public int getUnitCprice() {
        return unitCprice;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getReaders() {
        return readers;
    }

    public List<Book> getRecommendList() {
        return recommendList;
    }

    /**
     * 开始阅读的章节，未下发时为第一章
     */
    public ChapterInfo getChapterInfo() {
        // Builds a new ChapterInfo for id + 1 (chapter 1 by the id + sequence rule) on each call
        // when none was sent. Example: book 1000 gives chapter 1001.
        return chapterInfo != null ? chapterInfo : new ChapterInfo(id + 1);
    }
}
