/*
 * Entry point for the whole schema at version 1. The static createAllTables and dropAllTables run
 * each listed DAO's createTable or dropTable. The constructor registers every DAO class so that a
 * DaoConfig exists for it, and newSession hands that config map to a new DaoSession. OpenHelper
 * builds the tables when the database is first created, and DevOpenHelper rebuilds them on a
 * version change.
 */
package com.weldevia.xs.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes Android call onUpgrade
     * on devices that hold an older version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes its CREATE TABLE throw, and the DAOs
        // after it in this list are skipped.
        BanChapterInfoDao.createTable(db, ifNotExists);
        BannerInfoDao.createTable(db, ifNotExists);
        BookDownInfoDao.createTable(db, ifNotExists);
        BookInfoDao.createTable(db, ifNotExists);
        BookMarkListInfoDao.createTable(db, ifNotExists);
        FontReadDao.createTable(db, ifNotExists);
        LatelyTimeDao.createTable(db, ifNotExists);
        NovelBookCollectIntroDao.createTable(db, ifNotExists);
        NovelChapterListDao.createTable(db, ifNotExists);
        PushInfoDao.createTable(db, ifNotExists);
        ReadBookUpdateInfoDao.createTable(db, ifNotExists);
        RemendInfoDao.createTable(db, ifNotExists);
        SignInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BanChapterInfoDao.dropTable(db, ifExists);
        BannerInfoDao.dropTable(db, ifExists);
        BookDownInfoDao.dropTable(db, ifExists);
        BookInfoDao.dropTable(db, ifExists);
        BookMarkListInfoDao.dropTable(db, ifExists);
        FontReadDao.dropTable(db, ifExists);
        LatelyTimeDao.dropTable(db, ifExists);
        NovelBookCollectIntroDao.dropTable(db, ifExists);
        NovelChapterListDao.dropTable(db, ifExists);
        PushInfoDao.dropTable(db, ifExists);
        ReadBookUpdateInfoDao.dropTable(db, ifExists);
        RemendInfoDao.dropTable(db, ifExists);
        SignInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here before newSession. DaoSession reads its config from
        // daoConfigMap by DAO class and calls clone on it, so an unregistered DAO there would
        // throw a NullPointerException.
        registerDaoClass(BanChapterInfoDao.class);
        registerDaoClass(BannerInfoDao.class);
        registerDaoClass(BookDownInfoDao.class);
        registerDaoClass(BookInfoDao.class);
        registerDaoClass(BookMarkListInfoDao.class);
        registerDaoClass(FontReadDao.class);
        registerDaoClass(LatelyTimeDao.class);
        registerDaoClass(NovelBookCollectIntroDao.class);
        registerDaoClass(NovelChapterListDao.class);
        registerDaoClass(PushInfoDao.class);
        registerDaoClass(ReadBookUpdateInfoDao.class);
        registerDaoClass(RemendInfoDao.class);
        registerDaoClass(SignInfoDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope keeps one cached entity instance per key inside the session,
        // so repeated loads of the same row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a database with no schema yet, which is why the tables are created
            // without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The tables are dropped before onCreate recreates them empty, so every row is lost;
            // ifExists true lets the drop succeed even when a table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
