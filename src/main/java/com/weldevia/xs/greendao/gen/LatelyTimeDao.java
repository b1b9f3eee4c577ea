/*
 * Maps LatelyTime objects to rows of the LATELY_TIME table and back for greenDAO. Each row holds
 * an auto-increment key, an openId string, an int bookId, a long curTime and a nested BookInfo
 * kept as text. Properties ordinals fix the layout, with bind index ordinal plus one and cursor
 * column offset plus ordinal. bookInfoConverter turns BookInfo into a string on write and back on
 * read, and the row id is copied into zizengId after insert.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LATELY_TIME". Reading history per user.
 */
public class LatelyTimeDao extends AbstractDao<LatelyTime, Long> {

    public static final String TABLENAME = "LATELY_TIME";

    /**
     * Properties of entity LatelyTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        /**
         * The Java constants OpenId, BookId and CurTime are capitalized while the property-name
         * strings passed in are lowercase; SQL only sees the column names in the last argument.
         */
        public final static Property OpenId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property BookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property CurTime = new Property(3, long.class, "curTime", false, "CUR_TIME");
        public final static Property bookInfo = new Property(4, String.class, "bookInfo", false, "BOOK_INFO");
    }

    /**
     * Uses LatelyTime's own converter type, separate from the one in BookDownInfo, so LatelyTime
     * defines the text format of this column.
     */
    private final LatelyTime.BookInfoConverter bookInfoConverter = new LatelyTime.BookInfoConverter();

    public LatelyTimeDao(DaoConfig config) {
        super(config);
    }

    public LatelyTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_INFO and OPEN_ID are the only nullable columns; BOOK_ID and CUR_TIME are NOT NULL,
        // matching the primitive int and long fields that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"LATELY_TIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"CUR_TIME\" INTEGER NOT NULL ," + // 3: curTime
                "\"BOOK_INFO\" TEXT);"); // 4: bookInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATELY_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatelyTime entity) {
        // Clears earlier bindings so an absent openId or bookInfo stays NULL rather than carrying
        // over from the last row written with this statement.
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
        // curTime is bound as a raw long with no conversion, so whatever unit the caller stores is
        // kept as is.
        stmt.bindLong(4, entity.getCurTime());
 
        BookInfo bookInfo = entity.getBookInfo();
        if (bookInfo != null) {
            // The converter runs only for a non-null BookInfo, and its output string is what
            // BOOK_INFO stores.
            stmt.bindString(5, bookInfoConverter.convertToDatabaseValue(bookInfo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatelyTime entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LatelyTime readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 4; with offset 0, curTime is column 3 and BOOK_INFO
        // is column 4, whose text goes back through the converter unless it is NULL.
        LatelyTime entity = new LatelyTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // bookId
            cursor.getLong(offset + 3), // curTime
            cursor.isNull(offset + 4) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 4)) // bookInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LatelyTime entity, int offset) {
        // Refills an existing instance with the same mapping, key included.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setCurTime(cursor.getLong(offset + 3));
        entity.setBookInfo(cursor.isNull(offset + 4) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(LatelyTime entity, long rowId) {
        // Copies SQLite's row id, which is the _id value, into the entity so it can later be
        // updated or deleted by key.
        entity.setZizengId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LatelyTime entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LatelyTime entity) {
        return entity.getZizengId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
