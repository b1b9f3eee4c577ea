/*
 * Maps PushInfo entities to the PUSH_INFO table, which has three columns: an auto-incremented _id,
 * PUSH_ID and CUR_TIME. createTable and dropTable manage the schema. bindValues writes an entity
 * into a statement in column order, and readEntity reads one back from a cursor at a given offset.
 * updateKeyAfterInsert stores the assigned row id back into the entity. Only the id can be null;
 * pushId and curTime are primitives with NOT NULL columns.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.PushInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_INFO". Push messages already handled.
 */
public class PushInfoDao extends AbstractDao<PushInfo, Long> {

    public static final String TABLENAME = "PUSH_INFO";

    /**
     * Properties of entity PushInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position after the cursor offset, and the ordinal plus one
         * is its bind index.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property pushId = new Property(1, int.class, "pushId", false, "PUSH_ID");
        /**
         * curTime is a long read with getLong, so the full 64-bit value survives the round trip.
         */
        public final static Property curTime = new Property(2, long.class, "curTime", false, "CUR_TIME");
    }

    public PushInfoDao(DaoConfig config) {
        super(config);
    }

    public PushInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation on an existing database do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"PUSH_ID\" INTEGER NOT NULL ," + // 1: pushId
                "\"CUR_TIME\" INTEGER NOT NULL );"); // 2: curTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushInfo entity) {
        // Clears values left from a previously bound entity, so an unbound id really becomes NULL.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        // An unbound id lets SQLite assign a new row id on insert.
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
        stmt.bindLong(2, entity.getPushId());
        stmt.bindLong(3, entity.getCurTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PushInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order starting at offset.
        PushInfo entity = new PushInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.getInt(offset + 1), // pushId
            cursor.getLong(offset + 2) // curTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushInfo entity, int offset) {
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPushId(cursor.getInt(offset + 1));
        entity.setCurTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushInfo entity, long rowId) {
        // Writes the SQLite row id into the entity, so hasKey becomes true after insert.
        entity.setZizengId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushInfo entity) {
        // Calls a getter on the entity, so the entity must not be null.
        return entity.getZizengId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
