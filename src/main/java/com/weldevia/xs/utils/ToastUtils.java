/*
 * Shows toasts from any thread by posting them to a Handler on the main looper, using the
 * application context so no Activity is held.
 */
package com.weldevia.xs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weldevia.xs.XsApp;

/**
 * Toast 提示，可在任意线程调用（切到主线程显示）
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so runnables posted from background threads
     * run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Null or empty text is dropped without showing anything.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // Even when called on the main thread, the toast is shown on a later message rather than
        // right away.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(XsApp.getInstance(), text, duration).show();
            }
        });
    }
}
