/*
 * Maps NovelBookCollectIntro objects to the eleven-column NOVEL_BOOK_COLLECT_INTRO table and back
 * for greenDAO. Each row holds an auto-increment key, an int id, text fields (title, description,
 * auth, authIcon, intro, json, openId), an int collect and a long curTime. Properties ordinals set
 * the layout, written at ordinal plus one and read from offset plus ordinal. Unlike
 * BookDownInfoDao, FontReadDao and LatelyTimeDao, the offset-only readEntity builds an empty
 * object and delegates to the fill-in readEntity, so only one read mapping exists. The row id
 * becomes zizengId after insert.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.NovelBookCollectIntro;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOVEL_BOOK_COLLECT_INTRO". Book lists the user collected.
 */
public class NovelBookCollectIntroDao extends AbstractDao<NovelBookCollectIntro, Long> {

    public static final String TABLENAME = "NOVEL_BOOK_COLLECT_INTRO";

    /**
     * Properties of entity NovelBookCollectIntro.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        /**
         * Id (column ID) is a plain NOT NULL int, separate from the zizengId key; nothing here
         * makes it unique, so duplicate ids can be stored.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Auth = new Property(4, String.class, "auth", false, "AUTH");
        public final static Property AuthIcon = new Property(5, String.class, "authIcon", false, "AUTH_ICON");
        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");
        public final static Property Collect = new Property(7, int.class, "collect", false, "COLLECT");
        /**
         * Json is an ordinary TEXT column bound and read as a raw string; this DAO does no parsing
         * of it.
         */
        public final static Property Json = new Property(8, String.class, "json", false, "JSON");
        public final static Property OpenId = new Property(9, String.class, "openId", false, "OPEN_ID");
        public final static Property CurTime = new Property(10, long.class, "curTime", false, "CUR_TIME");
    }

    public NovelBookCollectIntroDao(DaoConfig config) {
        super(config);
    }

    public NovelBookCollectIntroDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns run 0 to 10 and must match Properties, bindValues and readEntity, since every
        // step works by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"NOVEL_BOOK_COLLECT_INTRO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"AUTH\" TEXT," + // 4: auth
                "\"AUTH_ICON\" TEXT," + // 5: authIcon
                "\"INTRO\" TEXT," + // 6: intro
                "\"COLLECT\" INTEGER NOT NULL ," + // 7: collect
                "\"JSON\" TEXT," + // 8: json
                "\"OPEN_ID\" TEXT," + // 9: openId
                "\"CUR_TIME\" INTEGER NOT NULL );"); // 10: curTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOVEL_BOOK_COLLECT_INTRO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NovelBookCollectIntro entity) {
        // The statement is reused, so clearing first makes each skipped null string field land as
        // NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
        // id, collect and curTime are primitives bound on every call; an int field never set stays
        // 0 and is stored as 0.
        stmt.bindLong(2, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String auth = entity.getAuth();
        if (auth != null) {
            stmt.bindString(5, auth);
        }
 
        String authIcon = entity.getAuthIcon();
        if (authIcon != null) {
            stmt.bindString(6, authIcon);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }
        stmt.bindLong(8, entity.getCollect());
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(9, json);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(10, openId);
        }
        // The last bind index is 11, one more than curTime's ordinal 10.
        stmt.bindLong(11, entity.getCurTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NovelBookCollectIntro entity) {
        // Wraps the Android statement so both overloads go through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NovelBookCollectIntro readEntity(Cursor cursor, int offset) {
        // Relies on NovelBookCollectIntro having a no-argument constructor; the method below then
        // sets every field, so the two read paths cannot drift apart.
        NovelBookCollectIntro entity = new NovelBookCollectIntro();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NovelBookCollectIntro entity, int offset) {
        // Each nullable text column is checked with isNull so that NULL becomes null rather than a
        // string; with offset 2, for example, title is read from column 4 and curTime from column
        // 12.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuth(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCollect(cursor.getInt(offset + 7));
        entity.setJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOpenId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(NovelBookCollectIntro entity, long rowId) {
        // rowId is the _id that SQLite assigned, written back so later update or delete calls can
        // find this row by key.
        entity.setZizengId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NovelBookCollectIntro entity) {
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NovelBookCollectIntro entity) {
        // True whenever zizengId is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getZizengId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
