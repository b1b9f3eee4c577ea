/*
 * Downloads installer packages whose URLs are queued in SharedPreferences, one after another on a
 * background thread, into files/apk. Each successful download removes its URL from the queue, and
 * failed ones stay queued for a later start. Each start command works through the whole queue and
 * then stops the service.
 */
package com.evveza.adreader.service.download.apk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 安装包下载服务：把待下载列表（KEY_PENDING，地址集合）中的安装包下载到 files/apk/，完成的移出列表，全部处理完后停止
 */
public class DownloadService extends Service {
    private static final String PREFS_NAME = "apk_download";
    public static final String KEY_PENDING = "pending_urls";

    /**
     * 有待下载的安装包时启动服务
     */
    public static void startIfNeeded(Context context) {
        if (!pending(context).isEmpty()) {
            context.startService(new Intent(context, DownloadService.class));
        }
    }

    private static Set<String> pending(Context context) {
        // With no stored key the empty default is returned, so startIfNeeded does nothing.
        return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getStringSet(KEY_PENDING, new HashSet<>());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(() -> {
            // Locking on the class makes overlapping start commands wait, so only one thread works
            // through the queue at a time.
            synchronized (DownloadService.class) {
            OkHttpClient client = new OkHttpClient();
            // The loop walks a copy because the set from getStringSet must not be modified.
            for (String url : new HashSet<>(pending(this))) {
                File dir = new File(getFilesDir(), "apk");
                // The file name is the URL's hash code in hex, so a repeated URL overwrites its
                // earlier file.
                File file = new File(dir, Integer.toHexString(url.hashCode()) + ".apk");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // continue still closes the response, and the URL stays queued.
                    if (!response.isSuccessful() || (!dir.exists() && !dir.mkdirs())) {
                        continue;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    // The queue is read again and a new set is written, which keeps changes made
                    // since the copy was taken.
                    Set<String> left = new HashSet<>(pending(this));
                    left.remove(url);
                    SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putStringSet(KEY_PENDING, left).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            }
            // Per the Android service contract, this stops the service only if no newer start
            // command has arrived.
            stopSelf(startId);
        }).start();
        // A killed process does not restart the service; the queue stays in prefs for the next
        // startIfNeeded.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
