/*
 * Maps BookDownInfo objects to rows of the BOOK_DOWN_INFO SQLite table and back for greenDAO's
 * AbstractDao. The Properties ordinals fix each column's position: writes bind ordinal plus one,
 * reads take cursor column offset plus ordinal, and createTable lists the columns in that same
 * order. The nested BookInfo object is stored as text through bookInfoConverter in both
 * directions, and the boolean as 0 or 1. The auto-increment _id key is copied back into zizengId
 * after each insert.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.BookDownInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_DOWN_INFO". One row per user and whole-book download.
 */
public class BookDownInfoDao extends AbstractDao<BookDownInfo, Long> {

    public static final String TABLENAME = "BOOK_DOWN_INFO";

    /**
     * Properties of entity BookDownInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column order here must match createTable, bindValues and both readEntity methods. Only
         * zizengId is flagged as the primary key, so BOOK_ID is an ordinary column and the table
         * accepts two rows with the same bookId.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property bookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property isFree = new Property(3, boolean.class, "isFree", false, "IS_FREE");
        public final static Property bookInfo = new Property(4, String.class, "bookInfo", false, "BOOK_INFO");
        public final static Property size = new Property(5, int.class, "size", false, "SIZE");
        public final static Property cutTime = new Property(6, long.class, "cutTime", false, "CUT_TIME");
    }

    /**
     * One converter instance serves every bind and read in this DAO, turning BookInfo into the
     * BOOK_INFO string and back.
     */
    private final BookDownInfo.BookInfoConverter bookInfoConverter = new BookDownInfo.BookInfoConverter();

    public BookDownInfoDao(DaoConfig config) {
        super(config);
    }

    public BookDownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_DOWN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"IS_FREE\" INTEGER NOT NULL ," + // 3: isFree
                "\"BOOK_INFO\" TEXT," + // 4: bookInfo
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"CUT_TIME\" INTEGER NOT NULL );"); // 6: cutTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_DOWN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDownInfo entity) {
        // The statement object is reused across rows, so old bindings are cleared first; any
        // nullable field skipped below then stays NULL instead of keeping the previous row's
        // value.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        // A null zizengId leaves _id NULL, which makes SQLite assign the next auto-increment id on
        // insert.
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        stmt.bindLong(3, entity.getBookId());
        // SQLite has no boolean type, so isFree is written as 1 or 0; readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(4, entity.getIsFree() ? 1L: 0L);
 
        BookInfo bookInfo = entity.getBookInfo();
        if (bookInfo != null) {
            // A null BookInfo leaves BOOK_INFO NULL, and reads map NULL straight back to null
            // without calling the converter.
            stmt.bindString(5, bookInfoConverter.convertToDatabaseValue(bookInfo));
        }
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getCutTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDownInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookDownInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 6 in Properties order; for example, with offset 3,
        // bookId comes from cursor column 5 and cutTime from column 9.
        BookDownInfo entity = new BookDownInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // bookId
            cursor.getShort(offset + 3) != 0, // isFree
            cursor.isNull(offset + 4) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 4)), // bookInfo
            cursor.getInt(offset + 5), // size
            cursor.getLong(offset + 6) // cutTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookDownInfo entity, int offset) {
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setIsFree(cursor.getShort(offset + 3) != 0);
        entity.setBookInfo(cursor.isNull(offset + 4) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSize(cursor.getInt(offset + 5));
        entity.setCutTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookDownInfo entity, long rowId) {
        // Stores the database row id as the entity's key so later updates and deletes target the
        // new row.
        entity.setZizengId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookDownInfo entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookDownInfo entity) {
        return entity.getZizengId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
