/*
 * Holds one app-wide binding to DLBookService and exposes its DownloadTask binder to pages. Each
 * getInstance call binds if not already bound, using the application context so the binding is not
 * tied to any page. The binder arrives later in onServiceConnected, so task stays null for a while
 * after the first bind. Listener registration during that window is dropped without notice.
 * release unbinds and clears the state, and the next getInstance binds again.
 */
package com.evveza.adreader.core.book;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.download.book.DLBookService;

/**
 * 整书下载服务（DLBookService）在应用侧的入口：首次使用时绑定服务，页面经它登记下载进度监听
 */
public class DownloadManager {
    private static DownloadManager instance;
    private DLBookService.DownloadTask task;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            task = (DLBookService.DownloadTask) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            task = null;
        }
    };
    private boolean bound;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.bind();
        return instance;
    }

    private void bind() {
        if (!bound) {
            Context context = EvveZaApplication.getContext();
            // bound records the return value of bindService, so when binding fails a later
            // getInstance tries again.
            bound = context.bindService(new Intent(context, DLBookService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 服务还没连上时为 null
     */
    public DLBookService.DownloadTask getDownloadTask() {
        return task;
    }

    public void registerListener(Activity owner, int bookId, DLBookService.DownloadListener listener) {
        if (task != null) {
            task.addListener(owner, bookId, listener);
        }
    }

    public void unregisterListener(Activity owner) {
        if (task != null) {
            task.removeListener(owner);
        }
    }

    /**
     * 首页销毁时解绑服务（仍在下载时服务自己保持运行）
     */
    public void release() {
        if (bound) {
            EvveZaApplication.getContext().unbindService(connection);
            bound = false;
            // task is cleared here because an explicit unbind does not trigger
            // onServiceDisconnected.
            task = null;
        }
    }
}
