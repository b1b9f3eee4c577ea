package com.weldevia.xs.dialog;

/**
 * PhotoSourceDialog 的回调：src 为 0 拍照，1 从相册选择。
 */
public interface PhotoSourceListener {
    void onSourceSelected(int src);
}
