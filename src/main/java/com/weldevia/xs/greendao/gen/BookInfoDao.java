/*
 * Maps BookInfo objects to rows of the BOOK_INFO SQLite table and back, on top of greenDAO's
 * AbstractDao. Properties describes the thirty columns by ordinal, createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity into statement parameters, and
 * readKey and readEntity rebuild an entity from a cursor row. All of them depend on one shared
 * column order: property ordinal n is read at cursor offset+n and bound at parameter index n+1.
 * After an insert, updateKeyAfterInsert stores the row id that SQLite assigned, and getKey and
 * hasKey then read it back.
 */
package com.weldevia.xs.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.weldevia.xs.bean.lty.BookInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long because the _id column is carried by the nullable zizengId field, and a
 * null key marks an entity that has no row yet.
 */
public class BookInfoDao extends AbstractDao<BookInfo, Long> {

    /**
     * Keep this in step with the quoted table name in createTable and dropTable, which write the
     * name out literally instead of using this constant.
     */
    public static final String TABLENAME = "BOOK_INFO";

    /**
     * Properties of entity BookInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, the Java type, the entity field name, the primary-key
         * flag and the column name. Only this entry is flagged as the primary key, and it maps to
         * _id rather than to a column named after its field.
         */
        public final static Property zizengId = new Property(0, Long.class, "zizengId", true, "_id");
        public final static Property openId = new Property(1, String.class, "openId", false, "OPEN_ID");
        /**
         * The int field id has its own NOT NULL column, ID, which is separate from the _id key
         * held in zizengId.
         */
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property AliasTitle = new Property(4, String.class, "aliasTitle", false, "ALIAS_TITLE");
        public final static Property Author = new Property(5, String.class, "author", false, "AUTHOR");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property CoverImage = new Property(7, String.class, "coverImage", false, "COVER_IMAGE");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Intro = new Property(9, String.class, "intro", false, "INTRO");
        public final static Property WordsNumber = new Property(10, int.class, "wordsNumber", false, "WORDS_NUMBER");
        public final static Property LatestChapterTitle = new Property(11, String.class, "latestChapterTitle", false, "LATEST_CHAPTER_TITLE");
        public final static Property Seq = new Property(12, int.class, "seq", false, "SEQ");
        public final static Property Reading = new Property(13, int.class, "reading", false, "READING");
        public final static Property Tag = new Property(14, String.class, "tag", false, "TAG");
        /**
         * comment is the only float field. It is stored in a REAL column, bound with bindDouble
         * and read back with getFloat.
         */
        public final static Property Comment = new Property(15, float.class, "comment", false, "COMMENT");
        public final static Property CommentFraction = new Property(16, int.class, "commentFraction", false, "COMMENT_FRACTION");
        public final static Property CommentNumber = new Property(17, int.class, "commentNumber", false, "COMMENT_NUMBER");
        public final static Property ChargePrice = new Property(18, int.class, "chargePrice", false, "CHARGE_PRICE");
        /**
         * The fields typed long (updateTime, endTime, cutTime) are read with getLong, and the int
         * fields with getInt. Both kinds are bound through bindLong.
         */
        public final static Property UpdateTime = new Property(19, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Discount = new Property(20, int.class, "discount", false, "DISCOUNT");
        public final static Property ChargeType = new Property(21, int.class, "chargeType", false, "CHARGE_TYPE");
        public final static Property EndTime = new Property(22, long.class, "endTime", false, "END_TIME");
        public final static Property BookRecommend = new Property(23, int.class, "bookRecommend", false, "BOOK_RECOMMEND");
        public final static Property CutTime = new Property(24, long.class, "cutTime", false, "CUT_TIME");
        public final static Property Wenjianlujing = new Property(25, String.class, "wenjianlujing", false, "WENJIANLUJING");
        public final static Property ChapterName = new Property(26, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property Chapter = new Property(27, int.class, "chapter", false, "CHAPTER");
        public final static Property ChargeSince = new Property(28, int.class, "chargeSince", false, "CHARGE_SINCE");
        public final static Property UpdateSeq = new Property(29, int.class, "updateSeq", false, "UPDATE_SEQ");
    }


    /**
     * Builds the DAO from configuration alone, with no DaoSession passed to the base class.
     */
    public BookInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Use this form when the DAO belongs to a DaoSession, so the base class keeps a reference to
     * that session.
     */
    public BookInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists=true yields CREATE TABLE IF NOT EXISTS "BOOK_INFO" (...). With
        // that prefix an existing table is left exactly as it is, so columns added to this
        // statement later will not appear in a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the bind indexes and the
        // cursor offsets. Fields of reference type get nullable columns, while primitive fields
        // get NOT NULL because they always have a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: zizengId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"TITLE\" TEXT," + // 3: title
                "\"ALIAS_TITLE\" TEXT," + // 4: aliasTitle
                "\"AUTHOR\" TEXT," + // 5: author
                "\"TYPE\" TEXT," + // 6: type
                "\"COVER_IMAGE\" TEXT," + // 7: coverImage
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"INTRO\" TEXT," + // 9: intro
                "\"WORDS_NUMBER\" INTEGER NOT NULL ," + // 10: wordsNumber
                "\"LATEST_CHAPTER_TITLE\" TEXT," + // 11: latestChapterTitle
                "\"SEQ\" INTEGER NOT NULL ," + // 12: seq
                "\"READING\" INTEGER NOT NULL ," + // 13: reading
                "\"TAG\" TEXT," + // 14: tag
                "\"COMMENT\" REAL NOT NULL ," + // 15: comment
                "\"COMMENT_FRACTION\" INTEGER NOT NULL ," + // 16: commentFraction
                "\"COMMENT_NUMBER\" INTEGER NOT NULL ," + // 17: commentNumber
                "\"CHARGE_PRICE\" INTEGER NOT NULL ," + // 18: chargePrice
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 19: updateTime
                "\"DISCOUNT\" INTEGER NOT NULL ," + // 20: discount
                "\"CHARGE_TYPE\" INTEGER NOT NULL ," + // 21: chargeType
                "\"END_TIME\" INTEGER NOT NULL ," + // 22: endTime
                "\"BOOK_RECOMMEND\" INTEGER NOT NULL ," + // 23: bookRecommend
                "\"CUT_TIME\" INTEGER NOT NULL ," + // 24: cutTime
                "\"WENJIANLUJING\" TEXT," + // 25: wenjianlujing
                "\"CHAPTER_NAME\" TEXT," + // 26: chapterName
                "\"CHAPTER\" INTEGER NOT NULL ," + // 27: chapter
                "\"CHARGE_SINCE\" INTEGER NOT NULL ," + // 28: chargeSince
                "\"UPDATE_SEQ\" INTEGER NOT NULL );"); // 29: updateSeq
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false the SQL is DROP TABLE "BOOK_INFO", and execSQL throws if the table
        // is absent. With true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfo entity) {
        // Clearing the bindings first means any slot skipped below for a null field binds as NULL,
        // instead of keeping a value from an earlier bind on the same statement.
        stmt.clearBindings();
 
