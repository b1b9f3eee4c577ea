/*
 * Downloads whole books for offline reading through the bound DownloadTask binder. download queues
 * a run on a single-thread executor, so one book downloads at a time while the others wait in
 * STATUS_WAITING. run first fetches the free chapters, then the paid chapters in batches of at
 * most BATCH_SIZE, and it measures progress by counting consecutive chapter files cached on disk.
 * statusMap is shared between binder calls and the worker thread, and it is also how a pause
 * reaches the worker, which checks it between batches. Each status change is snapshotted on the
 * calling thread and then posted to the main looper, which hands it to the listeners registered
 * for that book.
 */
package com.evveza.adreader.service.download.book;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evveza.adreader.service.api.ChapterApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 整本书离线下载服务（绑定使用）：按章节序号依次经 ChapterApi 下载到本地章节缓存，一次只下一本，其余排队；
 * 状态变化回调给按页面登记的监听（主线程）
 */
public class DLBookService extends Service {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FINISHED = 4;
    public static final int STATUS_FAILED = 5;

    /**
     * Upper bound on chapters per paid request; the last batch is trimmed to what remains, e.g. 45
     * chapters with 40 cached asks for 5.
     */
    private static final int BATCH_SIZE = 20;

    private final DownloadTask binder = new DownloadTask();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so queued books run one after another in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Concurrent because the worker thread writes statuses while binder calls read and write them;
     * a book with no entry counts as STATUS_NONE.
     */
    private final Map<Integer, Integer> statusMap = new ConcurrentHashMap<>();
    /**
     * listenerBooks and listeners share the same owner keys, so each owner watches exactly one
     * book; both maps are guarded by the service monitor.
     */
    private final Map<Object, Integer> listenerBooks = new HashMap<>();
    private final Map<Object, DownloadListener> listeners = new HashMap<>();

    /**
     * 下载状态监听；chapterId 为已连续下载到的章节 id，status 为 STATUS_*
     */
    public interface DownloadListener {
        void onDownloadChange(int bookId, int chapterId, int chapterCount, int status);

