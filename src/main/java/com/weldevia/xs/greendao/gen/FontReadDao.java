/*
 * Maps FontRead objects to rows of the FONT_READ table and back for greenDAO. Each object holds a
 * zizengId key, a nullable Integer id, name and URL strings, an int pospross, a long createTime
 * and a boolean flag. bindValues writes each field at its Properties ordinal plus one, both
 * readEntity methods read cursor column offset plus ordinal, and createTable declares the columns
 * in that order. zizengId is filled in from the row id after insert.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.FontRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FONT_READ". Downloaded reader fonts.
 */
public class FontReadDao extends AbstractDao<FontRead, Long> {

    public static final String TABLENAME = "FONT_READ";

    /**
     * Properties of entity FontRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        /**
         * id is separate from the zizengId key: it is a nullable Integer in an ordinary ID column,
         * so several rows can share an id or have none.
         */
        public final static Property id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property url = new Property(3, String.class, "url", false, "URL");
        /**
         * Primitive fields map to NOT NULL columns, so they are always bound and read without a
         * null check.
         */
        public final static Property pospross = new Property(4, int.class, "pospross", false, "POSPROSS");
        public final static Property createTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property fontSelectSatatus = new Property(6, boolean.class, "fontSelectSatatus", false, "FONT_SELECT_SATATUS");
    }

    public FontReadDao(DaoConfig config) {
        super(config);
    }

    public FontReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay in step with Properties, bindValues and both readEntity methods;
        // this method only creates the table and never alters an existing one.
        db.execSQL("CREATE TABLE " + constraint + "\"FONT_READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"URL\" TEXT," + // 3: url
                "\"POSPROSS\" INTEGER NOT NULL ," + // 4: pospross
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"FONT_SELECT_SATATUS\" INTEGER NOT NULL );"); // 6: fontSelectSatatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FONT_READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FontRead entity) {
        // Clearing first matters because the same compiled statement is reused row after row; a
        // null name or url skipped below would otherwise keep the earlier row's text.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            // The Integer is unboxed and widened to long; a null id is skipped and stays NULL.
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getPospross());
        stmt.bindLong(6, entity.getCreateTime());
        // The flag is stored as 1 or 0; on read, any nonzero short counts as true.
        stmt.bindLong(7, entity.getFontSelectSatatus() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FontRead entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FontRead readEntity(Cursor cursor, int offset) {
        FontRead entity = new FontRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getInt(offset + 4), // pospross
            cursor.getLong(offset + 5), // createTime
            cursor.getShort(offset + 6) != 0 // fontSelectSatatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FontRead entity, int offset) {
        // Overwrites every field of the given instance, key included, from cursor columns offset
        // to offset plus 6; with offset 0, pospross is read from column 4.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPospross(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setFontSelectSatatus(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FontRead entity, long rowId) {
        // rowId equals the AUTOINCREMENT _id that SQLite assigned, so the entity now carries its
        // key.
        entity.setZizengId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FontRead entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FontRead entity) {
        // True once zizengId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getZizengId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