        // When zizengId is null, slot 1 stays NULL, so SQLite's AUTOINCREMENT assigns a fresh _id
        // on insert.
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        // Every reference-typed field follows this pattern: it is bound only when non-null, and
        // otherwise the cleared slot writes NULL into a nullable TEXT column.
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        // Parameter indexes start at 1, so property ordinal 2 (id) binds at index 3. Primitive
        // fields are bound unconditionally, to match their NOT NULL columns.
        stmt.bindLong(3, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String aliasTitle = entity.getAliasTitle();
        if (aliasTitle != null) {
            stmt.bindString(5, aliasTitle);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String coverImage = entity.getCoverImage();
        if (coverImage != null) {
            stmt.bindString(8, coverImage);
        }
        stmt.bindLong(9, entity.getStatus());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
        stmt.bindLong(11, entity.getWordsNumber());
 
        String latestChapterTitle = entity.getLatestChapterTitle();
        if (latestChapterTitle != null) {
            stmt.bindString(12, latestChapterTitle);
        }
        stmt.bindLong(13, entity.getSeq());
        stmt.bindLong(14, entity.getReading());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(15, tag);
        }
        // Ordinal 15 binds at index 16. The float is widened to double for the REAL column.
        stmt.bindDouble(16, entity.getComment());
        stmt.bindLong(17, entity.getCommentFraction());
        stmt.bindLong(18, entity.getCommentNumber());
        stmt.bindLong(19, entity.getChargePrice());
        // updateTime, endTime and cutTime are longs and are bound without narrowing. The int
        // fields around them widen to long.
        stmt.bindLong(20, entity.getUpdateTime());
        stmt.bindLong(21, entity.getDiscount());
        stmt.bindLong(22, entity.getChargeType());
        stmt.bindLong(23, entity.getEndTime());
        stmt.bindLong(24, entity.getBookRecommend());
        stmt.bindLong(25, entity.getCutTime());
 
        String wenjianlujing = entity.getWenjianlujing();
        if (wenjianlujing != null) {
            stmt.bindString(26, wenjianlujing);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(27, chapterName);
        }
        stmt.bindLong(28, entity.getChapter());
        stmt.bindLong(29, entity.getChargeSince());
        // The last index is 30, which is ordinal 29 plus 1. The number of bound slots must equal
        // the thirty columns listed in createTable.
        stmt.bindLong(30, entity.getUpdateSeq());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfo entity) {
        // This uses the same index mapping as the DatabaseStatement overload, but against the
        // platform SQLiteStatement. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long zizengId = entity.getZizengId();
        if (zizengId != null) {
            stmt.bindLong(1, zizengId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
        stmt.bindLong(3, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String aliasTitle = entity.getAliasTitle();
        if (aliasTitle != null) {
            stmt.bindString(5, aliasTitle);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(6, author);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String coverImage = entity.getCoverImage();
        if (coverImage != null) {
            stmt.bindString(8, coverImage);
        }
        stmt.bindLong(9, entity.getStatus());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
        stmt.bindLong(11, entity.getWordsNumber());
 
        String latestChapterTitle = entity.getLatestChapterTitle();
        if (latestChapterTitle != null) {
            stmt.bindString(12, latestChapterTitle);
        }
        stmt.bindLong(13, entity.getSeq());
        stmt.bindLong(14, entity.getReading());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(15, tag);
        }
        stmt.bindDouble(16, entity.getComment());
        stmt.bindLong(17, entity.getCommentFraction());
        stmt.bindLong(18, entity.getCommentNumber());
        stmt.bindLong(19, entity.getChargePrice());
        stmt.bindLong(20, entity.getUpdateTime());
        stmt.bindLong(21, entity.getDiscount());
        stmt.bindLong(22, entity.getChargeType());
        stmt.bindLong(23, entity.getEndTime());
        stmt.bindLong(24, entity.getBookRecommend());
        stmt.bindLong(25, entity.getCutTime());
 
        String wenjianlujing = entity.getWenjianlujing();
        if (wenjianlujing != null) {
            stmt.bindString(26, wenjianlujing);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(27, chapterName);
        }
        stmt.bindLong(28, entity.getChapter());
        stmt.bindLong(29, entity.getChargeSince());
        stmt.bindLong(30, entity.getUpdateSeq());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position where this entity's columns begin in the cursor row, which is 0
        // when the query selects only this table. The key sits at offset+0 and is returned as null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookInfo readEntity(Cursor cursor, int offset) {
        // The arguments must follow the order of BookInfo's constructor parameters. Nullable
        // columns are checked with isNull before they are read, while NOT NULL columns are read
        // directly into primitives.
        BookInfo entity = new BookInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // zizengId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.getInt(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // aliasTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // author
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverImage
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // intro
            cursor.getInt(offset + 10), // wordsNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // latestChapterTitle
            cursor.getInt(offset + 12), // seq
            cursor.getInt(offset + 13), // reading
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tag
            cursor.getFloat(offset + 15), // comment
            cursor.getInt(offset + 16), // commentFraction
            cursor.getInt(offset + 17), // commentNumber
            cursor.getInt(offset + 18), // chargePrice
            cursor.getLong(offset + 19), // updateTime
            cursor.getInt(offset + 20), // discount
            cursor.getInt(offset + 21), // chargeType
            cursor.getLong(offset + 22), // endTime
            cursor.getInt(offset + 23), // bookRecommend
            cursor.getLong(offset + 24), // cutTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // wenjianlujing
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // chapterName
            cursor.getInt(offset + 27), // chapter
            cursor.getInt(offset + 28), // chargeSince
            cursor.getInt(offset + 29) // updateSeq
        );
        // The returned entity is a new instance filled entirely from this row, including its key.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookInfo entity, int offset) {
        // Unlike the constructor form, this overwrites every field of an existing instance, key
        // included, so no value from the entity's earlier state survives.
        entity.setZizengId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAliasTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setIntro(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWordsNumber(cursor.getInt(offset + 10));
        entity.setLatestChapterTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSeq(cursor.getInt(offset + 12));
        entity.setReading(cursor.getInt(offset + 13));
        entity.setTag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setComment(cursor.getFloat(offset + 15));
        entity.setCommentFraction(cursor.getInt(offset + 16));
        entity.setCommentNumber(cursor.getInt(offset + 17));
        entity.setChargePrice(cursor.getInt(offset + 18));
        entity.setUpdateTime(cursor.getLong(offset + 19));
        entity.setDiscount(cursor.getInt(offset + 20));
        entity.setChargeType(cursor.getInt(offset + 21));
        entity.setEndTime(cursor.getLong(offset + 22));
        entity.setBookRecommend(cursor.getInt(offset + 23));
        entity.setCutTime(cursor.getLong(offset + 24));
        entity.setWenjianlujing(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChapterName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setChapter(cursor.getInt(offset + 27));
        entity.setChargeSince(cursor.getInt(offset + 28));
        entity.setUpdateSeq(cursor.getInt(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookInfo entity, long rowId) {
        // For example, inserting an entity with a null zizengId that SQLite stores as row 7 sets
        // zizengId to 7 and returns 7. For this table the returned key and the row id are the same
        // value.
        entity.setZizengId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookInfo entity) {
        // A null entity yields a null key instead of a dereference.
        if(entity != null) {
            return entity.getZizengId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookInfo entity) {
        // Returns true once the entity holds an _id, either assigned after an insert or loaded
        // from a row.
        return entity.getZizengId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
