/*
 * Holds the upload port and the absolute books path, which is worked out once when the class first
 * loads.
 */
package com.weldevia.xs.wifi;

import com.weldevia.xs.XsApp;

import java.io.File;

/**
 * WIFI 传书的设置：上传的书保存在应用自己的目录里。
 */
public class WifiUploadConfig {
    /** 局域网上传页的端口（WifiChuangshuActivity 显示的地址用同一个） */
    public static final int PORT = 8080;
    public static final String UPLOAD_DIR = uploadDir();

    private static String uploadDir() {
        File dir = XsApp.getInstance().getExternalFilesDir("books");
        // getExternalFilesDir returns null when shared storage is unavailable, so uploads then go
        // to internal storage.
        if (dir == null) {
            dir = new File(XsApp.getInstance().getFilesDir(), "books");
        }
        return dir.getAbsolutePath();
    }
}
