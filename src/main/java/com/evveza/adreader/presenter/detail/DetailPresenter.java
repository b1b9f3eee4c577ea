package com.evveza.adreader.presenter.detail;

/**
 * 书籍详情页 presenter
 */
public interface DetailPresenter {
    /**
     * @param data "book_id=42&trace=…" 形式的参数串
     */
    void loadDetail(String data);
}
