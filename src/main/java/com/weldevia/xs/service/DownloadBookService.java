/*
 * Runs book downloads for the logged-in user as a started Android service, one book at a time.
 * startDownload packs a BookInfo and options into an Intent. onStartCommand then gets the chapter
 * list in one of three ways: new chapters since the last download, the full list from the server,
 * or the list already stored as JSON. Each way ends by handing a DownloadQueue item to
 * addToDownloadQueue. The head item runs in an AsyncTask on the thread pool, which fetches all
 * chapter text in one request, saves it and updates the greenDAO records. When the task finishes
 * on the main thread, it removes the item and posts an empty DownloadQueue through EventBus, which
 * starts the next item; the downloading, cancelled and updateMessage fields hold the state shared
 * across these steps.
 */
package com.weldevia.xs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.weldevia.xs.DateUtils;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.api.support.HttpLogger;
import com.weldevia.xs.api.support.LoggingInterceptor;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;
import com.weldevia.xs.bean.support.DownloadMessage;
import com.weldevia.xs.bean.support.DownloadProgress;
import com.weldevia.xs.bean.support.DownloadQueue;
import com.weldevia.xs.event.ExitReadEvent;
import com.weldevia.xs.event.MessageEvent;
import com.weldevia.xs.event.RefreshStatusEvent;
import com.weldevia.xs.manager.PurchaseManager;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.greendao.gen.NovelChapterListDao;
import com.weldevia.xs.greendao.gen.ReadBookUpdateInfoDao;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.LogUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class DownloadBookService extends Service {

    private String tag = DownloadBookService.class.getSimpleName();
    private BookDownInfoDao bookDownInfoDao;
    private NovelChapterListDao novelChapterListDao;
    private ReadBookUpdateInfoDao readBookUpdateInfoDao;

    /**
     * Pending and running items; the head is the one being downloaded, and it stays in the list
     * until onFinished removes it on the main thread.
     */
    public List<DownloadQueue> downloadQueues = new ArrayList<>();
    /**
     * True from the moment addToDownloadQueue starts the head until onFinished runs, so at most
     * one item downloads at a time.
     */
    public boolean downloading = false;
    /**
     * Once set by cancelDownload, each later runDownload returns -1 without downloading, and
     * onFinished empties the queue instead of starting the next item.
     */
    public boolean cancelled = false;
    private BookInfo bookInfo;
    private Subscription subscription;
    /**
     * Null means the download request carries no size parameter; otherwise the value is sent as
     * size and copied into the queue item as mPos.
     */
    private Integer chapterCount;
    private boolean isFree;
    /**
     * Chapter seq the download starts from; onStartCommand uses 1 when the extra is missing.
     */
    private int fromChapterIndex;
    private boolean isDuplicate;

    private static final String EXTRA_BOOK = "BOOK_ID";
    private static final String EXTRA_FROM_CHAPTER_INDEX = "FROM_CHAPTER_INDEX";
    /**
     * Carries chapterCount, not a status.
     */
    private static final String EXTRA_IF_STATUS = "if_status";
    private static final String EXTRA_IS_UPDATE = "is_update";
    private static final String EXTRA_IF_FREE = "if_free";
    private boolean isUpdate;
    private long startTime;
    private List<NovelChapterList> chapterList = new ArrayList<>();
    /**
     * Chapters that arrive from the server in the update or full-list path; these are what gets
     * queued in those paths.
     */
    private List<NovelChapterList> newChapterList = new ArrayList<>();
    private BookDownInfo bookDownInfo;
    private NovelChapterList novelChapterList;
    private ReadBookUpdateInfo readBookUpdateInfo;
    /**
     * Set to the marker text only by the update path; downloadChapters checks it and resets it to
     * empty.
     */
    private String updateMessage = "";

    /**
     * bookInfo travels as a Serializable extra under the BOOK_ID key; a null chapterCount is
     * allowed.
     */
    public static void startDownload(Context context, BookInfo bookInfo, int fromChapterIndex, Integer chapterCount, boolean isUpdate, boolean isFree) {
        Intent intent = new Intent(context, DownloadBookService.class);
        intent.putExtra(EXTRA_BOOK, bookInfo);
        intent.putExtra(EXTRA_FROM_CHAPTER_INDEX, fromChapterIndex);
        intent.putExtra(EXTRA_IS_UPDATE, isUpdate);
        intent.putExtra(EXTRA_IF_FREE, isFree);
        // Because chapterCount is an Integer, Java picks the Serializable overload, so a null
        // value can be stored here and reads back as the -1 default.
        intent.putExtra(EXTRA_IF_STATUS, chapterCount);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bookDownInfoDao = XsApp.getDaoInstant().getBookDownInfoDao();
        readBookUpdateInfoDao = XsApp.getDaoInstant().getReadBookUpdateInfoDao();
        novelChapterListDao = XsApp.getDaoInstant().getNovelChapterListDao();
        // Registration lets posted DownloadQueue objects reach addToDownloadQueue; onDestroy must
        // unregister, or the bus keeps a reference to the destroyed service.
        EventBus.getDefault().register(this);
        LoggingInterceptor logging = new LoggingInterceptor(new HttpLogger());
        logging.setLevel(LoggingInterceptor.Level.BODY);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by startService through startDownload.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system can pass when it restarts a sticky service, skips all work
        // for this start.
        if (intent != null) {
            try {
                bookInfo = (BookInfo) intent.getSerializableExtra(EXTRA_BOOK);
                fromChapterIndex = intent.getIntExtra(EXTRA_FROM_CHAPTER_INDEX, 1);
                // A missing extra and a null chapterCount both come back as -1 and are turned back
                // into null; a caller passing -1 itself also ends up with null.
                chapterCount = intent.getIntExtra(EXTRA_IF_STATUS, -1);
                if (chapterCount == -1) {
                    chapterCount = null;
                }
                isUpdate = intent.getBooleanExtra(EXTRA_IS_UPDATE, false);
                isFree = intent.getBooleanExtra(EXTRA_IF_FREE, false);
                if (bookInfo != null) {
                    // Three ways in: update fetches only new chapters, otherwise a stored chapter
                    // list is reused, or the full list is fetched when none is stored.
                    if (isUpdate) {
                        // The cutTime of the stored BookDownInfo row sets where the update begins;
                        // with no row for this user and book, unique() gives null, reading cutTime
                        // throws, and the catch below logs it without queuing anything.
                        subscription = ApiClient.getInstance().getUpdateChapters(bookInfo.id, UserSession.getOpenId(), UserSession.getToken(),
                                DateUtils.formatTime(XsApp.getDaoInstant().getBookDownInfoDao().queryBuilder().where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                        BookDownInfoDao.Properties.bookId.eq(bookInfo.getId())).unique().cutTime)
                        ).subscribe(new ApiSubscriber<ApiResponse<List<NovelChapterList>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<NovelChapterList>> response) {
                                super.onSuccess(response);
                                // isLogin false means the session was taken over elsewhere:
                                // credentials are blanked and the login screen is opened.
                                if (response.isLogin) {
                                    if (response.isSuccess()) {
                                        if (response.data.size() > 0) {
                                            newChapterList = response.data;
                                            updateMessage = "有更新的数据";
                                            List<NovelChapterList> list = new ArrayList<>();
                                            // New chapters are appended after the stored ones,
                                            // e.g. 100 stored plus 3 new gives 103 entries, stored
                                            // with seq 102 (size minus one).
                                            list = JsonUtils.getChapterList(bookInfo); //拿到之前存储的章节数据
                                            list.addAll(newChapterList); //把请求到的更新数据加入章节列表
                                            novelChapterList = novelChapterListDao.queryBuilder()
                                                    .where(NovelChapterListDao.Properties.openId.eq(UserSession.getOpenId())
                                                            , NovelChapterListDao.Properties.bookId.eq(bookInfo.getId())).unique();

                                            // The chapter row is replaced only if one already
                                            // exists; a missing row is not created in this path.
                                            if (novelChapterList != null) {
                                                novelChapterListDao.delete(novelChapterList);
                                                novelChapterListDao.insertOrReplace(new NovelChapterList(null, UserSession.getOpenId(),
                                                        bookInfo.id, list.size() - 1, null, null, 0, 0, false, JsonUtils.toJson(list)));
                                                //未阅读，设置为未读状态
                                            }
                                            // Records when this book last got an update,
                                            // refreshing the existing row for this user and book
                                            // or inserting one.
                                            readBookUpdateInfo = readBookUpdateInfoDao.queryBuilder()
                                                    .where(ReadBookUpdateInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                                            ReadBookUpdateInfoDao.Properties.bookId.eq(bookInfo.getId())).unique();
                                            if (readBookUpdateInfo != null) {
                                                readBookUpdateInfoDao.update(new ReadBookUpdateInfo(readBookUpdateInfo.getZizengId(),
                                                        UserSession.getOpenId(), bookInfo.getId(), bookInfo.chargeType,
                                                        bookInfo.seq, System.currentTimeMillis()
                                                ));
                                            } else {
                                                readBookUpdateInfoDao.insertOrReplace(new ReadBookUpdateInfo(null, UserSession.getOpenId(), bookInfo.getId(), bookInfo.chargeType,
                                                        bookInfo.seq, System.currentTimeMillis()
                                                ));
                                            }
                                            // The item is queued with only the new chapters, while
                                            // updateMessage still holds the marker set above.
                                            addToDownloadQueue(new DownloadQueue(bookInfo, fromChapterIndex,
                                                    chapterCount, newChapterList, isFree));
                                        } else {
                                            // An empty update list shows the server message and
                                            // queues nothing.
                                            ToastUtils.show(response.msg);
                                        }
                                    } else {
                                        ToastUtils.show(response.msg);
                                    }
                                } else {
                                    UserSession.setOpenId("");
                                    UserSession.setToken("");
                                    ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                    // NEW_TASK is required because the activity is started from a
                                    // service context rather than an activity.
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class).putExtra("TYPE", "书本下载").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            }

                            @Override
                            public void onFailure(String e) {
                                super.onFailure(e);
                            }
                        });
                    } else { //已经下载过的章节列表，不在又去请求一次数据，节省流量和时间
                        // This local variable hides the field of the same name; the field is not
                        // changed here.
                        NovelChapterList novelChapterList = XsApp.getDaoInstant().getNovelChapterListDao().queryBuilder().
                                where(NovelChapterListDao.Properties.openId.eq(UserSession.getOpenId()),
                                        NovelChapterListDao.Properties.bookId.eq(bookInfo.getId())).unique();
                        if (novelChapterList == null) {
                            subscription = ApiClient.getInstance().getChapterList(bookInfo.id, UserSession.getToken())
                                    .subscribe(new ApiSubscriber<ApiResponse<List<NovelChapterList>>>() {
                                        @Override
                                        public void onSuccess(ApiResponse<List<NovelChapterList>> response) {
                                            super.onSuccess(response);
                                            if (response.isLogin) {
                                                if (response.isSuccess()) {
                                                    // An empty chapter list shows the error and queues
                                                    // nothing.
                                                    if (response.data.size() > 0) {
                                                        newChapterList = new ArrayList<>();
                                                        newChapterList.addAll(response.data);
                                                        List<NovelChapterList> mList = new ArrayList<>();
                                                        for (NovelChapterList chapter : newChapterList) {
                                                            mList.add(chapter);
                                                        }
                                                        // The stored row is checked again when the callback
                                                        // runs, so a row written in the meantime is not
                                                        // overwritten.
                                                        if (novelChapterListDao.queryBuilder()
                                                                .where(NovelChapterListDao.Properties.openId.eq(UserSession.getOpenId()),
                                                                        NovelChapterListDao.Properties.bookId.eq(bookInfo.getId())
                                                                ).unique() == null) {
                                                            // The full list is stored as JSON with seq set to
                                                            // the last index, e.g. 50 chapters gives 49.
                                                            novelChapterListDao.insertOrReplace(new NovelChapterList(null, UserSession.getOpenId(),
                                                                    bookInfo.id, mList.size() - 1, null, null, 0, 0, false, JsonUtils.toJson(mList)));
                                                        }
                                                        addToDownloadQueue(new DownloadQueue(bookInfo, fromChapterIndex,
                                                                chapterCount, newChapterList, isFree));
                                                    } else {
                                                        ToastUtils.show("没有获取到章节信息");
                                                        ToastUtils.showLong("没有获取到章节信息");
                                                    }
                                                } else {
                                                    ToastUtils.show(response.msg);
                                                }
                                            } else {
                                                UserSession.setOpenId("");
                                                UserSession.setToken("");
                                                ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                                startActivity(new Intent(getApplicationContext(), LoginActivity.class).putExtra("TYPE", "书本下载").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                            }
                                        }

                                        @Override
                                        public void onFailure(String e) {
                                            super.onFailure(e);

                                        }
                                    });
                        } else {
                            // The stored JSON list is reused with no network call, and the item is
                            // queued right away on this thread.
                            startTime = System.currentTimeMillis();
                            Log.e("打印开始时间", String.valueOf(startTime));
                            chapterList = JsonUtils.getChapterList(bookInfo);
                            addToDownloadQueue(new DownloadQueue(bookInfo, fromChapterIndex, chapterCount, chapterList, isFree));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The start mode comes from the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a pending chapter-list request so its callbacks do not run after the
        // service is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted DownloadQueue, including the empty one sent when an item finishes, is delivered
     * to addToDownloadQueue on the main thread.
     */
    public static void postDownloadQueue(DownloadQueue downloadQueue) {
        EventBus.getDefault().post(downloadQueue);
    }

    public void postProgress(DownloadProgress progress) {
        EventBus.getDefault().post(progress);
    }

    /**
     * Only the message text reaches subscribers; the book id and flag in DownloadMessage are
     * dropped.
     */
    private void postMessage(DownloadMessage downloadMessage) {
        EventBus.getDefault().post(new MessageEvent(downloadMessage.message));
    }

    /**
     * 在主线程中加入下载队列，空闲时开始执行队首任务；bookId为0的空队列项只用于触发下一个任务。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadQueue downloadQueue) { //添加到缓存队列是MainThread
        // Every item resets the duplicate flag; the empty trigger item never goes into the
        // queue and only starts its head.
        isDuplicate = false;
        // Duplicates are matched on bookId alone, so a second request for a queued book is
        // rejected whatever its start or chapter range.
        for (int i = 0; i < downloadQueues.size(); i++) {
            if (downloadQueues.get(i).bookId == downloadQueue.bookId) {
                LogUtils.debug("addToDownloadQueue:" + "exists");
                isDuplicate = true;
                break;
            }
        }
        if (isDuplicate) {
            ToastUtils.showLong("当前缓存任务已存在,等待下载中");
        } else {
            // Only items with a positive bookId are stored, so the empty item sent after a finish
            // never enters the queue.
            if (downloadQueue.bookId > 0) {
                downloadQueues.add(downloadQueue);
                LogUtils.debug("addToDownloadQueue:" + downloadQueue.bookId);
                ToastUtils.showLong("成功加入缓存队列");
            }
            // Starts the head only when idle. For example, with A running and B added, B waits;
            // when A finishes, onFinished removes A, the empty item arrives here and B starts.
            if (downloadQueues.size() > 0 && !downloading) {
                ToastUtils.show("开始下载");
                downloading = true;
                executeDownload(downloadQueues.get(0));
            }
        }
    }

    public synchronized void executeDownload(final DownloadQueue downloadQueue) {
        // The params are not used; the Integer result reaches onPostExecute but only as the
        // argument passed on to super there.
        new AsyncTask<Integer, DownloadProgress, Integer>() { //输入，进度，返回
            // The item's values are copied into task fields when the task is created, before it
            // runs on the worker thread.
            int bookId = downloadQueue.bookId;
            Integer start = downloadQueue.start;
            BookInfo bookInfo = downloadQueue.bookInfo;
            Integer mPos = downloadQueue.mPos;
            List<NovelChapterList> novelChapterLists = downloadQueue.novelChapterLists;
            boolean isFree = downloadQueue.isFree;

            //这个方法应该在UI线程中调用
            @Override
            protected void onPostExecute(Integer integer) {
                // Runs on the main thread, so the queue and flag updates in onFinished do not race
                // with addToDownloadQueue.
                onFinished(integer);
            }

            @Override
            protected Integer doInBackground(Integer... params) {
                return runDownload(params);
            }

            protected Integer runDownload(Integer... params) {
                // -1 marks a cancelled, offline or empty item; downloadChapters returns 0 on each
                // of its paths.
                Integer result = 0;
                if (cancelled) { // 已经取消
                    result = -1;
                } else if (!NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
                    onNetworkError();
                    result = -1;
                } else {
                    // An item with bookId 0 gives -1 without any request.
                    return bookId == 0 ? -1 : downloadChapters();
                }

                return result;
            }

            protected void onFinished(Integer integer) {
                super.onPostExecute(integer);
                // Removing the item and clearing downloading must happen before the empty item is
                // posted, or addToDownloadQueue would still see the old head or a busy flag.
                downloadQueue.isFinish = true;
                downloadQueues.remove(downloadQueue);
                downloading = false;
                if (!cancelled) {
                    postDownloadQueue(new DownloadQueue());
                } else {
                    downloadQueues.clear();
                }
            }

            // Marks the item cancelled and sends the network error text to subscribers; the return
            // value is always null.
            Void onNetworkError() {
                downloadQueue.isCancel = true;
                postMessage(new DownloadMessage(bookInfo.id, "网络异常，取消下载", true));
                return null;
            }

            // 多章节下载
            int downloadChapters() {
                // The item queued by the update path downloads nothing and clears the marker that
                // path set, so later items download again.
                if (!updateMessage.equals("有更新的数据")) {
                    InputStream inputStream = null;
                    try {
                        ResponseBody response;
                        // With mPos null the request leaves out size; e.g. bookId 12, start 1 and
                        // mPos 20 add "&seq=1&size=20" before recordId.
                        if (mPos == null) {
                            response = ApiClient.getInstance().downloadFile("/chapter/download.action" +
                                    "?bookId=" + bookInfo.getId() + "&token=" + UserSession.getToken() + "&seq=" + start
                                    + "&recordId=" + UserSession.getRecordId());
                        } else {
                            response = ApiClient.getInstance().downloadFile("/chapter/download.action" +
                                    "?bookId=" + bookInfo.getId() + "&token=" + UserSession.getToken() + "&seq=" + start + "&size="
                                    + mPos + "&recordId=" + UserSession.getRecordId());
                        }
                        if (response != null) {
                            inputStream = response.byteStream();
                            // The whole body is read into memory as text before any chapter is
                            // parsed.
                            String result = readStream(inputStream);
                            if (StringUtils.isNotEmpty(result)) {
                                // Chapters are separated by "-chapter-", and each one holds its
                                // seq and text joined by "-seq-"; e.g. "3-seq-A-chapter-4-seq-B"
                                // saves seq 3 and seq 4.
                                if (result.contains("-seq-")) {
                                    if (novelChapterLists != null) {
                                        String results[] = result.split("-chapter-");
                                        for (int i = 0; i < results.length; i++) {
                                            String resultSeq[] = results[i].split("-seq-");
                                            PurchaseManager.getInstance().saveChapter(bookInfo.id, Integer.valueOf(resultSeq[0]), resultSeq[1], UserSession.getOpenId());
                                            // For chargeType 1 each chapter from index chargeSince
                                            // onward is given status 1; otherwise only the
                                            // downloaded chapter is, at index seq minus one, when
                                            // seq is at least chargeSince (seq 5 with chargeSince
                                            // 3 sets index 4).
                                            if (bookInfo.chargeType == 1) {
                                                for (int m = bookInfo.chargeSince; m < novelChapterLists.size(); m++) {
                                                    novelChapterLists.get(m).status = 1;
                                                }
                                            } else {
                                                if (Integer.valueOf(resultSeq[0]) >= bookInfo.getChargeSince()) {
                                                    novelChapterLists.get(Integer.valueOf(resultSeq[0]) - 1).status = 1;
                                                }
                                            }

                                        }
                                        // Only the JSON list is replaced; the row's id, seq, name
                                        // and other fields are written back unchanged.
                                        novelChapterList = novelChapterListDao.queryBuilder()
                                                .where(NovelChapterListDao.Properties.openId.eq(UserSession.getOpenId()),
                                                        NovelChapterListDao.Properties.bookId.eq(bookInfo.getId())).unique();
                                        if (novelChapterList != null) {
                                            novelChapterListDao.update(new NovelChapterList(novelChapterList.zizengId,
                                                    novelChapterList.openId, novelChapterList.bookId,
                                                    novelChapterList.getSeq(), novelChapterList.getChapterName(), novelChapterList.getStatus(), novelChapterList.getChargeType(),
                                                    novelChapterList.getChargeSince(), novelChapterList.getIsRead(), JsonUtils.toJson(novelChapterLists)));
                                        }

                                        // The count grows by the chapters in this response, e.g.
                                        // 10 stored plus 5 received gives 15; the stored free flag
                                        // is overwritten only when this item is free.
                                        bookDownInfo = bookDownInfoDao.queryBuilder()
                                                .where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId())
                                                        , BookDownInfoDao.Properties.bookId.eq(bookInfo.getId())).unique();
                                        if (bookDownInfo != null) {
                                            int size = Arrays.asList(results).size() + bookDownInfo.getSize();
                                            if (isFree) {
                                                bookDownInfoDao.update(new BookDownInfo(bookDownInfo.getZizengId(),
                                                        UserSession.getOpenId(), bookDownInfo.getBookId(), isFree, bookDownInfo.getBookInfo(), size, System.currentTimeMillis()));
                                            } else {
                                                bookDownInfoDao.update(new BookDownInfo(bookDownInfo.getZizengId(),
                                                        UserSession.getOpenId(), bookDownInfo.getBookId(), bookDownInfo.getIsFree(), bookDownInfo.getBookInfo(), size, System.currentTimeMillis()));
                                            }

                                        } else {
                                            // With no row yet, the count starts at the number of
                                            // chapters just received.
                                            bookDownInfoDao.insertOrReplace(new BookDownInfo(null, UserSession.getOpenId(), bookInfo.id, isFree,
                                                    bookInfo, Arrays.asList(results).size(), System.currentTimeMillis()));
                                        }

                                        // Success messages are sent to subscribers: the completion
                                        // text, a status refresh and an ExitReadEvent.
                                        postMessage(new DownloadMessage("缓存完成"));
                                        EventBus.getDefault().post(new RefreshStatusEvent());
                                        EventBus.getDefault().post(new ExitReadEvent());
                                    }
                                } else {
                                    // These failure paths only mark the item here on the worker
                                    // thread; onFinished frees the queue on the main thread.
                                    postMessage(new DownloadMessage(result));
                                    downloadQueue.isFinish = true;
                                }
                            } else {
                                // An empty body is reported as a failed download.
                                postMessage(new DownloadMessage("下载失败"));
                                downloadQueue.isFinish = true;
                            }
                        } else {
                            postMessage(new DownloadMessage("下载失败"));
                            downloadQueue.isFinish = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("下载异常", e.toString());
                        postMessage(new DownloadMessage("下载失败"));
                        downloadQueue.isFinish = true;
                    }
                } else {
                    // Clearing the marker means only one item is skipped for each update fetch.
                    updateMessage = "";
                }
                return 0;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); //并行线程池，替代AsyncTask.execute的串行队列
    }

    /**
     * Only the flag is set: a download already in progress runs to the end, and then onFinished
     * empties the queue.
     */
    public void cancelDownload() {
        cancelled = true;
    }


    /**
     * Decodes the stream as UTF-8 line by line and ends each line with "\n", so CRLF line ends
     * become "\n" and the result always ends with a newline. If an IOException occurs partway
     * through, the text read up to that point is returned.
     */
    public String readStream(InputStream is) {
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer sb = null;
        try {
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);
            String str;
            sb = new StringBuffer("");

            while ((str = br.readLine()) != null) {
                sb.append(str).append("\n");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens here whether reading worked or failed; the raw stream is closed
            // first, then the reader.
            if (isr != null) {
                try {
                    is.close();
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
