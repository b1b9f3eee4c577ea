/*
 * Sends each tracked event as one request to the event path, or holds it in an in-memory list when
 * getNetworkType returns 0 or the send fails with code -1. init and onNetworkConnected both flush
 * that list by sending every held event again. The build methods only assemble parameter maps and
 * trace strings; they send nothing.
 */
package com.evveza.adreader.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.PageJumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BI 事件追踪：按资源位 id（页面-模块-位置，如 "30-2-1"）上报展示/点击，并生成随页面跳转传递的来源串 trace。
 * 无网络或连不上服务器时事件先留在内存，网络恢复（onNetworkConnected）或 init 时补报。
 */
public class SourceTracer {
    private static final String PATH_EVENT = "/bi/event.service";
    private static final SourceTracer instance = new SourceTracer();
    /**
     * Guarded by this instance's monitor in queue and flush; it lives only in memory, so held
     * events are lost when the process ends.
     */
    private final List<Map<String, String>> pending = new ArrayList<>();

    public static SourceTracer getInstance() {
        return instance;
    }

    /**
     * 补报此前未送出的事件
     */
    public void init() {
        flush();
    }

    public void onNetworkConnected() {
        flush();
    }

    /**
     * @param action "show" 或 "click"
     * @param extras 附加参数，可为空
     */
    public void trackEvent(String resId, String action, Map<String, ?> extras) {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                // Null extra values become empty strings.
                params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        // Set after the extras, so these keys replace any extra with the same name.
        params.put("resId", resId);
        params.put("action", action);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        Context context = EvveZaApplication.getContext();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("session", EvveZaApplication.getInstance().getSessionToken());
        // A network type of 0 queues the event without trying to send it.
        if (PageJumpUtil.getNetworkType(context) == 0) {
            queue(params);
        } else {
            send(params);
        }
    }

    /**
     * 事件参数：id（书籍/跳转位 id），from（来源），ext（附加）
     */
    public Map<String, String> buildExtras(int id, String from, String ext) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // A null from or ext becomes an empty string, so the map always holds all three keys.
        params.put("from", from == null ? "" : from);
        params.put("ext", ext == null ? "" : ext);
        return params;
    }

    /**
     * 同 buildExtras，再并入 extra 里的参数
     */
    public Map<String, String> buildParamsWithMap(int id, String from, Map<String, ?> extra) {
        Map<String, String> params = buildExtras(id, from, "");
        if (extra != null) {
            for (Map.Entry<String, ?> entry : extra.entrySet()) {
                // Unlike trackEvent, a null value here becomes the text "null", and extra keys can
                // replace id, from or ext.
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * 推书曝光/点击参数：书籍 id、来源串，再并入 params
     */
    public Map<String, String> buildTraceMap(int bookId, String trace, Map<?, ?> params) {
        Map<String, String> map = buildExtras(bookId, trace, "");
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Keys and values both go through String.valueOf, so a null key becomes "null".
                map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    /**
     * 来源串：上级来源串后接 "资源位:id"，以 "/" 分隔，如 buildTrace("19", "19-1-1", "42") 为 "19/19-1-1:42"
     */
    public String buildTrace(String parentTrace, String resId, String id) {
        String node = resId + ":" + id;
        // buildTrace(null, "30-2-1", "7") and buildTrace("", "30-2-1", "7") both give "30-2-1:7".
        return TextUtils.isEmpty(parentTrace) ? node : parentTrace + "/" + node;
    }

    /**
     * 同 buildTrace，params 以 JSON 接在 "#" 之后
     */
    public String buildTrace(String parentTrace, String resId, String id, Map<?, ?> params) {
        String trace = buildTrace(parentTrace, resId, id);
        // A null or empty map adds no "#" and returns the plain trace.
        return params == null || params.isEmpty() ? trace : trace + "#" + PageJumpUtil.toJson(params);
    }

    private void send(final Map<String, String> params) {
        ApiEngine.request(true, PATH_EVENT, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public void onFailure(int code, String msg) {
                // 只有连不上（-1）才留待补报；服务器拒收的不再重发
                if (code == -1) {
                    queue(params);
                }
            }
        });
    }

    private synchronized void queue(Map<String, String> params) {
        pending.add(params);
    }

    private void flush() {
        List<Map<String, String>> events;
        synchronized (this) {
            // Copies and clears under the lock, then sends outside it. A -1 failure calls queue,
            // which adds to the fresh list instead of the one being iterated, and no request runs
            // while the lock is held.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Map<String, String> params : events) {
            send(params);
        }
    }
}
