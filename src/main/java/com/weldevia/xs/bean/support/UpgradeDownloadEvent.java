/*
 * Immutable event that carries a single download progress value in a public final field.
 */
package com.weldevia.xs.bean.support;

/**
 * 安装包下载进度 0~100（RxBus）
 */
public class UpgradeDownloadEvent {
    public final int progress;

    public UpgradeDownloadEvent(int progress) {
        this.progress = progress;
    }
}
