/*
 * Asks the server for the latest version, sending the installed versionCode and the built-in site
 * id, and compares the returned versionCode with the installed one. A newer version stores its
 * name in AppPrefs, sets the application's isNeedUpgrade flag, calls onHandleUpgrade and shows a
 * dialog that cannot be dismissed. Any other outcome, including a failed request, ends in
 * onCancelUpgrade. Choosing to upgrade opens the download URL with an ACTION_VIEW intent, and a
 * URL that could not be opened is kept so that handleResult can retry it. The callback is optional
 * and is set separately.
 */
package com.evveza.adreader.core.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检查（xs 接口 /apk/latest.service）：有新版本时记下服务器版本、提示升级，用户确认后打开下载地址
 */
public class UpgradeHelper {
    private UpgradeCallback callback;
    /**
     * Set on every download attempt and cleared only after startActivity succeeds, so a non-empty
     * value means an attempt is still pending.
     */
    private String pendingDownloadUrl;

    public interface UpgradeCallback {
        /**
         * 发现新版本（版本红点等随之更新）
         */
        void onHandleUpgrade();

        /**
         * 没有新版本，或用户暂不升级
         */
        void onCancelUpgrade();
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    /**
     * @param manual 用户手动检查时，没有新版本也提示
     */
    public void checkUpgrade(final Activity activity, final boolean manual) {
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", String.valueOf(versionCode(activity)));
        params.put("disId", EvveZaApplication.builtinSiteId);
        ApiEngine.request(false, "/apk/latest.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only a zero code with a JSON object payload counts as data. Any other response
                // becomes null and takes the no-update path below.
                JsonObject data = response.getCode() == 0 && response.getData() instanceof JsonElement
                        && ((JsonElement) response.getData()).isJsonObject() ? ((JsonElement) response.getData()).getAsJsonObject() : null;
                // A server version equal to or lower than the installed one means no update. With
                // 120 installed, a reply of 120 cancels and a reply of 121 continues.
                if (data == null || !data.has("versionCode") || data.get("versionCode").getAsInt() <= versionCode(activity)) {
                    if (manual) {
                        Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    cancel();
                    return;
                }
                // A missing versionName, summary or downloadUrl falls back to an empty string.
                String versionName = data.has("versionName") ? data.get("versionName").getAsString() : "";
                AppPrefs.setUpgradeVersion(activity, versionName);
                EvveZaApplication.isNeedUpgrade = true;
                if (callback != null) {
                    callback.onHandleUpgrade();
                }
                // The stored version, the flag and onHandleUpgrade above still run when the
                // activity is finishing; only the dialog is skipped then.
                if (!activity.isFinishing()) {
                    showDialog(activity, versionName, data.has("summary") ? data.get("summary").getAsString() : "",
                            data.has("downloadUrl") ? data.get("downloadUrl").getAsString() : "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                cancel();
            }
        });
    }

    /**
     * 从系统设置（安装权限）返回后继续打开下载地址
     */
    public void handleResult(Activity activity) {
        if (!TextUtils.isEmpty(pendingDownloadUrl)) {
            openDownload(activity, pendingDownloadUrl);
        }
    }

    private void showDialog(final Activity activity, String versionName, String summary, final String downloadUrl) {
        // Back presses and outside touches cannot dismiss the dialog, so one of the two buttons
        // decides. Only "以后再说" reports onCancelUpgrade.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(summary)
                .setPositiveButton("立即升级", (dialog, which) -> openDownload(activity, downloadUrl))
                .setNegativeButton("以后再说", (dialog, which) -> cancel())
                .setCancelable(false)
                .show();
    }

    private void openDownload(Activity activity, String url) {
        // An empty URL is recorded but returns early, and handleResult ignores an empty value, so
        // nothing further happens.
        pendingDownloadUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Cleared only on success. If startActivity throws, the URL stays stored for
            // handleResult.
            pendingDownloadUrl = null;
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancel() {
        if (callback != null) {
            callback.onCancelUpgrade();
        }
    }

    private static int versionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reports 0, which makes any positive server versionCode look
            // newer.
            return 0;
        }
    }
}
