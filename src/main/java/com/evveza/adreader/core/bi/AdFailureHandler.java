/*
 * Builds string maps of book-related event fields and hands them to SourceTracer's singleton
 * trackEvent. The event name is the caller's event id, or a fixed page name such as "bookDetail"
 * or "listen", and the caller's action is the second argument. Numeric ids are converted with
 * String.valueOf, while string arguments go in unchanged, so a null pos, minutes or trace is
 * stored as a null map value. reportNewUserRead differs: it sends the stored user id and token
 * through ApiEngine instead of the tracker.
 */
package com.evveza.adreader.core.bi;

import android.content.Context;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 书籍相关的 BI 上报（书架推荐展示/点击、注册、详情、听书、打开阅读、新用户首读），经 SourceTracer 上报
 */
public class AdFailureHandler {

    /**
     * 书籍事件，如 "102" 注册赠书、"104" 书架推荐、"105" 推荐位
     *
     * @param action "show"、"click" 或 "reader"
     * @param pos    在列表中的位置
     */
    public static void reportBook(Context context, String eventId, String action, int bookId, String pos) {
        // bookId is sent as its decimal string, so 1024 becomes "1024"; pos goes in exactly as
        // given.
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("pos", pos);
        SourceTracer.getInstance().trackEvent(eventId, action, params);
    }

    public static void reportPage(Context context, String page, String action, int id, String ext) {
        // Unlike the other methods, the extras map comes from SourceTracer.buildExtras, which is
        // given the id, an empty string and ext.
        SourceTracer.getInstance().trackEvent(page, action, SourceTracer.getInstance().buildExtras(id, "", ext));
    }

    public static void reportBookDetail(Context context, int bookId, int bookType, int type, String action, String trace) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("bookType", String.valueOf(bookType));
        params.put("type", String.valueOf(type));
        params.put("trace", trace);
        SourceTracer.getInstance().trackEvent("bookDetail", action, params);
    }

    /**
     * 听书
     *
     * @param scene   1 听书入口，15 看视频解锁
     * @param minutes 解锁的分钟数，可为空
     */
    public static void reportListen(Context context, int bookId, int bookType, int scene, String action, String minutes, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("bookId", String.valueOf(bookId));
        params.put("bookType", String.valueOf(bookType));
        params.put("scene", String.valueOf(scene));
        params.put("minutes", minutes);
        params.put("source", source);
        SourceTracer.getInstance().trackEvent("listen", action, params);
    }

    public static void reportReadOpen(Context context) {
        // Opening the reader sends the fixed event "read"/"show" with an empty map rather than
        // null.
        SourceTracer.getInstance().trackEvent("read", "show", new HashMap<>());
    }

    /**
     * 新用户首次阅读，服务器据此发放新手奖励
     */
    public static void reportNewUserRead(Context context, int bookId, String bookName, ApiListener listener) {
        // User id and token are read from AppPrefs at call time, and the caller's listener is
        // passed straight to ApiEngine.
        Map<String, String> params = new HashMap<>();
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("bookId", String.valueOf(bookId));
        params.put("bookName", bookName);
        ApiEngine.request(false, "/read/newUser.action", params, listener);
    }
}
