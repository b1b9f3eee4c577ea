/*
 * Persists RemendInfo objects in the REMEND_INFO table through greenDAO, keeping a nested BookInfo
 * as text in the BOOK_INFO column. One BookInfoConverter turns a BookInfo into a string when
 * parameter 6 is bound. It turns the string back into a BookInfo when column offset plus 5 is
 * read, so the converter must round-trip for a read to return what was written. The other columns
 * follow the usual pattern: a nullable auto-increment key written back after insert, a nullable
 * openId, and NOT NULL integer columns for the primitive fields.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.RemendInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REMEND_INFO".
*/
public class RemendInfoDao extends AbstractDao<RemendInfo, Long> {

    public static final String TABLENAME = "REMEND_INFO";

    /**
     * Properties of entity RemendInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property bookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property curTime = new Property(3, long.class, "curTime", false, "CUR_TIME");
        public final static Property gender = new Property(4, int.class, "gender", false, "GENDER");
        /**
         * Declared as String because the column holds the converter's output, while the entity
         * field itself is a BookInfo.
         */
        public final static Property bookInfo = new Property(5, String.class, "bookInfo", false, "BOOK_INFO");
    }

    /**
     * The single instance serves both bindValues overloads and both readEntity overloads.
     */
    private final RemendInfo.BookInfoConverter bookInfoConverter = new RemendInfo.BookInfoConverter();

    public RemendInfoDao(DaoConfig config) {
        super(config);
    }
    
    public RemendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_INFO is nullable TEXT, so a RemendInfo without book details is stored with NULL
        // there; CUR_TIME and GENDER are NOT NULL because they back primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"REMEND_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"CUR_TIME\" INTEGER NOT NULL ," + // 3: curTime
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"BOOK_INFO\" TEXT);"); // 5: bookInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMEND_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RemendInfo entity) {
        // Resets all parameters to NULL so fields skipped below, such as a null BookInfo, don't
        // inherit a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        // An unbound key leaves _id NULL, and SQLite picks the next id on insert.
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getCurTime());
        stmt.bindLong(5, entity.getGender());
 
        BookInfo bookInfo = entity.getBookInfo();
        // The converter only ever sees a non-null BookInfo; a null one leaves parameter 6 NULL.
        if (bookInfo != null) {
            stmt.bindString(6, bookInfoConverter.convertToDatabaseValue(bookInfo));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement, including the converter
     * call.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RemendInfo entity) {
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getCurTime());
        stmt.bindLong(5, entity.getGender());
 
        BookInfo bookInfo = entity.getBookInfo();
        if (bookInfo != null) {
            stmt.bindString(6, bookInfoConverter.convertToDatabaseValue(bookInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readZizengId(cursor,offset);
    }

    public Long readZizengId(Cursor cursor, int offset) {
        // Column offset plus 0 holds _id; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RemendInfo readEntity(Cursor cursor, int offset) {
        // convertToEntityProperty runs only for a non-NULL BOOK_INFO; a NULL column yields a null
        // bookInfo.
        RemendInfo entity = new RemendInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // bookId
            cursor.getLong(offset + 3), // curTime
            cursor.getInt(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 5)) // bookInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RemendInfo entity, int offset) {
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setCurTime(cursor.getLong(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        // Same NULL guard as the constructor path, applied to an instance being refilled.
        entity.setBookInfo(cursor.isNull(offset + 5) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RemendInfo entity, long rowId) {
        // Stores the generated row id in the entity so a later update of the same object targets
        // this row.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RemendInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RemendInfo entity) {
        // Requires a non-null entity; false means no id has been assigned yet.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing REMEND_INFO rows for this entity.
        return true;
    }
    
}
