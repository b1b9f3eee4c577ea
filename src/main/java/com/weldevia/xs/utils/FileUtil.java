/*
 * Gives the fixed file locations for reading fonts and the upgrade package. Fonts live under a
 * "fonts" directory in internal storage, which each font path call creates on demand. The package
 * goes to the app's external downloads directory, or to internal storage when external storage is
 * not available. These methods only build File objects and make directories; none of them create
 * or delete files.
 */
package com.weldevia.xs.utils;

import android.content.Context;
import android.os.Environment;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.manager.FontManager;

import java.io.File;

/**
 * 字体与升级安装包的存放位置
 */
public class FileUtil {

    private static File fontRoot() {
        // Making the directory here lets callers write into any returned font path without
        // preparing it first.
        File dir = new File(XsApp.getInstance().getFilesDir(), "fonts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 阅读字体 fontName 的目录（下载的字体文件放在其中）
     */
    public static File getFontDir(String fontName) {
        return new File(fontRoot(), fontName);
    }

    /**
     * 字体类型对应的字体文件；系统字体、思源黑体不需要文件，返回 null
     */
    public static File getFontFile(int fontType) {
        // These two types need no file, so callers must handle a null result.
        if (fontType == FontManager.FONT_SYSTEM || fontType == FontManager.FONT_SOURCE_HAN_SANS) {
            return null;
        }
        // Example: font type 3 maps to fonts/font_3.ttf.
        return new File(fontRoot(), "font_" + fontType + ".ttf");
    }

    /**
     * 字体下载中的临时文件
     */
    public static File getFontTempFile() {
        // Every call returns the same path, so all font downloads share this one temporary file.
        return new File(fontRoot(), "font.tmp");
    }

    /**
     * 升级安装包（外部存储的应用目录，安装器可读）
     */
    public static File getApkFile() {
        Context context = XsApp.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is not available, in which case
        // internal storage is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "upgrade.apk");
    }
}
