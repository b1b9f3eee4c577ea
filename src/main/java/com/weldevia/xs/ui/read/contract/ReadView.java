/*
 * The screen side of ReadPresenter, which receives the catalog, chapter text keyed by index and
 * per-chapter failures. ReadPresenter never calls hideLoading, hideLoadingOnCancel or
 * onReadDataCosevent.
 */
package com.weldevia.xs.ui.read.contract;

import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bean.lty.ChaperInfo;
import com.weldevia.xs.event.BackEvent;

import java.util.List;

/**
 * ReadPresenter 的视图
 */
public interface ReadView {

    /**
     * 目录取不到时为 null
     */
    void onChapterListLoaded(List<BookChaperInfo> chapters);

    void onChapterLoaded(ChaperInfo chaperInfo, int seq);

    /**
     * ReadPresenter passes its chapterIndex here, the same value it gives to onChapterLoaded.
     */
    void onLoadFailed(int chapterSeq);

    void hideLoading();

    void hideLoadingOnCancel();

    /**
     * 登录、支付页返回后的处理
     */
    void onReadDataCosevent(BackEvent returnEvent);
}
