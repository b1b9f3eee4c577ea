/*
 * Sends two per-book user settings to the server through ApiEngine GET requests that carry the
 * user's openId and token. An auto-buy change reports back through the caller's listener. The
 * first-book report sends no result back and is guarded by a locally saved book id, so it runs
 * only while no first book is stored.
 */
package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.util.PageJumpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 书籍相关的用户设置接口
 */
public class BookApi {
    private static final String KEY_FIRST_BOOK = "first_book_id";
    private static final BookApi instance = new BookApi();

    public static BookApi instance() {
        return instance;
    }

    /**
     * 设置某本书是否自动购买下一章（autoBuy 1 自动）
     */
    public void updateAutoBuyState(Context context, String userId, int bookId, int autoBuy, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        // openId comes from the caller's userId argument here, while setFirstBook reads it from
        // AppPrefs.
        params.put("openId", userId);
        params.put("token", AppPrefs.getUserToken(context));
        params.put("bookId", String.valueOf(bookId));
        params.put("autoBuy", String.valueOf(autoBuy));
        ApiEngine.request(false, "/book/autoBuy.action", params, listener);
    }

    /**
     * 用户打开的第一本书：只记录一次，把该书的首读标记置为 "1"（阅读页上报后改为 "2"），并上报服务器
     */
    public void setFirstBook(Context context, String bookId) {
        // Any non-empty stored id means a first book was already recorded, so later calls return
        // before touching prefs or the network.
        if (!TextUtils.isEmpty(PageJumpUtil.getString(context, KEY_FIRST_BOOK, ""))) {
            return;
        }
        // The id is stored before the request is sent, so a failed report is not tried again on a
        // later call.
        PageJumpUtil.putString(context, KEY_FIRST_BOOK, bookId);
        AppPrefs.setSavedString(context, bookId, "1", "");
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("bookId", bookId);
        // A null listener makes ApiEngine drop both the result and any failure.
        ApiEngine.request(false, "/book/firstRead.action", params, null);
    }
}
