package com.evveza.adreader.presenter.detail;

import com.evveza.adreader.bean.book.BookDetailFull;

/**
 * 书籍详情页视图
 */
public interface DetailView {
    /**
     * @param params 请求时的参数串，重试时原样使用
     */
    void loadDetailSuccess(BookDetailFull detail, String params);

    /**
     * @param errorType 1 无内容，2 无网络
     */
    void loadErrorPage(int errorType, String params);
}
