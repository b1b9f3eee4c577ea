/*
 * Adds books to the local shelf, or fills in shelf entries, from book details fetched by id. The
 * deep-link and push entry points share addToShelf. It validates the ids, fetches through
 * requestBook, checks the reply with parse and converts it with toBookInfo before handing it to
 * BookShelfManager. getBookDetail reuses the same fetch to update author, rights holder and
 * chapter count of a book already on the shelf. getShelfBookPull asks the server which shelf book
 * to open and adds that book first when it is missing.
 */
package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书架接口：按书籍 id 取详情（/book/bookInfo.service）加入或补全本地书架
 */
public class ShelfApi {
    private static final ShelfApi instance = new ShelfApi();

    public static ShelfApi instance() {
        return instance;
    }

    /**
     * 拉取到要打开的书籍 id
     */
    public interface OnBookPullListener {
        /**
         * Called on the main thread, only with a positive id for a book that is on the shelf or
         * was just added.
         */
        void onBookPull(int bookId);
    }

    /**
     * 深链打开的书加入书架；成功时 data 为加入的 BookInfo，否则为 null
     *
     * @param chapterId 从该章（章节 id）开始阅读
     */
    public void getBookIntoBookShelf(Context context, String bookId, String chapterId, ActionListener listener) {
        addToShelf(bookId, chapterId, listener);
    }

    /**
     * 推送打开的书加入书架，回调同 getBookIntoBookShelf
     */
    public void getBookDetailAddToBookShelf(Context context, String bookId, String chapterId, ActionListener listener) {
        addToShelf(bookId, chapterId, listener);
    }

    private void addToShelf(String bookId, final String chapterId, final ActionListener listener) {
        // bookId must be a non-empty string of digits. chapterId may be null or empty, but
        // otherwise must be digits too. Anything else, such as "12a", returns -1 with null data at
        // once, with no request.
        if (TextUtils.isEmpty(bookId) || !TextUtils.isDigitsOnly(bookId) || (!TextUtils.isEmpty(chapterId) && !TextUtils.isDigitsOnly(chapterId))) {
            listener.onResponse(-1, null);
            return;
        }
        requestBook(Integer.parseInt(bookId), new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // parse yields null for any non-zero code or for data that is not a JSON object.
                Book book = parse(response);
                if (book == null) {
                    // A success code without a usable book becomes -1, and other codes pass
                    // through, so the listener never gets 0 with null data.
                    listener.onResponse(response.getCode() == 0 ? -1 : response.getCode(), null);
                    return;
                }
                BookInfo info = toBookInfo(book);
                // Without a chapter id, reading starts at book id + 1, the first chapter (book
                // 1000 gives chapter 1001); a given id such as "1005" is used as is.
                int chapterIndex = TextUtils.isEmpty(chapterId) ? book.getId() + 1 : Integer.parseInt(chapterId);
                BookShelfManager.getInstance().addBook(info, chapterIndex, true, true, true);
                listener.onResponse(0, info);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onResponse(code, null);
            }
        });
    }

    /**
     * 取书籍详情补全书架上这本书的作者、版权方和章节数后回调 listener
     */
    public void getBookDetail(Context context, final int bookId, int chapterIndex, final ApiListener listener) {
        requestBook(bookId, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                Book book = parse(response);
                // The shelf entry is looked up only when the reply arrives, so a book removed in
                // the meantime is simply not updated.
                BookShelfItem item = BookShelfManager.getInstance().getBook(bookId);
                // The listener gets the raw response in every case, error codes included, whether
                // or not the entry was updated.
                if (book != null && item != null) {
                    item.setAuthor(book.getAuthorName());
                    item.setCopyrightName(book.getCopyrightName() == null ? "" : book.getCopyrightName());
                    BookShelfManager.getInstance().updateChapterCount(bookId, book.getChapterCount());
                }
                listener.onResponse(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * 按书架上的书向服务器要一本该打开的书（data 为书籍 id，0 表示没有）；不在书架上时先加入书架，再回调
     */
    public void getShelfBookPull(Context context, List<Integer> shelfBookIds, final OnBookPullListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        // Ids are joined with commas, so [12, 34] becomes "12,34"; an empty list sends an empty
        // value.
        params.put("bookIds", TextUtils.join(",", shelfBookIds));
        ApiEngine.request(false, "/bookShelf/pull.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only a code-0 JSON primitive counts as an answer. Anything else, and every
                // failure, is dropped without calling the listener.
                if (response.getCode() != 0 || response.getData() == null
                        || !((JsonElement) response.getData()).isJsonPrimitive()) {
                    return;
                }
                final int bookId = ((JsonElement) response.getData()).getAsInt();
                // 0 or a negative id means the server has no book to open.
                if (bookId <= 0) {
                    return;
                }
                if (BookShelfManager.getInstance().containsBook(bookId)) {
                    listener.onBookPull(bookId);
                    return;
                }
                // A null chapter id makes addToShelf start from the first chapter; the listener
                // fires only if the book was actually added.
                addToShelf(String.valueOf(bookId), null, (code, data) -> {
                    if (data != null) {
                        listener.onBookPull(bookId);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void requestBook(int bookId, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the key id, not bookId.
        params.put("id", String.valueOf(bookId));
        ApiEngine.request(false, "/book/bookInfo.service", params, listener);
    }

    private static Book parse(ApiResponse response) {
        // getData returns either null or a JsonElement, which is why these casts cannot fail.
        if (response.getCode() != 0 || response.getData() == null || !((JsonElement) response.getData()).isJsonObject()) {
            return null;
        }
        return new Gson().fromJson((JsonElement) response.getData(), Book.class);
    }

    private static BookInfo toBookInfo(Book book) {
        BookInfo info = new BookInfo();
        info.setName(book.getBookName());
        info.setSiteBookID(book.getId());
        info.setAuthor(book.getAuthorName());
        info.setImageUrl(book.getBookPic());
        // Only fullFlag 1 marks the book finished; any other value sets finished to false.
        info.setFinished(book.getFullFlag() == 1);
        info.setChapterCount(book.getChapterCount());
        info.setCopyrightName(book.getCopyrightName() == null ? "" : book.getCopyrightName());
        // Null rights holder and source are stored as empty strings.
        info.setSource(book.getSource() == null ? "" : book.getSource());
        return info;
    }
}
