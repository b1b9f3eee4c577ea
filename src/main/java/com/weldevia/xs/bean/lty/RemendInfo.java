/*
 * Pairs a user's openId and gender with a book id, a curTime value and a full BookInfo. It nests
 * BookInfoConverter, a greenDAO PropertyConverter that turns a BookInfo into a JSON String through
 * Gson and back. Every field has a getter and setter. bookInfo is private and reached only through
 * getBookInfo and setBookInfo.
 */
package com.weldevia.xs.bean.lty;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RemendInfo extends BaseBeanInfo{
    public Long zizengId;
    public String openId;
    public int bookId;
    public long curTime;
    public int gender;

    private BookInfo bookInfo;


    public RemendInfo() {

    }

    public RemendInfo(Long zizengId, String openId, int bookId, long curTime, int gender, BookInfo bookInfo) {
        this.zizengId = zizengId;
        this.openId = openId;
        this.bookId = bookId;
        this.curTime = curTime;
        this.gender = gender;
        this.bookInfo = bookInfo;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Keeps no state of its own and builds a new Gson on every call.
     */
    public static class BookInfoConverter implements PropertyConverter<BookInfo, String> {

        @Override
        public BookInfo convertToEntityProperty(String databaseValue) {
            // A null column value becomes a null BookInfo and never reaches Gson.
            if (databaseValue == null) {
                return null;
            } else {
                // Parses the stored JSON back into a BookInfo by matching keys to field names;
                // malformed text makes Gson throw JsonSyntaxException.
                return new Gson().fromJson(databaseValue, BookInfo.class);
            }
        }

        @Override
        public String convertToDatabaseValue(BookInfo entityProperty) {
            // A null BookInfo is written as a null column, so null survives the round trip as
            // null.
            if (entityProperty == null) {
                return null;
            } else {
                // Gson omits null fields by default, so those fields come back null when the
                // string is parsed again.
                return new Gson().toJson(entityProperty);
            }
        }
    }
}
