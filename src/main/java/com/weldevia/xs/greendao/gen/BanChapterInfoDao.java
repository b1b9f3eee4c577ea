/*
 * Maps BanChapterInfo objects to rows of the BAN_CHAPTER_INFO table for greenDAO's AbstractDao,
 * which calls these methods when it saves, loads and keys entities. The Properties ordinals fix
 * the column order, and every other method follows it: SQL parameter n is ordinal n-1, and cursor
 * column offset+i is ordinal i. The chapter object has no SQL type, so a converter turns it into
 * TEXT and back. The row id doubles as the entity key, and SQLite assigns it on insert when
 * zizengId is null.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.BanChapterInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BAN_CHAPTER_INFO".
*/
public class BanChapterInfoDao extends AbstractDao<BanChapterInfo, Long> {

    public static final String TABLENAME = "BAN_CHAPTER_INFO";

    /**
     * Properties of entity BanChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinals must match the column order in createTable and the indices used by bindValues
         * and readEntity.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property bookId = new Property(1, int.class, "bookId", false, "BOOK_ID");
        public final static Property seq = new Property(2, int.class, "seq", false, "SEQ");
        public final static Property novelChapterInfoVo = new Property(3, String.class, "novelChapterInfoVo", false, "NOVEL_CHAPTER_INFO_VO");
    }

    /**
     * One converter instance both writes the chapter object as text and reads it back.
     */
    private final BanChapterInfo.BookInfoConverter bookInfoConverter = new BanChapterInfo.BookInfoConverter();

    public BanChapterInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BanChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BAN_CHAPTER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"SEQ\" INTEGER NOT NULL ," + // 2: seq
                "\"NOVEL_CHAPTER_INFO_VO\" TEXT);"); // 3: novelChapterInfoVo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BAN_CHAPTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BanChapterInfo entity) {
        // Bindings are cleared first because a statement can be reused across entities. Null
        // fields are skipped below, and without the clear a skipped parameter would keep the
        // previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, so on insert SQLite picks the next AUTOINCREMENT id.
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getSeq());
 
        NovelChapterInfoVo novelChapterInfoVo = entity.getNovelChapterInfoVo();
        if (novelChapterInfoVo != null) {
            // Parameter 4 stays NULL when there is no chapter object, and readEntity maps that
            // NULL back to null without calling the converter.
            stmt.bindString(4, bookInfoConverter.convertToDatabaseValue(novelChapterInfoVo));
        }
    }

    /**
     * Same binding as above, but for the platform SQLiteStatement instead of greenDAO's wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BanChapterInfo entity) {
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getSeq());
 
        NovelChapterInfoVo novelChapterInfoVo = entity.getNovelChapterInfoVo();
        if (novelChapterInfoVo != null) {
            stmt.bindString(4, bookInfoConverter.convertToDatabaseValue(novelChapterInfoVo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always ordinal 0; a NULL _id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BanChapterInfo readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity's columns can follow other columns in
        // a wider row. With offset 3, for example, bookId is cursor column 4 and the chapter text
        // is column 6.
        BanChapterInfo entity = new BanChapterInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.getInt(offset + 1), // bookId
            cursor.getInt(offset + 2), // seq
            cursor.isNull(offset + 3) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 3)) // novelChapterInfoVo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BanChapterInfo entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.getInt(offset + 1));
        entity.setSeq(cursor.getInt(offset + 2));
        entity.setNovelChapterInfoVo(cursor.isNull(offset + 3) ? null : bookInfoConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BanChapterInfo entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so it can later be updated or
        // deleted by key.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BanChapterInfo entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BanChapterInfo entity) {
        // Unlike getKey, this reads from the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write changed fields of an already keyed entity back with an update.
        return true;
    }
    
}
