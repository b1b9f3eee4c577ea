/*
 * Shared listener for download-type GDT ads. The download callback runs only when the user taps
 * the positive button of the dialog.
 */
package com.evveza.adreader.ad.core.platform.gdt.download;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通下载类广告的下载确认：下载前弹框询问用户
 */
public class DownloadConfirmHolder {
    public static final DownloadConfirmListener listener = (activity, appInfoUrl, onConfirm) -> {
        // A missing or finishing activity returns without calling onConfirm, so no download
        // starts.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("下载提示")
                .setMessage("是否下载该应用？")
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", (dialog, which) -> onConfirm.run())
                .show();
    };
}
