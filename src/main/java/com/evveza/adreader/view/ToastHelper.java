/*
 * Shows a toast from any thread, keeping only the latest one by cancelling the previous toast
 * before showing a new one.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示文字；任意线程可调，空文字不提示
 */
public class ToastHelper {
    /**
     * Shared across calls. It is read and written only inside r, which always runs on the main
     * thread.
     */
    private static Toast toast;

    /**
     * @param duration Toast.LENGTH_SHORT（0）或 Toast.LENGTH_LONG（1）
     */
    public static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Using the application context keeps the toast from holding a reference to an activity.
        Context app = context.getApplicationContext();
        Runnable r = () -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(app, msg, duration);
            toast.show();
        };
        // On the main thread the toast is shown at once; on any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
