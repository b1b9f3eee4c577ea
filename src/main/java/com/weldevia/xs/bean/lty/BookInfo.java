/*
 * Carries one book's data as public members, mirrored by plain getters and setters, and is used
 * both for parsing and for storage. As a greenDAO entity, every field without @Transient is a
 * table column. The @Transient fields exist only in memory, so any values parsed into them are
 * lost after a database round trip. Snake_case copies such as cover_image sit beside camelCase
 * fields such as coverImage, so a response using either spelling fills its own field, and nothing
 * here merges the two.
 */
package com.weldevia.xs.bean.lty;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 书籍信息：接口返回的书（Gson 按字段名解析），也是书架表 BOOK_INFO 的一行（BookInfoDao），
 * 以及最近阅读、下载、推荐记录里保存的书。
 */
@Entity
public class BookInfo extends BaseBeanInfo {
    /**
     * Boxed Long so that an unsaved book can hold null, which greenDAO fills in on insert. It is
     * only the table key and is independent of id.
     */
    @Id
    public Long zizengId;//主键id
    public String openId;
    public int id;
    public String title;
    public String aliasTitle;
    public String author;
    /**
     * Stored as one string, and nothing in this class splits it.
     */
    public String type;//分类，";"分隔
    public String coverImage;
    public int status;//2 完结
    public String intro;
    public int wordsNumber;
    public String latestChapterTitle;
    /**
     * seq and updateSeq are separate persisted ints, while latest_chapter_seq exists only in
     * memory.
     */
    public int seq;
    public int reading;
    public String tag;//标签，";"分隔
    public float comment;
    public int commentFraction;
    public int commentNumber;
    /**
     * chargePrice, discount and chargeType are independent columns, and this class computes no
     * price from them.
     */
    public int chargePrice;
    public long updateTime;
    public int discount;
    public int chargeType;//0 免费，1 收费
    public long endTime;
    public int bookRecommend;//0 书架，1 推荐
    public long cutTime;
    public String wenjianlujing;//本地文件路径
    public String chapterName;
    public int chapter;
    public int chargeSince;
    public int updateSeq;

    //以下不入库：榜单、栏目接口返回的字段
    @Transient
    public int redu;//热度
    /**
     * Boxed, so it stays null when the key is absent, unlike the int fields, which default to 0.
     */
    @Transient
    public Integer fake_click_number;
    /**
     * Snake_case twins of coverImage, latestChapterTitle, chargePrice, chargeSince, chargeType and
     * updateTime. They are never copied into the persisted fields here.
     */
    @Transient
    public String cover_image;
    @Transient
    public String latest_chapter_title;
    @Transient
    public int originalPrice;
    @Transient
    public int charge_price;
    @Transient
    public int charge_since;
    @Transient
    public int charge_type;
    @Transient
    public int is_free;
    @Transient
    public int latest_chapter_seq;
    @Transient
    public long update_time;

    /**
     * No-argument constructor for reflection-based creation, which leaves every field at its
     * default.
     */
    public BookInfo() {
    }

    public BookInfo(Long zizengId, String openId, int id, String title, String aliasTitle, String author, String type,
                    String coverImage, int status, String intro, int wordsNumber, String latestChapterTitle, int seq,
                    int reading, String tag, float comment, int commentFraction, int commentNumber, int chargePrice,
                    long updateTime, int discount, int chargeType, long endTime, int bookRecommend, long cutTime,
                    String wenjianlujing, String chapterName, int chapter, int chargeSince, int updateSeq) {
        this.zizengId = zizengId;
        this.openId = openId;
        this.id = id;
        this.title = title;
        this.aliasTitle = aliasTitle;
        this.author = author;
        this.type = type;
        this.coverImage = coverImage;
        this.status = status;
        this.intro = intro;
        this.wordsNumber = wordsNumber;
        this.latestChapterTitle = latestChapterTitle;
        this.seq = seq;
        this.reading = reading;
        this.tag = tag;
        this.comment = comment;
        this.commentFraction = commentFraction;
        this.commentNumber = commentNumber;
        this.chargePrice = chargePrice;
        this.updateTime = updateTime;
        this.discount = discount;
        this.chargeType = chargeType;
        this.endTime = endTime;
        this.bookRecommend = bookRecommend;
        this.cutTime = cutTime;
        this.wenjianlujing = wenjianlujing;
        this.chapterName = chapterName;
        this.chapter = chapter;
        this.chargeSince = chargeSince;
        this.updateSeq = updateSeq;
    }

    /**
     * Each accessor only reads or writes its matching field, with no checks or conversion.
     */
    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public String getOpenId() {
        return this.openId;
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }
    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getAliasTitle() {
        return this.aliasTitle;
    }
    public void setAliasTitle(String aliasTitle) {
        this.aliasTitle = aliasTitle;
    }
    public String getAuthor() {
        return this.author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getCoverImage() {
        return this.coverImage;
    }
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getIntro() {
        return this.intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public int getWordsNumber() {
        return this.wordsNumber;
    }
    public void setWordsNumber(int wordsNumber) {
        this.wordsNumber = wordsNumber;
    }
    public String getLatestChapterTitle() {
        return this.latestChapterTitle;
    }
    public void setLatestChapterTitle(String latestChapterTitle) {
        this.latestChapterTitle = latestChapterTitle;
    }
    public int getSeq() {
        return this.seq;
    }
    public void setSeq(int seq) {
        this.seq = seq;
    }
    public int getReading() {
        return this.reading;
    }
    public void setReading(int reading) {
        this.reading = reading;
    }
    public String getTag() {
        return this.tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public float getComment() {
        return this.comment;
    }
    public void setComment(float comment) {
        this.comment = comment;
    }
    public int getCommentFraction() {
        return this.commentFraction;
    }
    public void setCommentFraction(int commentFraction) {
        this.commentFraction = commentFraction;
    }
    public int getCommentNumber() {
        return this.commentNumber;
    }
    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }
    public int getChargePrice() {
        return this.chargePrice;
    }
    public void setChargePrice(int chargePrice) {
        this.chargePrice = chargePrice;
    }
    public long getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public int getDiscount() {
        return this.discount;
    }
    public void setDiscount(int discount) {
        this.discount = discount;
    }
    public int getChargeType() {
        return this.chargeType;
    }
    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }
    public long getEndTime() {
        return this.endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public int getBookRecommend() {
        return this.bookRecommend;
    }
    public void setBookRecommend(int bookRecommend) {
        this.bookRecommend = bookRecommend;
    }
    public long getCutTime() {
        return this.cutTime;
    }
    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }
    public String getWenjianlujing() {
        return this.wenjianlujing;
    }
    public void setWenjianlujing(String wenjianlujing) {
        this.wenjianlujing = wenjianlujing;
    }
    public String getChapterName() {
        return this.chapterName;
    }
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
    public int getChapter() {
        return this.chapter;
    }
    public void setChapter(int chapter) {
        this.chapter = chapter;
    }
    public int getChargeSince() {
        return this.chargeSince;
    }
    public void setChargeSince(int chargeSince) {
        this.chargeSince = chargeSince;
    }
    public int getUpdateSeq() {
        return this.updateSeq;
    }
    public void setUpdateSeq(int updateSeq) {
        this.updateSeq = updateSeq;
    }
    public void setRedu(int redu) {
        this.redu = redu;
    }
}
