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
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param post     true 为 POST（空请求体），否则 GET
     * @param path     接口路径，如 "/user/update.action"
     * @param listener 可为 null（只上报不关心结果）
     */
    public static void request(boolean post, String path, Map<String, String> params, final ApiListener listener) {
        String baseUrl = EvveZaApplication.getContext().getString(R.string.api_base_url);
        HttpUrl.Builder urlBuilder = HttpUrl.get(baseUrl).newBuilder(path);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (post) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(listener, response.code(), response.message());
                        return;
                    }
                    final ApiResponse apiResponse = new Gson().fromJson(response.body().string(), ApiResponse.class);
                    if (apiResponse == null) {
                        deliverFailure(listener, -1, "empty response");
                    } else if (listener != null) {
                        mainHandler.post(() -> listener.onResponse(apiResponse));
                    }
                } catch (Exception e) {
                    deliverFailure(listener, -1, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(ApiListener listener, int code, String msg) {
        if (listener != null) {
            mainHandler.post(() -> listener.onFailure(code, msg));
        }
    }
}
