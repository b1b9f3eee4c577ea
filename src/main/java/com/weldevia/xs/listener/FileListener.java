/*
 * Callbacks a local file browser uses to tell its host about the current path, the title,
 * selection mode and select-all state.
 */
package com.weldevia.xs.listener;

/**
 * 本地文件浏览（LocalFileFragment）通知宿主 Activity 的回调
 */
public interface FileListener {
    /**
     * 进入目录 path，isRoot 为是否已在根目录
     */
    void onPathChanged(String path, boolean isRoot);

    void onTitleChanged(String title);

    /**
     * 是否显示勾选框（选择模式）
     */
    void onSelectModeChanged(boolean showCheckBox);

    void onAllSelectedChanged(boolean allSelected);
}
