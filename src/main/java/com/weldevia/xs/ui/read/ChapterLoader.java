/*
 * Loads a book's catalog and chapter texts for the reading screen, saving what it fetches locally
 * and reporting through the attached ChapterLoadCallback. loadCatalog serves the cached catalog
 * unless a refresh is forced; otherwise it fetches the catalog, stores it with saveCatalog and
 * falls back to the cache on failure. loadChapter fetches a chapter through fetchChapter, stores
 * the text or records the chapter as locked, then reports it. attachView must be called before
 * either load method, since both call the callback at once. Later callbacks are skipped once
 * detached reports the page closed.
 */
package com.weldevia.xs.ui.read;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BanChapterInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;
import com.weldevia.xs.data.ChapterDbHelper;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.BanChapterInfoDao;
import com.weldevia.xs.greendao.gen.ReadBookUpdateInfoDao;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.read.contract.ChapterLoadCallback;
import com.weldevia.xs.utils.JsonUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅读页的目录与章节加载：目录缓存在本地（NovelChapterList 表），章节正文下载或购买后存入章节缓存，
 * 锁定章节的购买信息存入 BanChapterInfo 表，结果回调给 ChapterLoadCallback。
 */
public class ChapterLoader {

    /**
     * Kept only so detached can check isFinishing.
     */
    private Activity activity;
    private ChapterLoadCallback callback;

    /**
     * subscription 是页面自己的订阅，由页面取消；这里的请求在页面关闭后不再回调
     */
    public ChapterLoader(Activity activity, Subscription subscription) {
        this.activity = activity;
    }

    public void attachView(ChapterLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * 页面已关闭就不再回调
     */
    private boolean detached() {
        // True when no callback is attached or the activity is finishing; every asynchronous
        // callback checks this, while saving to the database still happens.
        return callback == null || activity.isFinishing();
    }

    /**
     * forceRefresh 为 1 时（书籍的收费方式或章节数变了）重新请求，为 0 时有缓存就用缓存
     */
    public void loadCatalog(final BookInfo book, int forceRefresh) {
        callback.onLoadStart();
        final List<NovelChapterList> cached = JsonUtils.getChapterList(book);
        // Any value other than 0 forces a request; with 0 and a non-empty cache, the catalog and
        // onLoadComplete are delivered synchronously and no request is made.
        if (forceRefresh == 0 && !cached.isEmpty()) {
            callback.onCatalogLoaded(cached);
            callback.onLoadComplete();
            return;
        }
        ApiClient.getInstance().getChapterList(book.id, UserSession.getToken())
                .subscribe(new ApiSubscriber<ApiResponse<List<NovelChapterList>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<NovelChapterList>> response) {
                        super.onSuccess(response);
                        // A successful response with no chapters is routed to onFailure, so it
                        // also falls back to the cache.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            // The catalog is saved before checking detached, so a fetch finishing
                            // after the page closed still updates the cache.
                            saveCatalog(book, response.data);
                            if (!detached()) {
                                callback.onCatalogLoaded(response.data);
                            }
                        } else {
                            onFailure(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (detached()) {
                            return;
                        }
                        //网络不通时退回到缓存的目录
                        if (!cached.isEmpty()) {
                            callback.onCatalogLoaded(cached);
                        } else {
                            callback.onLoadError();
                        }
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<NovelChapterList>> data, Throwable e) {
                        super.onFinish(success, data, e);
                        if (!detached()) {
                            callback.onLoadComplete();
                        }
                    }
                });
    }

    /**
     * 保存目录，并记下取目录时书籍的收费方式和章节数（下次打开时据此判断要不要刷新）
     */
    private void saveCatalog(BookInfo book, List<NovelChapterList> chapters) {
        String openId = UserSession.getOpenId();
        // Replaces the stored catalog for this user and book with the chapters serialized as JSON.
        ChapterDbHelper.getInstance().replaceChapters(JsonUtils.toJson(chapters), openId, book);
        ReadBookUpdateInfoDao dao = XsApp.getDaoInstant().getReadBookUpdateInfoDao();
        // Looks up the existing row for this user and book so its id can be reused;
        // insertOrReplace then overwrites that row instead of adding another, and a null id
        // inserts a new one.
        ReadBookUpdateInfo info = dao.queryBuilder().where(ReadBookUpdateInfoDao.Properties.openId.eq(openId),
                ReadBookUpdateInfoDao.Properties.bookId.eq(book.id)).limit(1).unique();
        // Records the book's chargeType and seq as they were at this fetch, with the current time
        // in milliseconds.
        dao.insertOrReplace(new ReadBookUpdateInfo(info == null ? null : info.getZizengId(), openId, book.id,
                book.chargeType, book.seq, System.currentTimeMillis()));
    }

