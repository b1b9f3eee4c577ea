package com.weldevia.xs.listener;

/**
 * 批量下载对话框（DownBookDialog / DownBookOkDialog）的选择回调
 */
public interface ChapterListener {
    /**
     * @param seq   起始章节
     * @param count DownBookDialog 中为下载类型 1~5，DownBookOkDialog 中为优惠章节数（可为 null）
     * @param flag  DownBookDialog 中为是否隐藏布局，DownBookOkDialog 中为是否需要充值
     */
    void onDownload(Integer seq, Integer count, boolean flag);
}
