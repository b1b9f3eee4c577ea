/*
 * Per-session container that builds one DAO for each entity table from the master's config map.
 * The constructor clones each shared DaoConfig, gives the clone an identity scope of the requested
 * type, and builds the DAO on that clone with this session as owner. It then registers the DAO
 * under its entity class so that generic session calls can find it. The getters return those same
 * instances for the life of the session, and DAOs from two sessions never share a cache because
 * each works on its own config copy.
 */
package com.weldevia.xs.greendao.gen;

import java.util.Map;

import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.FontRead;
import com.weldevia.xs.bean.lty.BanChapterInfo;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.PushInfo;
import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;
import com.weldevia.xs.bean.lty.RemendInfo;
import com.weldevia.xs.bean.lty.SignInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs; each holds this session's identity scope for
     * one table.
     */
    private final DaoConfig banChapterInfoDaoConfig;
    private final DaoConfig bannerInfoDaoConfig;
    private final DaoConfig bookDownInfoDaoConfig;
    private final DaoConfig bookInfoDaoConfig;
    private final DaoConfig bookMarkListInfoDaoConfig;
    private final DaoConfig fontReadDaoConfig;
    private final DaoConfig latelyTimeDaoConfig;
    private final DaoConfig novelBookCollectIntroDaoConfig;
    private final DaoConfig novelChapterListDaoConfig;
    private final DaoConfig pushInfoDaoConfig;
    private final DaoConfig readBookUpdateInfoDaoConfig;
    private final DaoConfig remendInfoDaoConfig;
    private final DaoConfig signInfoDaoConfig;

    /**
     * Built once in the constructor and reused by every getter call, so all callers of one session
     * share one DAO per table.
     */
    private final BanChapterInfoDao banChapterInfoDao;
    private final BannerInfoDao bannerInfoDao;
    private final BookDownInfoDao bookDownInfoDao;
    private final BookInfoDao bookInfoDao;
    private final BookMarkListInfoDao bookMarkListInfoDao;
    private final FontReadDao fontReadDao;
    private final LatelyTimeDao latelyTimeDao;
    private final NovelBookCollectIntroDao novelBookCollectIntroDao;
    private final NovelChapterListDao novelChapterListDao;
    private final PushInfoDao pushInfoDao;
    private final ReadBookUpdateInfoDao readBookUpdateInfoDao;
    private final RemendInfoDao remendInfoDao;
    private final SignInfoDao signInfoDao;

    /**
     * daoConfigMap comes from DaoMaster.newSession and must hold a config for each DAO class read
     * below.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning matters because initIdentityScope stores the cache on the config; without the
        // copy, every session made from the same master would share and overwrite one scope.
        banChapterInfoDaoConfig = daoConfigMap.get(BanChapterInfoDao.class).clone();
        // type decides the cache: with IdentityScopeType.None no entity cache is set up, while
        // Session keeps one object per key for this session.
        banChapterInfoDaoConfig.initIdentityScope(type);

        bannerInfoDaoConfig = daoConfigMap.get(BannerInfoDao.class).clone();
        bannerInfoDaoConfig.initIdentityScope(type);

        // Configs are keyed by the DAO class, not the entity class; the entity-class key appears
        // only in the registerDao calls below.
        bookDownInfoDaoConfig = daoConfigMap.get(BookDownInfoDao.class).clone();
        bookDownInfoDaoConfig.initIdentityScope(type);

        bookInfoDaoConfig = daoConfigMap.get(BookInfoDao.class).clone();
        bookInfoDaoConfig.initIdentityScope(type);

        bookMarkListInfoDaoConfig = daoConfigMap.get(BookMarkListInfoDao.class).clone();
        bookMarkListInfoDaoConfig.initIdentityScope(type);

        fontReadDaoConfig = daoConfigMap.get(FontReadDao.class).clone();
        fontReadDaoConfig.initIdentityScope(type);

        latelyTimeDaoConfig = daoConfigMap.get(LatelyTimeDao.class).clone();
        latelyTimeDaoConfig.initIdentityScope(type);

        novelBookCollectIntroDaoConfig = daoConfigMap.get(NovelBookCollectIntroDao.class).clone();
        novelBookCollectIntroDaoConfig.initIdentityScope(type);

        novelChapterListDaoConfig = daoConfigMap.get(NovelChapterListDao.class).clone();
        novelChapterListDaoConfig.initIdentityScope(type);

        pushInfoDaoConfig = daoConfigMap.get(PushInfoDao.class).clone();
        pushInfoDaoConfig.initIdentityScope(type);

        readBookUpdateInfoDaoConfig = daoConfigMap.get(ReadBookUpdateInfoDao.class).clone();
        readBookUpdateInfoDaoConfig.initIdentityScope(type);

        remendInfoDaoConfig = daoConfigMap.get(RemendInfoDao.class).clone();
        remendInfoDaoConfig.initIdentityScope(type);

        signInfoDaoConfig = daoConfigMap.get(SignInfoDao.class).clone();
        signInfoDaoConfig.initIdentityScope(type);

        // All configs are prepared above before any DAO is created, since each DAO takes its
        // config, and with it the identity scope, at construction.
        banChapterInfoDao = new BanChapterInfoDao(banChapterInfoDaoConfig, this);
        bannerInfoDao = new BannerInfoDao(bannerInfoDaoConfig, this);
        bookDownInfoDao = new BookDownInfoDao(bookDownInfoDaoConfig, this);
        bookInfoDao = new BookInfoDao(bookInfoDaoConfig, this);
        bookMarkListInfoDao = new BookMarkListInfoDao(bookMarkListInfoDaoConfig, this);
        fontReadDao = new FontReadDao(fontReadDaoConfig, this);
        latelyTimeDao = new LatelyTimeDao(latelyTimeDaoConfig, this);
        novelBookCollectIntroDao = new NovelBookCollectIntroDao(novelBookCollectIntroDaoConfig, this);
        novelChapterListDao = new NovelChapterListDao(novelChapterListDaoConfig, this);
        pushInfoDao = new PushInfoDao(pushInfoDaoConfig, this);
        readBookUpdateInfoDao = new ReadBookUpdateInfoDao(readBookUpdateInfoDaoConfig, this);
        remendInfoDao = new RemendInfoDao(remendInfoDaoConfig, this);
        signInfoDao = new SignInfoDao(signInfoDaoConfig, this);

        // registerDao maps the entity class to its DAO, which is how AbstractDaoSession methods
        // taking an entity or entity class, such as insert or load, pick the right table; an
        // entity left out here makes those methods fail for it.
        registerDao(BanChapterInfo.class, banChapterInfoDao);
        registerDao(BannerInfo.class, bannerInfoDao);
        registerDao(BookDownInfo.class, bookDownInfoDao);
        registerDao(BookInfo.class, bookInfoDao);
        registerDao(BookMarkListInfo.class, bookMarkListInfoDao);
        registerDao(FontRead.class, fontReadDao);
        registerDao(LatelyTime.class, latelyTimeDao);
        registerDao(NovelBookCollectIntro.class, novelBookCollectIntroDao);
        registerDao(NovelChapterList.class, novelChapterListDao);
        registerDao(PushInfo.class, pushInfoDao);
        registerDao(ReadBookUpdateInfo.class, readBookUpdateInfoDao);
        registerDao(RemendInfo.class, remendInfoDao);
        registerDao(SignInfo.class, signInfoDao);
    }

    /**
     * Returns the instance made in the constructor, never a new one.
     */
    public BanChapterInfoDao getBanChapterInfoDao() {
        return banChapterInfoDao;
    }

    public BannerInfoDao getBannerInfoDao() {
        return bannerInfoDao;
    }

    public BookDownInfoDao getBookDownInfoDao() {
        return bookDownInfoDao;
    }

    public BookInfoDao getBookInfoDao() {
        return bookInfoDao;
    }

    public BookMarkListInfoDao getBookMarkListInfoDao() {
        return bookMarkListInfoDao;
    }

    public FontReadDao getFontReadDao() {
        return fontReadDao;
    }

    public LatelyTimeDao getLatelyTimeDao() {
        return latelyTimeDao;
    }

    public NovelBookCollectIntroDao getNovelBookCollectIntroDao() {
        return novelBookCollectIntroDao;
    }

    public NovelChapterListDao getNovelChapterListDao() {
        return novelChapterListDao;
    }

    public PushInfoDao getPushInfoDao() {
        return pushInfoDao;
    }

    public ReadBookUpdateInfoDao getReadBookUpdateInfoDao() {
        return readBookUpdateInfoDao;
    }

    public RemendInfoDao getRemendInfoDao() {
        return remendInfoDao;
    }

    public SignInfoDao getSignInfoDao() {
        return signInfoDao;
    }

}
