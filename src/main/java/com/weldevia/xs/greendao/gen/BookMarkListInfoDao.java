/*
 * Maps BookMarkListInfo objects to rows of the BOOK_MARK_LIST_INFO table, following the same
 * pattern as BookInfoDao but with nine columns. The Properties ordinals, the columns in
 * createTable, the bind indexes and the cursor offsets must all stay aligned: ordinal n is read at
 * offset+n and bound at index n+1. Inserts without a key let SQLite assign _id, and
 * updateKeyAfterInsert writes that value back into zizengId.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.BookMarkListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key is the nullable zizengId, stored in the _id column.
 */
public class BookMarkListInfoDao extends AbstractDao<BookMarkListInfo, Long> {

    /**
     * Keep this in step with the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_MARK_LIST_INFO";

    /**
     * Properties of entity BookMarkListInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary-key property, and it maps to _id.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        /**
         * bookId and chapterPos are int fields, so their columns are NOT NULL and are always bound
         * and read without null checks.
         */
        public final static Property bookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property chapterPos = new Property(3, int.class, "chapterPos", false, "CHAPTER_POS");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ChapterContext = new Property(5, String.class, "chapterContext", false, "CHAPTER_CONTEXT");
        /**
         * createTime is the only long field and is read with getLong.
         */
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Pagepos = new Property(7, int.class, "pagepos", false, "PAGEPOS");
        public final static Property Zongsize = new Property(8, int.class, "zongsize", false, "ZONGSIZE");
    }


    public BookMarkListInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookMarkListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists=true an existing table is kept as is, so later schema edits here do not
        // reach a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable TEXT columns correspond to the String fields, and NOT NULL INTEGER columns
        // correspond to the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MARK_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"CHAPTER_POS\" INTEGER NOT NULL ," + // 3: chapterPos
                "\"TITLE\" TEXT," + // 4: title
                "\"CHAPTER_CONTEXT\" TEXT," + // 5: chapterContext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"PAGEPOS\" INTEGER NOT NULL ," + // 7: pagepos
                "\"ZONGSIZE\" INTEGER NOT NULL );"); // 8: zongsize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MARK_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMarkListInfo entity) {
        // Clearing the bindings first makes every skipped null field bind as NULL on a reused
        // statement.
        stmt.clearBindings();
 
        // A null zizengId leaves index 1 NULL, so AUTOINCREMENT picks the new _id.
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        // Ordinal 2 (bookId) binds at index 3 and ordinal 3 (chapterPos) at index 4. Primitive
        // fields are bound unconditionally.
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getChapterPos());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String chapterContext = entity.getChapterContext();
        if (chapterContext != null) {
            stmt.bindString(6, chapterContext);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getPagepos());
        // The last index is 9, one more than ordinal 8, which matches the nine columns.
        stmt.bindLong(9, entity.getZongsize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMarkListInfo entity) {
        // This overload mirrors the DatabaseStatement version for the platform SQLiteStatement, so
        // both must change together.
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
        stmt.bindLong(4, entity.getChapterPos());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String chapterContext = entity.getChapterContext();
        if (chapterContext != null) {
            stmt.bindString(6, chapterContext);
        }
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getPagepos());
        stmt.bindLong(9, entity.getZongsize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the start of this entity's columns, offset+0, and returns null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookMarkListInfo readEntity(Cursor cursor, int offset) {
        // The argument order must match BookMarkListInfo's constructor. Only columns of reference
        // type are checked with isNull.
        BookMarkListInfo entity = new BookMarkListInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // bookId
            cursor.getInt(offset + 3), // chapterPos
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterContext
            cursor.getLong(offset + 6), // createTime
            cursor.getInt(offset + 7), // pagepos
            cursor.getInt(offset + 8) // zongsize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookMarkListInfo entity, int offset) {
        // Overwrites every field of the given instance from the row, including its key.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setChapterPos(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterContext(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setPagepos(cursor.getInt(offset + 7));
        entity.setZongsize(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookMarkListInfo entity, long rowId) {
        // For example, row id 12 sets zizengId to 12 and returns 12.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookMarkListInfo entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookMarkListInfo entity) {
        // Returns true only when the entity already carries an _id.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