    /**
     * 请求章节正文；autoBuy 为 true 时收费章节直接扣费购买
     */
    public void loadChapter(final BookInfo book, final String openId, String token, final int chapter, boolean autoBuy) {
        // Like loadCatalog, this calls the callback immediately, so attachView must have been
        // called.
        callback.onLoadStart();
        fetchChapter(book.id, openId, token, chapter, autoBuy)
                .subscribe(new ApiSubscriber<ApiResponse<NovelChapterInfoVo>>() {
                    @Override
                    public void onSuccess(ApiResponse<NovelChapterInfoVo> response) {
                        super.onSuccess(response);
                        NovelChapterInfoVo chapterInfo = response.data;
                        BanChapterInfoDao banDao = XsApp.getDaoInstant().getBanChapterInfoDao();
                        // Any stored lock record for this book and chapter is deleted first, so a
                        // chapter that has become readable loses its lock record and one still
                        // locked is not stored twice.
                        banDao.queryBuilder().where(BanChapterInfoDao.Properties.bookId.eq(book.id),
                                BanChapterInfoDao.Properties.seq.eq(chapter)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // There are three outcomes: text present means the chapter is readable and
                        // its text is cached for this user, codes 100 to 102 mean it is locked,
                        // and anything else is reported as a chapter error.
                        if (chapterInfo != null && chapterInfo.info != null && chapterInfo.info.text != null) {
                            PurchaseManager.getInstance().saveChapter(book.id, chapter, chapterInfo.info.text, openId);
                        } else if (chapterInfo != null && chapterInfo.code >= 100 && chapterInfo.code <= 102) {
                            //锁定章节：记下购买信息，阅读页据此画付费页
                            if (chapterInfo.info == null) {
                                // A locked response may come without info, so an empty one is
                                // created to carry the seq.
                                chapterInfo.info = new NovelChapterInfo();
                            }
                            chapterInfo.info.seq = chapter;
                            if (chapterInfo.msg == null) {
                                // Falls back to the response message when the chapter data has
                                // none.
                                chapterInfo.msg = response.msg;
                            }
                            banDao.insert(new BanChapterInfo(null, book.id, chapter, chapterInfo));
                        } else {
                            onFailure(response.msg);
                            return;
                        }
                        if (!detached()) {
                            // Both readable and locked chapters are reported through
                            // onChapterLoaded together with the chapter number.
                            callback.onChapterLoaded(chapterInfo, chapter);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (!detached()) {
                            callback.onChapterError(chapter);
                        }
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<NovelChapterInfoVo> data, Throwable e) {
                        super.onFinish(success, data, e);
                        if (!detached()) {
                            callback.onLoadComplete();
                        }
                    }
                });
    }

    /**
     * 章节正文接口 /chapter/content.service，经 ApiClient 的通用下载在 io 线程请求，主线程回调
     */
    static Observable<ApiResponse<NovelChapterInfoVo>> fetchChapter(final int bookId, final String openId, final String token,
                                                                     final int seq, final boolean buy) {
        // Wraps the blocking download in fromCallable so it runs on an io thread only once
        // subscribed, and the result is delivered on the main thread.
        return Observable.fromCallable(new Callable<ApiResponse<NovelChapterInfoVo>>() {
            @Override
            public ApiResponse<NovelChapterInfoVo> call() throws Exception {
                // The query string is built by hand: openId and token go through encode, bookId
                // and seq are ints, and buy is written as true or false.
                ResponseBody body = ApiClient.getInstance().downloadFile("/chapter/content.service?bookId=" + bookId
                        + "&openId=" + encode(openId) + "&token=" + encode(token) + "&seq=" + seq + "&buy=" + buy
                        + "&recordId=" + UserSession.getRecordId());
                if (body == null) {
                    // A null body becomes an IOException, which reaches the subscriber's error
                    // path instead of a null response.
                    throw new IOException("empty response");
                }
                // The TypeToken keeps the generic ApiResponse<NovelChapterInfoVo> type for Gson,
                // which a plain class literal would lose; body.string() reads the whole body at
                // once.
                return new Gson().fromJson(body.string(), new TypeToken<ApiResponse<NovelChapterInfoVo>>() {
                }.getType());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String encode(String value) {
        // Null becomes an empty parameter value; other values are percent-encoded by Uri.encode.
        return value == null ? "" : Uri.encode(value);
    }
}
