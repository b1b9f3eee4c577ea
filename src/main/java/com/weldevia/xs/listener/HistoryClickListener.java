package com.weldevia.xs.listener;

/**
 * 搜索历史条目回调：type 0 搜索该词，1 删除该条，2 清空全部
 */
public interface HistoryClickListener {
    void onHistoryAction(String keyword, int type);
}
