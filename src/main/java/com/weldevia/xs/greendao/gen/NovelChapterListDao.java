/*
 * Maps NovelChapterList entities to rows of the NOVEL_CHAPTER_LIST table and back, with one row
 * per chapter. Each row holds an auto-incremented _id, the user's openId, bookId, seq, chapter
 * name, status, charge fields, a read flag and a JSON text column. createTable and dropTable
 * manage the schema. bindValues writes an entity's fields into a statement in column order, and
 * the two readEntity methods read them back from a cursor row starting at a given offset. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, so getKey and hasKey see it
 * afterwards.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.NovelChapterList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_CHAPTER_LIST". The chapter list of a book per user, as JSON.
 */
public class NovelChapterListDao extends AbstractDao<NovelChapterList, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "NOVEL_CHAPTER_LIST";

    /**
     * Properties of entity NovelChapterList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * zizengId is the only primary-key property and maps to "_id". Each ordinal, 0 to 9, is
         * the column's position after the cursor offset, and the ordinal plus one is its bind
         * index in bindValues.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        /**
         * Properties with primitive types (bookId, seq, chargeType, chargeSince, isRead) have NOT
         * NULL columns and are always bound. The boxed and String ones may be stored as NULL.
         */
        public final static Property bookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property seq = new Property(3, int.class, "seq", false, "SEQ");
        public final static Property chapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property chargeType = new Property(6, int.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property chargeSince = new Property(7, int.class, "chargeSince", false, "CHARGE_SINCE");
        /**
         * A boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property isRead = new Property(8, boolean.class, "isRead", false, "IS_READ");
        public final static Property json = new Property(9, String.class, "json", false, "JSON");
    }

    public NovelChapterListDao(DaoConfig config) {
        super(config);
    }

    public NovelChapterListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing. With false, SQLite rejects the CREATE if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the bind indexes and the
        // cursor offsets. AUTOINCREMENT on _id lets SQLite assign the id when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_CHAPTER_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"SEQ\" INTEGER NOT NULL ," + // 3: seq
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"STATUS\" INTEGER," + // 5: status
                "\"CHARGE_TYPE\" INTEGER NOT NULL ," + // 6: chargeType
                "\"CHARGE_SINCE\" INTEGER NOT NULL ," + // 7: chargeSince
                "\"IS_READ\" INTEGER NOT NULL ," + // 8: isRead
                "\"JSON\" TEXT);"); // 9: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_CHAPTER_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelChapterList entity) {
        // The statement can be reused across entities, so bindings are cleared first. Without
        // this, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        // A null id is left unbound, so the column gets NULL and SQLite assigns a fresh row id on
        // insert.
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getSeq());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
        stmt.bindLong(7, entity.getChargeType());
        stmt.bindLong(8, entity.getChargeSince());
        // true is written as 1 and false as 0.
        stmt.bindLong(9, entity.getIsRead() ? 1L: 0L);
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(10, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelChapterList entity) {
        // Wraps the platform statement so both overloads share the single binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NovelChapterList readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row (0 for a plain query on this
        // table). Nullable columns come back as null, and isRead is true for any nonzero stored
        // value.
        NovelChapterList entity = new NovelChapterList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // bookId
            cursor.getInt(offset + 3), // seq
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
            cursor.getInt(offset + 6), // chargeType
            cursor.getInt(offset + 7), // chargeSince
            cursor.getShort(offset + 8) != 0, // isRead
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // json
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NovelChapterList entity, int offset) {
        // Fills an existing instance instead of allocating one, using the same column mapping as
        // the constructor variant.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setSeq(cursor.getInt(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChargeType(cursor.getInt(offset + 6));
        entity.setChargeSince(cursor.getInt(offset + 7));
        entity.setIsRead(cursor.getShort(offset + 8) != 0);
        entity.setJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(NovelChapterList entity, long rowId) {
        // Copies the id SQLite assigned (for example 1 for the first row of an empty table) into
        // the entity, so later updates or deletes by key reach that row.
        entity.setZizengId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NovelChapterList entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NovelChapterList entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getZizengId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity may be updated in place
        // from the database.
        return true;
    }

}
