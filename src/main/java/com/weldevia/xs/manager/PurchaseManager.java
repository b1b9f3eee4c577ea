/*
 * Offers chapter save and lookup by delegating to CacheManager, with the openId as the user
 * directory. It also measures and empties the app's cache directories for a clear-cache action.
 * getCacheSize walks the internal cache directory, and the external one when it exists,
 * recursively. clearCache deletes their contents on a new thread and then posts the callback to
 * the main thread. Chapter files live inside the internal cache directory, so clearing the cache
 * removes them as well.
 */
package com.weldevia.xs.manager;

import android.os.Handler;
import android.os.Looper;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.ChaperInfo;

import java.io.File;
import java.util.Locale;

/**
 * 已购买 / 已下载章节的本地缓存（存放在 CacheManager 的章节目录），以及设置页“清除缓存”的大小统计和清理。
 */
public class PurchaseManager {

    private static PurchaseManager instance;

    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * 本地已有的章节文件，没有时为 null。
     */
    public File findChapter(int bookId, int chapterSeq, String openId) {
        return CacheManager.getInstance().getChapter(bookId, chapterSeq, openId);
    }

    public void saveChapter(int bookId, int seq, String content, String openId) {
        // The text is wrapped in a ChaperInfo; null content makes CacheManager write nothing.
        CacheManager.getInstance().saveChapter(bookId, seq, new ChaperInfo(content), openId);
    }

    /**
     * 应用缓存目录（内部 + 外部）的总大小，如 "1.25MB"。
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        // Units step by 1024; for example, 512 bytes gives "512B" and 1310720 bytes gives 1310720
        // / 1048576 = 1.25, shown as "1.25MB". Locale.US keeps the decimal separator a dot.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /**
     * 在后台清空缓存目录，完成后在主线程回调 onDone。
     */
    public void clearCache(final Runnable onDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File dir : cacheDirs()) {
                    // Only the children are deleted, so the cache directories themselves remain. A
                    // null listing skips that directory.
                    File[] children = dir.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            deleteFile(child);
                        }
                    }
                }
                if (onDone != null) {
                    // Posting to the main looper lets onDone update the UI after the background
                    // deletion.
                    new Handler(Looper.getMainLooper()).post(onDone);
                }
            }
        }).start();
    }

    private File[] cacheDirs() {
        File external = XsApp.getInstance().getExternalCacheDir();
        File internal = XsApp.getInstance().getCacheDir();
        // getExternalCacheDir can return null when shared storage is unavailable, and then only
        // the internal directory is used.
        return external == null ? new File[]{internal} : new File[]{internal, external};
    }

    private static long sizeOf(File file) {
        // A file counts as its length; a directory counts as the sum of its children, and an empty
        // or unreadable one counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static void deleteFile(File file) {
        // Deletion runs depth first, so each directory is empty before its own delete. For a plain
        // file, listFiles returns null and only the file is deleted. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
