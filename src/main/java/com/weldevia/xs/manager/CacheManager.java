/*
 * Writes and looks up chapter text files under the app's internal cache directory, with one
 * subdirectory per user and per book. The path is built in one place, chapterFile, which both
 * saving and lookup use. The class is a lazily created singleton with a synchronized getInstance.
 * PurchaseManager delegates its chapter reads and writes here, and clearExpired uses
 * PurchaseManager.deleteFile to remove one book from every user's directory.
 */
package com.weldevia.xs.manager;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.ChaperInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 章节正文的文件缓存，按用户、书籍分目录：cache/chapter/u{用户}/{书籍id}/{章节}.txt
 */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File chapterRoot() {
        return new File(XsApp.getInstance().getCacheDir(), "chapter");
    }

    private File chapterFile(int bookId, int chapter, String userId) {
        // For book 42, chapter 7 and user "abc", the path is cacheDir/chapter/uabc/42/7.txt. Save
        // and lookup must receive the same user id to meet at the same file.
        return new File(new File(new File(chapterRoot(), "u" + userId), String.valueOf(bookId)), chapter + ".txt");
    }

    public void saveChapter(int bookId, int seq, ChaperInfo chaperInfo, String userId) {
        // A null chapter or null content writes nothing and leaves any existing file untouched.
        if (chaperInfo == null || chaperInfo.content == null) {
            return;
        }
        File file = chapterFile(bookId, seq, userId);
        // Creates the user and book directories on the first save; FileOutputStream cannot create
        // a file in a missing directory.
        file.getParentFile().mkdirs();
        Writer writer = null;
        try {
            // The text is written as UTF-8, so readers of these files must decode it as UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(chaperInfo.content);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so getChapter does not report a truncated chapter as
            // cached.
            file.delete();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 已缓存的章节文件，没有缓存时为 null。
     */
    public File getChapter(int bookId, int chapter, String userId) {
        File file = chapterFile(bookId, chapter, userId);
        // A missing path or a directory is not a file, so the result is null.
        return file.isFile() ? file : null;
    }

    /**
     * 限免结束后删除所有用户缓存的这本书。
     */
    public void clearExpired(int bookId) {
        File[] userDirs = chapterRoot().listFiles();
        // listFiles returns null when the chapter root does not exist yet, meaning nothing has
        // been cached.
        if (userDirs == null) {
            return;
        }
        for (File userDir : userDirs) {
            PurchaseManager.deleteFile(new File(userDir, String.valueOf(bookId)));
        }
    }
}
