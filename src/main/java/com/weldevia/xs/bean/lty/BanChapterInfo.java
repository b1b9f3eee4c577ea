/*
 * greenDAO entity that keeps one chapter's NovelChapterInfoVo for each bookId and seq pair, keyed
 * by a Long zizengId. The nested converter turns the object into a JSON string with Gson on write
 * and back on read, so the whole chapter payload lives in a single String column. Null maps to
 * null in both directions.
 */
package com.weldevia.xs.bean.lty;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class BanChapterInfo {
    @Id
    private Long zizengId;//主键id
    private int bookId;
    private int seq; //章节ID
    /**
     * greenDAO routes this field through BookInfoConverter whenever the entity is stored or
     * loaded, and the column itself holds text.
     */
    @Convert(converter = BookInfoConverter.class, columnType = String.class)
    private NovelChapterInfoVo novelChapterInfoVo;

    public static class BookInfoConverter implements PropertyConverter<NovelChapterInfoVo, String> {
        @Override
        public NovelChapterInfoVo convertToEntityProperty(String databaseValue) {
            // A null column yields a null field instead of reaching Gson.
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, NovelChapterInfoVo.class);
        }

        @Override
        public String convertToDatabaseValue(NovelChapterInfoVo entityProperty) {
            // Mirrors the read path: a null object is stored as a null column, so a round trip
            // keeps null.
            if (entityProperty == null) {
                return null;
            }
            return new Gson().toJson(entityProperty);
        }
    }

    public BanChapterInfo(Long zizengId, int bookId, int seq, NovelChapterInfoVo novelChapterInfoVo) {
        this.zizengId = zizengId;
        this.bookId = bookId;
        this.seq = seq;
        this.novelChapterInfoVo = novelChapterInfoVo;
    }

    public BanChapterInfo() {
    }
    public Long getZizengId() {
        return this.zizengId;
    }
    public void setZizengId(Long zizengId) {
        this.zizengId = zizengId;
    }
    public int getBookId() {
        return this.bookId;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public int getSeq() {
        return this.seq;
    }
    public void setSeq(int seq) {
        this.seq = seq;
    }
    public NovelChapterInfoVo getNovelChapterInfoVo() {
        return this.novelChapterInfoVo;
    }
    public void setNovelChapterInfoVo(NovelChapterInfoVo novelChapterInfoVo) {
        this.novelChapterInfoVo = novelChapterInfoVo;
    }
}
