/*
 * Supplies PageLoader with the text and purchase data of one online book. Chapter text is read
 * from the file that PurchaseManager finds for this book, chapter and signed-in user. Purchase
 * data comes from the BanChapterInfo row that matches the book id and chapter sequence.
 */
package com.weldevia.xs.bookread;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BanChapterInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.BanChapterInfoDao;
import com.weldevia.xs.manager.PurchaseManager;

/**
 * @文件描述: 网络书籍的加载器：正文取自已缓存的章节文件（ChapterLoader 下载/购买后写入），
 * 锁定章节的购买信息取自 BanChapterInfo 表
 */
public class ScrollPageLoader extends PageLoader {

    public ScrollPageLoader(PageView pageView, BookInfo bookInfo) {
        super(pageView, bookInfo);
    }

    @Override
    protected String getChapterText(int chapter) {
        // The chapter number is passed unchanged as the sequence, together with the current user's
        // open id, and readText from PageLoader turns the found file into text.
        return readText(PurchaseManager.getInstance().findChapter(bookInfo.id, chapter, UserSession.getOpenId()));
    }

    @Override
    protected NovelChapterInfoVo getPayInfo(int chapter) {
        BanChapterInfo info = XsApp.getDaoInstant().getBanChapterInfoDao().queryBuilder()
                .where(BanChapterInfoDao.Properties.bookId.eq(bookInfo.id), BanChapterInfoDao.Properties.seq.eq(chapter))
                .limit(1).unique();
        // Null means no lock record exists for the chapter. The limit(1) before unique() keeps
        // greenDAO from throwing when several rows share one book and sequence.
        return info == null ? null : info.getNovelChapterInfoVo();
    }
}
