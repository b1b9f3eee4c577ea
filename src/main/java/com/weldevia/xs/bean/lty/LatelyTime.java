/*
 * greenDAO entity that pairs an openId and bookId with curTime and a BookInfo snapshot, keyed by
 * zizengId. The nested converter stores BookInfo as a Gson JSON string and reads it back, mapping
 * null to null either way. Every field has accessors, though zizengId, openId, bookId and curTime
 * are also public.
 */
package com.weldevia.xs.bean.lty;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class LatelyTime extends BaseBeanInfo {
    /**
     * Boxed, so it can be null; the empty constructor leaves it null, while the full one takes it
     * as an argument.
     */
    @Id
    public Long zizengId;//主键id
    public String openId;
    public int bookId;
    public long curTime;


    /**
     * The only private field, reached just through getBookInfo and setBookInfo.
     */
    @Convert(converter = BookInfoConverter.class, columnType = String.class)
    private BookInfo bookInfo;


    public static class BookInfoConverter implements PropertyConverter<BookInfo, String> {
        @Override
        public BookInfo convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // Builds a new Gson on each call; the text must be JSON whose keys match BookInfo's
            // field names.
            return new Gson().fromJson(databaseValue, BookInfo.class);
        }

        @Override
        public String convertToDatabaseValue(BookInfo entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            // Produces the JSON text stored in the column for a non-null BookInfo.
            return new Gson().toJson(entityProperty);
        }
    }
    /**
     * Assigns all five fields as given, with no checks.
     */
    public LatelyTime(Long zizengId, String openId, int bookId, long curTime, BookInfo bookInfo) {
        this.zizengId = zizengId;
        this.openId = openId;
        this.bookId = bookId;
        this.curTime = curTime;
        this.bookInfo = bookInfo;
    }

    public LatelyTime() {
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
    public long getCurTime() {
        return this.curTime;
    }
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }
    public BookInfo getBookInfo() {
        return this.bookInfo;
    }
    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }




}
