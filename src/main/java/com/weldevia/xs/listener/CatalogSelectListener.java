/*
 * Callback that receives the book together with either the chapter sequence number or the bookmark
 * the user picked in the catalog.
 */
package com.weldevia.xs.listener;

import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.BookInfo;

/**
 * 目录对话框选择章节/书签的回调
 */
public interface CatalogSelectListener {
    void onChapterSelect(BookInfo book, int chapterSeq);

    void onBookmarkSelect(BookInfo book, BookMarkListInfo mark);
}
