/*
 * Maps chapters to cache files under the app's files directory and fills those files by a blocking
 * download. The download splits one plain-text response into one file per chapter.
 * downloadChapters builds every path through getChapterFile, so the cache layout and the
 * downloader agree on the book id plus sequence naming. The class also opens the recharge page in
 * a web view.
 */
package com.evveza.adreader.service.api;

import android.app.Activity;
import android.content.Context;

import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.view.state.ReadStateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 章节接口：章节正文下载到本地缓存（files/book/书籍id/章节id.txt），以及购买页
 */
public class ChapterApi {
    /**
     * 章节重定位方式，由阅读配置下发，阅读页读取
     */
    public static int RelocateMode;

    private static final ChapterApi instance = new ChapterApi();

    public static ChapterApi instance() {
        return instance;
    }

    /**
     * 打开充值/开通会员页（type 1 会员）
     *
     * @param listener 接收购买结果的阅读页，结果经它在 ReadStateNotifier 的注册送达
     */
    public void startRechargeWebView(Activity activity, int type, String title, String url, ReadStateCallback.Listener listener) {
        WebViewActivity.showAndSetStatusBarColor(activity, url, title, "", "3B3B3B");
    }

    /**
     * 章节缓存文件；章节 id 为 书籍 id + 章节序号
     */
    public static File getChapterFile(Context context, int bookId, int chapterId) {
        // Example: bookId 1000 and chapterId 1003 give book/1000/1003.txt under getFilesDir().
        return new File(context.getFilesDir(), "book/" + bookId + "/" + chapterId + ".txt");
    }

    /**
     * 同步下载章节（/chapter/download.action，正文为 "序号-seq-正文" 以 "-chapter-" 相连）写入缓存，须在子线程调用：
     * size 0 为第 seq 章起的免费章节，否则为第 seq 章起 size 章中的付费章节（未购的购买，已购的不再扣费）
     *
     * @return 写入的章数
     * @throws IOException 网络错误，或服务器返回的不是章节（异常信息为服务器的提示）
     */
    public int downloadChapters(Context context, int bookId, int seq, int size) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("seq", String.valueOf(seq));
        params.put("size", String.valueOf(size));
        // requestText blocks on the network, so this must run off the main thread; a non-2xx reply
        // surfaces as an IOException from that call.
        String result = ApiEngine.requestText("/chapter/download.action", params);
        // A reply without the -seq- marker is treated as a server message, and its trimmed text
        // becomes the exception message.
        if (!result.contains("-seq-")) {
            throw new IOException(result.trim());
        }
        int count = 0;
        // Each piece has the form sequence-seq-body. A split limit of 2 keeps any later -seq-
        // inside the chapter text. Example: with bookId 1000, the piece "3-seq-Hello" writes Hello
        // to book/1000/1003.txt.
        for (String chapter : result.split("-chapter-")) {
            String[] parts = chapter.split("-seq-", 2);
            File file = getChapterFile(context, bookId, bookId + Integer.parseInt(parts[0].trim()));
            File dir = file.getParentFile();
            // If the directory is missing and mkdirs fails, the whole method stops, and chapters
            // written earlier in the loop stay on disk.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // FileOutputStream truncates an existing file, so a re-download replaces the cached
            // text, encoded as UTF-8.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(parts[1].getBytes(StandardCharsets.UTF_8));
            }
            // The count is the number of files written, which the server decides, not the size
            // argument.
            count++;
        }
        return count;
    }
}
