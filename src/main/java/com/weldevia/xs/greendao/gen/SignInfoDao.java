/*
 * Persists SignInfo objects in the SIGN_INFO table through greenDAO's AbstractDao with five
 * columns: an auto-increment key, a nullable openId, a NOT NULL long curTime, a nullable text
 * curTimes and a NOT NULL int signDay. The bindValues overloads write these into parameters 1 to
 * 5, and the readEntity overloads read cursor columns offset to offset plus 4. A column change
 * must therefore be made in Properties, createTable, both binds and both reads. The key assigned
 * on insert is written back into the entity by updateKeyAfterInsert.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.SignInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SIGN_INFO".
*/
public class SignInfoDao extends AbstractDao<SignInfo, Long> {

    public static final String TABLENAME = "SIGN_INFO";

    /**
     * Properties of entity SignInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property curTime = new Property(2, long.class, "curTime", false, "CUR_TIME");
        /**
         * curTimes is a separate nullable text column, not derived from curTime; the two are
         * written and read independently.
         */
        public final static Property curTimes = new Property(3, String.class, "curTimes", false, "CUR_TIMES");
        public final static Property signDay = new Property(4, int.class, "signDay", false, "SIGN_DAY");
    }


    public SignInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SignInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Among the data columns only OPEN_ID and CUR_TIMES lack NOT NULL, matching the null
        // checks in the bind methods.
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"CUR_TIME\" INTEGER NOT NULL ," + // 2: curTime
                "\"CUR_TIMES\" TEXT," + // 3: curTimes
                "\"SIGN_DAY\" INTEGER NOT NULL );"); // 4: signDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SignInfo entity) {
        // Clearing first turns every parameter NULL, so a skipped openId or curTimes is stored as
        // NULL rather than a value left from an earlier bind.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        // Primitive fields are bound without a null check; curTime, for example, goes to parameter
        // 3 as a long.
        stmt.bindLong(3, entity.getCurTime());
 
        String curTimes = entity.getCurTimes();
        if (curTimes != null) {
            stmt.bindString(4, curTimes);
        }
        stmt.bindLong(5, entity.getSignDay());
    }

    /**
     * Keeps the same parameter order as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SignInfo entity) {
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        stmt.bindLong(3, entity.getCurTime());
 
        String curTimes = entity.getCurTimes();
        if (curTimes != null) {
            stmt.bindString(4, curTimes);
        }
        stmt.bindLong(5, entity.getSignDay());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readZizengId(cursor,offset);
    }

    public Long readZizengId(Cursor cursor, int offset) {
        // Column offset plus 0 holds _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SignInfo readEntity(Cursor cursor, int offset) {
        // String columns get an isNull guard and the numeric NOT NULL columns are read directly,
        // in the constructor's parameter order.
        SignInfo entity = new SignInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getLong(offset + 2), // curTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // curTimes
            cursor.getInt(offset + 4) // signDay
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SignInfo entity, int offset) {
        // Refills an existing instance with the same guards and column order as the constructor
        // path.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurTime(cursor.getLong(offset + 2));
        entity.setCurTimes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignDay(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SignInfo entity, long rowId) {
        // The generated row id becomes the entity's key.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SignInfo entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignInfo entity) {
        // Expects a non-null entity; returns false while no id is set.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing SIGN_INFO rows to be updated through this DAO.
        return true;
    }
    
}
