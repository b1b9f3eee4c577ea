/*
 * greenDAO entity recording a book download for each openId and bookId, with an isFree flag, size,
 * cutTime and the full BookInfo, keyed by a Long zizengId. The nested converter serialises
 * BookInfo to a JSON string with Gson for its column and parses it back on load, passing null
 * through unchanged. Every field has a getter/setter pair, and cutTime is also public.
 */
package com.weldevia.xs.bean.lty;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class BookDownInfo extends BaseBeanInfo {
    @Id
    private Long zizengId;//主键id
    private String openId;
    private int bookId;
    private boolean isFree;
    /**
     * Stored as text in one column; because Gson matches JSON keys to field names, renaming
     * BookInfo fields changes what older rows decode into.
     */
    @Convert(converter = BookInfoConverter.class, columnType = String.class)
    private BookInfo bookInfo;
    private int size;
    public long cutTime;
    public static class BookInfoConverter implements PropertyConverter<BookInfo, String> {
        @Override
        public BookInfo convertToEntityProperty(String databaseValue) {
            // A null column becomes a null bookInfo without invoking Gson.
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, BookInfo.class);
        }

        @Override
        public String convertToDatabaseValue(BookInfo entityProperty) {
            // A null bookInfo is written as a null column rather than serialised.
            if (entityProperty == null) {
                return null;
            }
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * Fills every persisted field as given, with no validation of size or cutTime.
     */
    public BookDownInfo(Long zizengId, String openId, int bookId, boolean isFree, BookInfo bookInfo, int size, long cutTime) {
        this.zizengId = zizengId;
        this.openId = openId;
        this.bookId = bookId;
        this.isFree = isFree;
        this.bookInfo = bookInfo;
        this.size = size;
        this.cutTime = cutTime;
    }

    public BookDownInfo() {
    }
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
    public int getBookId() {
        return this.bookId;
    }
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public boolean getIsFree() {
        return this.isFree;
    }
    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }
    public BookInfo getBookInfo() {
        return this.bookInfo;
    }
    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }
    public int getSize() {
        return this.size;
    }
    public void setSize(int size) {
        this.size = size;
    }

    public long getCutTime() {
        return this.cutTime;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }
}
