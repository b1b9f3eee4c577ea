/*
 * Maps ReadBookUpdateInfo objects to rows of the READ_BOOK_UPDATE_INFO SQLite table for greenDAO's
 * AbstractDao, keyed by a nullable auto-increment Long. The two bindValues overloads write an
 * entity into statement parameters 1 to 6, and the two readEntity overloads read the same six
 * columns back from a cursor starting at a given offset. Properties, the CREATE TABLE text, the
 * bind indexes and the read offsets all rely on one column order, so a column change must touch
 * all four. After an insert, updateKeyAfterInsert stores the generated row id in the entity, and
 * getKey and hasKey then report it.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_BOOK_UPDATE_INFO".
*/
public class ReadBookUpdateInfoDao extends AbstractDao<ReadBookUpdateInfo, Long> {

    public static final String TABLENAME = "READ_BOOK_UPDATE_INFO";

    /**
     * Properties of entity ReadBookUpdateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which the reads use as offset plus ordinal and
         * which is one less than the bind index; true marks _id as the primary key.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property bookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property chargeType = new Property(3, int.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property seq = new Property(4, int.class, "seq", false, "SEQ");
        public final static Property curTime = new Property(5, long.class, "curTime", false, "CUR_TIME");
    }


    public ReadBookUpdateInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ReadBookUpdateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_BOOK_UPDATE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"CHARGE_TYPE\" INTEGER NOT NULL ," + // 3: chargeType
                "\"SEQ\" INTEGER NOT NULL ," + // 4: seq
                "\"CUR_TIME\" INTEGER NOT NULL );"); // 5: curTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_BOOK_UPDATE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadBookUpdateInfo entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field is stored as NULL
        // rather than keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        // Leaving _id unbound when the key is null lets SQLite assign a new id on insert; an
        // entity with id 7 binds 7 to parameter 1 and targets that row instead.
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        // Primitive fields cannot be null, so they are bound unconditionally; a bookId of 42
        // becomes parameter 3.
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getChargeType());
        stmt.bindLong(5, entity.getSeq());
        stmt.bindLong(6, entity.getCurTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement; the two must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadBookUpdateInfo entity) {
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
        stmt.bindLong(4, entity.getChargeType());
        stmt.bindLong(5, entity.getSeq());
        stmt.bindLong(6, entity.getCurTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readZizengId(cursor,offset);
    }

    public Long readZizengId(Cursor cursor, int offset) {
        // A non-zero offset reads an entity whose columns start partway through a wider row; with
        // offset 3 the key comes from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ReadBookUpdateInfo readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns are read without an isNull check; arguments follow the entity
        // constructor's parameter order.
        ReadBookUpdateInfo entity = new ReadBookUpdateInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // bookId
            cursor.getInt(offset + 3), // chargeType
            cursor.getInt(offset + 4), // seq
            cursor.getLong(offset + 5) // curTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadBookUpdateInfo entity, int offset) {
        // Overwrites every field of an existing instance instead of creating one, using the same
        // column order.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setChargeType(cursor.getInt(offset + 3));
        entity.setSeq(cursor.getInt(offset + 4));
        entity.setCurTime(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadBookUpdateInfo entity, long rowId) {
        // The row id returned by the insert becomes the key, so later updates or deletes of this
        // object hit that row.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadBookUpdateInfo entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadBookUpdateInfo entity) {
        // A null key means no row id has been assigned; unlike getKey, this reads from the entity
        // directly, so the entity must not be null.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
