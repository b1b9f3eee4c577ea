/*
 * Takes a query-like parameter string, pulls out book_id and requests that book's info. On success
 * the view gets loadDetailSuccess with a BookDetailFull built from the JSON object. Otherwise it
 * gets loadErrorPage with type 1 for a bad id or an unusable response, or type 2 for a failed
 * request. The original string goes back with every result.
 */
package com.evveza.adreader.presenter.detail;

import android.text.TextUtils;

import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 按参数串中的 book_id 取书籍详情（/book/bookInfo.service）交给视图
 */
public class DetailPresenterImpl implements DetailPresenter {
    private static final int ERROR_NO_CONTENT = 1;
    private static final int ERROR_NO_NETWORK = 2;

    private final DetailView view;

    public DetailPresenterImpl(DetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(final String data) {
        String bookId = null;
        // The first item starting with book_id= wins: "trace=x&book_id=42&book_id=7" gives "42";
        // null data yields no id.
        for (String item : data == null ? new String[0] : data.split("&")) {
            if (item.startsWith("book_id=")) {
                bookId = item.substring("book_id=".length());
                break;
            }
        }
        // isDigitsOnly rejects "-3" and "42a"; an empty value after book_id= is caught first by
        // isEmpty.
        if (TextUtils.isEmpty(bookId) || !TextUtils.isDigitsOnly(bookId)) {
            view.loadErrorPage(ERROR_NO_CONTENT, data);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", bookId);
        ApiEngine.request(false, "/book/bookInfo.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                Object body = response.getData();
                // Only a JsonElement that is an object is accepted; code 0 with an array or null
                // data still counts as no content.
                if (response.getCode() != 0 || !(body instanceof JsonElement) || !((JsonElement) body).isJsonObject()) {
                    view.loadErrorPage(ERROR_NO_CONTENT, data);
                    return;
                }
                view.loadDetailSuccess(new BookDetailFull(new Gson().fromJson((JsonElement) body, Book.class)), data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure maps to type 2, whatever its code.
                view.loadErrorPage(ERROR_NO_NETWORK, data);
            }
        });
    }
}
