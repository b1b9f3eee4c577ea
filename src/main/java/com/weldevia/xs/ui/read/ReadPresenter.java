/*
 * Loads a book's chapter catalog and single chapter texts for the reading screen and passes the
 * results to a ReadView. Call attachView before loadBook or loadChapter, and call detachView when
 * the screen goes away. Every request subscription goes into one CompositeSubscription, so
 * detachView can drop them all at once. Each callback checks the view for null because a response
 * can arrive after detach. Catalogs come either from the local chapter store or from the
 * chapter-list API, and a fresh server list is written back to ChapterDbHelper before the view
 * sees it.
 */
package com.weldevia.xs.ui.read;

import android.content.Context;

import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.ChaperInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.data.ChapterDbHelper;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.read.contract.ReadView;
import com.weldevia.xs.utils.BookUtils;
import com.weldevia.xs.utils.JsonUtils;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 旧版阅读页（ReadActivity）的目录与章节正文加载
 */
public class ReadPresenter {

    private Context context;
    private ReadView view;
    /**
     * Holds every in-flight request so that detachView can end them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ReadPresenter(Context context) {
        this.context = context;
    }

    public void attachView(ReadView view) {
        this.view = view;
    }

    public void detachView() {
        // Pending responses are stopped before the view reference is dropped. RxJava's clear()
        // leaves the composite usable, so a later attach-and-load cycle can add new requests.
        subscriptions.clear();
        view = null;
    }

    /**
     * useCache 为 true 时有本地目录就用本地的，否则（或没有缓存时）从服务器取并保存
     */
    public void loadBook(final BookInfo book, boolean useCache) {
        final String userId = UserSession.getOpenId();
        // The cached list is read even when useCache is false, because the failure path below
        // falls back to it.
        final List<BookChaperInfo> cached = BookUtils.getChapters(userId, book);
        // A cache hit with useCache true never contacts the server.
        if (useCache && !cached.isEmpty()) {
            view.onChapterListLoaded(cached);
            return;
        }
        subscriptions.add(ApiClient.getInstance().getChapterList(book.id, userId, UserSession.getToken(), book.latest_chapter_seq, 1, "asc")
                .subscribe(new ApiSubscriber<ApiResponse<List<BookChaperInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<BookChaperInfo>> response) {
                        super.onSuccess(response);
                        // An unsuccessful response, a missing list or an empty list all go through
                        // onFailure, so the view still gets the cached list or null.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            // The server list is stored as JSON, replacing this user's saved
                            // catalog for the book, before the view receives it.
                            ChapterDbHelper.getInstance().replaceChapters(JsonUtils.toJson(response.data), userId, book);
                            if (view != null) {
                                view.onChapterListLoaded(response.data);
                            }
                        } else {
                            onFailure(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (view != null) {
                            // Example: a network error with 30 cached chapters delivers those 30
                            // chapters. With nothing cached the view gets null.
                            view.onChapterListLoaded(cached.isEmpty() ? null : cached);
                        }
                    }
                }));
    }

    /**
     * 取第 chapterIndex 章（服务端序号 seq）的正文；未购买的收费章节不会自动扣费，按加载失败处理
     */
    public void loadChapter(BookInfo book, String userId, String token, String deviceId, final int chapterIndex, int seq, int chapterSeq) {
        // Only book.id, userId, token and seq reach the request. The view's result is keyed by
        // chapterIndex, not by seq.
        subscriptions.add(ChapterLoader.fetchChapter(book.id, userId, token, seq, false)
                .subscribe(new ApiSubscriber<ApiResponse<NovelChapterInfoVo>>() {
                    @Override
                    public void onSuccess(ApiResponse<NovelChapterInfoVo> response) {
                        super.onSuccess(response);
                        NovelChapterInfoVo chapterInfo = response.data;
                        // Any missing layer (no data, no info or no text) is treated as a failure
                        // and reported with the server's message.
                        if (chapterInfo == null || chapterInfo.info == null || chapterInfo.info.text == null) {
                            onFailure(response.msg);
                        } else if (view != null) {
                            view.onChapterLoaded(new ChaperInfo(chapterInfo.info.text), chapterIndex);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (view != null) {
                            // The view learns only which index failed, not why it failed.
                            view.onLoadFailed(chapterIndex);
                        }
                    }
                }));
    }
}
