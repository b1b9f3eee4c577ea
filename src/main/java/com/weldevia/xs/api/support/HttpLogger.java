/*
 * Writes each message it receives from LoggingInterceptor to Logcat at debug level, under the tag
 * HttpLogger.
 */
package com.weldevia.xs.api.support;

import android.util.Log;

/**
 * 把 OkHttp 的请求日志写到 Logcat。
 */
public class HttpLogger implements LoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogger", message);
    }
}
