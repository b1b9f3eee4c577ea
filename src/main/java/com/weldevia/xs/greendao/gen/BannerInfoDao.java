/*
 * Maps BannerInfo objects to rows of the twelve-column BANNER_INFO table for greenDAO's
 * AbstractDao. The Properties ordinals fix the column order. bindValues writes SQL parameters 1 to
 * 12 in that order, and readEntity reads cursor columns offset+0 to offset+11 in the same order.
 * String fields are nullable TEXT columns. int and boolean fields go to NOT NULL INTEGER columns,
 * with the boolean stored as 1 or 0. The auto-incremented _id column is the entity key and is
 * written back into zizengId after an insert.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.BannerInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BANNER_INFO".
*/
public class BannerInfoDao extends AbstractDao<BannerInfo, Long> {

    public static final String TABLENAME = "BANNER_INFO";

    /**
     * Properties of entity BannerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives ordinal, Java type, property name, primary-key flag and column name.
         * Only zizengId is the key; the separate id property is an ordinary NOT NULL column.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property imgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property bookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property isFree = new Property(3, int.class, "isFree", false, "IS_FREE");
        public final static Property pos = new Property(4, int.class, "pos", false, "POS");
        public final static Property showSort = new Property(5, int.class, "showSort", false, "SHOW_SORT");
        public final static Property type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property activityUrl = new Property(8, String.class, "activityUrl", false, "ACTIVITY_URL");
        public final static Property signDay = new Property(9, int.class, "signDay", false, "SIGN_DAY");
        public final static Property id = new Property(10, int.class, "id", false, "ID");
        /**
         * A Java boolean kept in an INTEGER column, which the bind and read methods convert to and
         * from 1 or 0.
         */
        public final static Property isShow = new Property(11, boolean.class, "isShow", false, "IS_SHOW");
    }


    public BannerInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BannerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"IS_FREE\" INTEGER NOT NULL ," + // 3: isFree
                "\"POS\" INTEGER NOT NULL ," + // 4: pos
                "\"SHOW_SORT\" INTEGER NOT NULL ," + // 5: showSort
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"TITLE\" TEXT," + // 7: title
                "\"ACTIVITY_URL\" TEXT," + // 8: activityUrl
                "\"SIGN_DAY\" INTEGER NOT NULL ," + // 9: signDay
                "\"ID\" INTEGER NOT NULL ," + // 10: id
                "\"IS_SHOW\" INTEGER NOT NULL );"); // 11: isShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerInfo entity) {
        // Cleared first because a statement can be reused. The nullable string parameters skipped
        // below must end up NULL, not keep the previous banner's values.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, letting SQLite assign the next AUTOINCREMENT id on
        // insert.
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        // Text fields may be null; a null string leaves its parameter NULL after the clear above.
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
        // Primitive int fields are always bound, which keeps the NOT NULL integer columns filled.
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getIsFree());
        stmt.bindLong(5, entity.getPos());
        stmt.bindLong(6, entity.getShowSort());
        stmt.bindLong(7, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(9, activityUrl);
        }
        stmt.bindLong(10, entity.getSignDay());
        stmt.bindLong(11, entity.getId());
        // true binds 1 and false binds 0.
        stmt.bindLong(12, entity.getIsShow() ? 1L: 0L);
    }

    /**
     * Same binding as above, but for the platform SQLiteStatement instead of greenDAO's wrapper.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerInfo entity) {
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getIsFree());
        stmt.bindLong(5, entity.getPos());
        stmt.bindLong(6, entity.getShowSort());
        stmt.bindLong(7, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(9, activityUrl);
        }
        stmt.bindLong(10, entity.getSignDay());
        stmt.bindLong(11, entity.getId());
        stmt.bindLong(12, entity.getIsShow() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from ordinal 0 and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BannerInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, so adding or reordering a column needs
        // the same change here, in Properties, createTable and both bindValues methods. With
        // offset 0, title comes from column 7 and isShow from column 11, where getShort(...) != 0
        // turns a stored 1 back into true.
        BannerInfo entity = new BannerInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.getInt(offset + 2), // bookId
            cursor.getInt(offset + 3), // isFree
            cursor.getInt(offset + 4), // pos
            cursor.getInt(offset + 5), // showSort
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // activityUrl
            cursor.getInt(offset + 9), // signDay
            cursor.getInt(offset + 10), // id
            cursor.getShort(offset + 11) != 0 // isShow
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BannerInfo entity, int offset) {
        // Refills an existing instance in place instead of building a new one, reading the same
        // columns as the constructor call above.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setIsFree(cursor.getInt(offset + 3));
        entity.setPos(cursor.getInt(offset + 4));
        entity.setShowSort(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActivityUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignDay(cursor.getInt(offset + 9));
        entity.setId(cursor.getInt(offset + 10));
        // Any nonzero stored value reads as true, so only a 0 in column 11 gives false.
        entity.setIsShow(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BannerInfo entity, long rowId) {
        // Stores the id SQLite assigned, so later updates and deletes by key find this row.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BannerInfo entity) {
        // Returns null for a null entity as well as for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BannerInfo entity) {
        // Reads from the entity without a null check, so callers must pass a non-null entity.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write changed fields of an already keyed banner back with an update.
        return true;
    }
    
}