        /**
         * 一次下载结束（完成、暂停或失败），msg 提示给用户
         */
        void onDownloadResponse(int bookId, int chapterId, int chapterCount, int status, String msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts the running download and drops the books still queued, whose
        // statuses stay as they were.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * 从第一章起连续已缓存的章数
     */
    private int cachedCount(int bookId, int chapterCount) {
        // Chapter ids are bookId plus the chapter's 1-based index, so for book 1000 the scan
        // checks files 1001, 1002, ... and stops at the first missing one. A chapterCount of zero
        // or less removes the upper bound, which getDownloadedChapterId relies on.
        int count = 0;
        while ((chapterCount <= 0 || count < chapterCount)
                && ChapterApi.getChapterFile(this, bookId, bookId + count + 1).exists()) {
            count++;
        }
        return count;
    }

    private void run(int bookId, String bookName, int chapterCount) {
        // Only a book still in STATUS_WAITING proceeds; a book paused while queued, or any run
        // whose book has already moved on to another status, returns here without notifying.
        if (statusMap.get(bookId) == null || statusMap.get(bookId) != STATUS_WAITING) {
            return;
        }
        statusMap.put(bookId, STATUS_DOWNLOADING);
        notifyChange(bookId, chapterCount);
        try {
            int done = cachedCount(bookId, chapterCount);
            // Counting resumes from the first missing chapter, so chapters cached by an earlier or
            // paused run are not fetched again.
            if (done < chapterCount) {
                // 免费章节只随 size 0 下发，按批（size > 0）只下发付费章节：先取免费章节；没有时服务器回的提示由付费批次再报
                try {
                    ChapterApi.instance().downloadChapters(this, bookId, done + 1, 0);
                } catch (IOException ignored) {
                }
                // Re-counting from disk picks up whatever free chapters the size-0 request saved;
                // an IOException from that request is swallowed so the paid batches still run.
                done = cachedCount(bookId, chapterCount);
            }
            while (done < chapterCount) {
                // A pause only takes effect here, between batches: a batch already in flight
                // finishes first, and the chapters saved so far stay on disk for a later resume.
                if (statusMap.get(bookId) != STATUS_DOWNLOADING) {
                    notifyResponse(bookId, chapterCount, "《" + bookName + "》已暂停下载");
                    return;
                }
                int saved = ChapterApi.instance().downloadChapters(this, bookId, done + 1, Math.min(BATCH_SIZE, chapterCount - done));
                int next = cachedCount(bookId, chapterCount);
                // Progress is judged by the on-disk count. A batch that saves nothing, or that
                // does not extend the consecutive run, fails the book with a message naming the
                // first missing chapter, e.g. chapter 41 when 40 are cached.
                if (saved == 0 || next <= done) {
                    throw new IOException("第" + (done + 1) + "章下载失败");
                }
                done = next;
                notifyChange(bookId, chapterCount);
            }
            statusMap.put(bookId, STATUS_FINISHED);
            notifyResponse(bookId, chapterCount, "《" + bookName + "》下载完成");
        } catch (Exception e) {
            statusMap.put(bookId, STATUS_FAILED);
            notifyResponse(bookId, chapterCount, "下载失败：" + e.getMessage());
        }
    }

    private void notifyChange(final int bookId, final int chapterCount) {
        // Chapter id and status are read on the caller's thread before posting, so listeners
        // receive the state at the moment of the change even if the worker moves on before the
        // main thread runs.
        final int chapterId = binder.getDownloadedChapterId(bookId);
        final int status = binder.getStatus(bookId);
        handler.post(() -> {
            // listenersOf builds a fresh list under the lock on the main thread, so the callbacks
            // run on a copy without holding the lock.
            for (DownloadListener listener : listenersOf(bookId)) {
                listener.onDownloadChange(bookId, chapterId, chapterCount, status);
            }
        });
    }

    private void notifyResponse(final int bookId, final int chapterCount, final String msg) {
        final int chapterId = binder.getDownloadedChapterId(bookId);
        final int status = binder.getStatus(bookId);
        handler.post(() -> {
            for (DownloadListener listener : listenersOf(bookId)) {
                listener.onDownloadResponse(bookId, chapterId, chapterCount, status, msg);
            }
        });
    }

    private synchronized List<DownloadListener> listenersOf(int bookId) {
        List<DownloadListener> list = new ArrayList<>();
        for (Map.Entry<Object, Integer> entry : listenerBooks.entrySet()) {
            // Collects every owner registered for this book, since several pages may watch the
            // same book.
            if (entry.getValue() == bookId) {
                list.add(listeners.get(entry.getKey()));
            }
        }
        return list;
    }

    public class DownloadTask extends Binder {

        /**
         * 按页面登记监听，同一页面再次登记时替换
         */
        public void addListener(Context owner, int bookId, DownloadListener listener) {
            synchronized (DLBookService.this) {
                // Both maps change under the same monitor that listenersOf takes, so a
                // notification never sees an owner in one map but not in the other.
                listenerBooks.put(owner, bookId);
                listeners.put(owner, listener);
            }
        }

        public void removeListener(Context owner) {
            synchronized (DLBookService.this) {
                listenerBooks.remove(owner);
                listeners.remove(owner);
            }
        }

        public int getStatus(int bookId) {
            Integer status = statusMap.get(bookId);
            return status == null ? STATUS_NONE : status;
        }

        public boolean isAllDownloaded(int bookId, int chapterCount) {
            // A non-positive chapterCount always gives false.
            return chapterCount > 0 && cachedCount(bookId, chapterCount) >= chapterCount;
        }

        /**
         * 阅读页菜单上的下载文字
         */
        public String getDownloadText(int bookId, int chapterCount) {
            if (isAllDownloaded(bookId, chapterCount)) {
                return "已下载";
            }
            int status = getStatus(bookId);
            if (status == STATUS_DOWNLOADING || status == STATUS_WAITING) {
                // Shows the consecutive cached chapters over the total, e.g. 12 of 45; a queued
                // book shows its progress as well.
                return "下载中 " + cachedCount(bookId, chapterCount) + "/" + chapterCount;
            }
            return status == STATUS_PAUSED || status == STATUS_FAILED ? "继续下载" : "下载全本";
        }

        /**
         * 开始下载；已在下载或排队中的书不重复加入
         */
        public void download(final int bookId, final String bookName, final int chapterCount) {
            int status = getStatus(bookId);
            if (status == STATUS_DOWNLOADING || status == STATUS_WAITING) {
                return;
            }
            // WAITING is set before the task is queued, so a second tap or switchStatus sees the
            // book as active and does not queue it twice.
            statusMap.put(bookId, STATUS_WAITING);
            notifyChange(bookId, chapterCount);
            executor.execute(() -> run(bookId, bookName, chapterCount));
        }

        /**
         * 从第一章起连续已下载到的章节 id，没有时为 0
         */
        public int getDownloadedChapterId(int bookId) {
            int count = cachedCount(bookId, 0);
            // For example, 12 cached chapters of book 1000 give chapter id 1012; the unbounded
            // scan counts every consecutive cached file.
            return count == 0 ? 0 : bookId + count;
        }

        /**
         * 下载状态（STATUS_*）的说明文字
         */
        public String getStatusDesc(int bookId, int status) {
            // The text depends only on status; any value not listed, including STATUS_NONE, falls
            // through to the default.
            switch (status) {
                case STATUS_WAITING:
                    return "等待下载";
                case STATUS_DOWNLOADING:
                    return "下载中";
                case STATUS_PAUSED:
                    return "已暂停";
                case STATUS_FINISHED:
                    return "已下载";
                case STATUS_FAILED:
                    return "下载失败";
                default:
                    return "下载";
            }
        }

        /**
         * 下载中或排队中则暂停，否则开始下载
         */
        public void switchStatus(int bookId, String bookName, int chapterCount) {
            int status = getStatus(bookId);
            if (status == STATUS_DOWNLOADING || status == STATUS_WAITING) {
                // Pausing only changes the status: a queued book is skipped when its turn comes,
                // and a running book stops at its next batch check.
                statusMap.put(bookId, STATUS_PAUSED);
                notifyChange(bookId, chapterCount);
            } else {
                download(bookId, bookName, chapterCount);
            }
        }
    }
}
