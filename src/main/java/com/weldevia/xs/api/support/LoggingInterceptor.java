/*
 * Logs each OkHttp call when the level is BODY: the method, URL and headers, then the request body
 * as UTF-8, and then the response code, final URL, elapsed milliseconds, headers and body. At
 * level NONE the request passes straight through and nothing is logged.
 */
package com.weldevia.xs.api.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp 拦截器：按 Level 记录请求和响应（BODY 时连同请求体、响应体）。
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile, so a setLevel call from another thread is seen by the next intercept running on an
     * OkHttp thread.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url() + "\n" + request.headers());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            logger.log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division truncates, so 1,999,999 ns is logged as 1ms.
        long ms = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + ms + "ms)\n" + response.headers());
        if (response.body() != null) {
            // peekBody reads a copy of the body, so the caller can still consume the response it
            // gets back.
            logger.log(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
