/*
 * Sends HTTP requests over one shared OkHttpClient and turns JSON replies into ApiResponse
 * objects. request and requestText put parameters in the query string built by url.
 * postFormASyncWithTag sends them as a form body to a full address. The two asynchronous paths
 * share enqueue, which parses the body and passes results to deliver, either on the main looper or
 * on the OkHttp thread. A reply that parses goes to onResponse whatever its code; only transport,
 * HTTP status and parse problems go to onFailure.
 */
package com.evveza.adreader.service.api.base;

import android.os.Handler;
import android.os.Looper;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求引擎：地址取自 R.string.api_base_url，参数按 BookApiService 的 @Query 拼在 url 上，
 * 异步请求，回调切回主线程
 */
public class ApiEngine {
    /**
     * One client serves every call, so its connection pool and dispatcher threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread sends
     * the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param post     true 为 POST（空请求体），否则 GET
     * @param path     接口路径，如 "/user/update.action"
     * @param listener 可为 null（只上报不关心结果）
     */
    public static void request(boolean post, String path, Map<String, String> params, final ApiListener listener) {
        Request.Builder builder = new Request.Builder().url(url(path, params));
        if (post) {
            // This POST has an empty body with no content type; the parameters still travel in the
            // URL.
            builder.post(RequestBody.create(null, new byte[0]));
        }
        enqueue(builder.build(), listener, true);
    }

    /**
     * 表单 POST 到完整地址 url，请求打上 tag
     *
     * @param mainThread true 时回调切回主线程，否则在网络线程回调
     */
    public static void postFormASyncWithTag(String tag, String url, Map<String, String> params, ApiListener listener, boolean mainThread) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out instead of being sent as empty fields.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).tag(tag).post(body.build()).build(), listener, mainThread);
    }

    /**
     * 同步 GET，返回响应正文原文（如章节下载接口的纯文本），须在子线程调用；非 2xx 时抛 IOException
     */
    public static String requestText(String path, Map<String, String> params) throws IOException {
        // execute blocks the calling thread; try-with-resources closes the response on every exit,
        // including the thrown error.
        try (Response response = client.newCall(new Request.Builder().url(url(path, params)).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /**
     * 基础地址 + 路径，参数拼在 url 上
     */
    private static HttpUrl url(String path, Map<String, String> params) {
        String baseUrl = EvveZaApplication.getContext().getString(R.string.api_base_url);
        // newBuilder resolves path like a relative link, so a path starting with / replaces any
        // path part of the base address instead of being appended to it.
        HttpUrl.Builder urlBuilder = HttpUrl.get(baseUrl).newBuilder(path);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return urlBuilder.build();
    }

    private static void enqueue(Request request, final ApiListener listener, final boolean mainThread) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, -1, String.valueOf(e.getMessage()), mainThread);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx statuses are reported with the HTTP code and reason phrase.
                    if (!response.isSuccessful()) {
                        deliverFailure(listener, response.code(), response.message(), mainThread);
                        return;
                    }
                    // Gson returns null for an empty body, which is reported as a failure; a body
                    // that is not JSON throws and ends in the catch with code -1.
                    final ApiResponse apiResponse = new Gson().fromJson(response.body().string(), ApiResponse.class);
                    if (apiResponse == null) {
                        deliverFailure(listener, -1, "empty response", mainThread);
                    } else if (listener != null) {
                        // With a null listener, a successful reply is dropped.
                        deliver(() -> listener.onResponse(apiResponse), mainThread);
                    }
                } catch (Exception e) {
                    // When mainThread is false the listener runs inside this try, so an exception
                    // it throws comes back to the same listener through onFailure.
                    deliverFailure(listener, -1, String.valueOf(e.getMessage()), mainThread);
                } finally {
                    // Closing in finally releases the connection even when parsing or delivery
                    // throws.
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(ApiListener listener, int code, String msg, boolean mainThread) {
        if (listener != null) {
            deliver(() -> listener.onFailure(code, msg), mainThread);
        }
    }

    private static void deliver(Runnable runnable, boolean mainThread) {
        if (mainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
