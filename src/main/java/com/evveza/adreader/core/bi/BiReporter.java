/*
 * Sends device, login and reading-time reports to server endpoints through ApiEngine, and adds a
 * channel's built-in book to the shelf or syncs it. init must run first so that the device id read
 * by deviceParams has been generated. The activation, login and home reports all start from that
 * shared map and add their own keys. Persistent state lives in AppPrefs: the device id, user id
 * and token, the built-in-book-obtained flag and the books recorded as synced to the cloud shelf.
 * Every ApiEngine request here passes a null listener; only the two shelf calls react to their
 * outcome.
 */
package com.evveza.adreader.core.bi;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.util.LogUtil;
import com.weldevia.xs.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * BI上报：激活、登录、阅读/听书时长（走 xs 的对应接口），以及登录后领取、同步渠道内置书
 */
public class BiReporter {

    /**
     * 初始化上报：首次运行时生成设备id
     */
    public static void init(Context context) {
        // A random UUID is generated only when none is stored, so later calls keep the same id.
        if (TextUtils.isEmpty(AppPrefs.getDeviceId(context))) {
            AppPrefs.setDeviceId(context, UUID.randomUUID().toString());
        }
    }

    /**
     * 上报下载激活（/install/log.service），带上内置书籍
     */
    public static void reportActivate(Context context, String siteId, String bookId, String bookName) {
        // Activation sends the site id under the key distributorsId, while the login and home
        // reports send it as disId.
        Map<String, String> params = deviceParams(context, bookId, bookName);
        params.put("distributorsId", siteId);
        ApiEngine.request(false, "/install/log.service", params, null);
    }

    /**
     * 上报登录/活跃（/activeUser/log.action）
     */
    public static void reportLogin(Context context, String siteId, String bookId, String bookName) {
        Map<String, String> params = deviceParams(context, bookId, bookName);
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("disId", siteId);
        ApiEngine.request(false, "/activeUser/log.action", params, null);
    }

    /**
     * 首页展示后的活跃上报（/activeUser/log.action，scene=home）
     */
    public static void reportHomeActive(Context context, String siteId, String bookId, String bookName) {
        Map<String, String> params = deviceParams(context, bookId, bookName);
        params.put("openId", AppPrefs.getUserId(context));
        params.put("token", AppPrefs.getUserToken(context));
        params.put("disId", siteId);
        params.put("scene", "home");
        ApiEngine.request(false, "/activeUser/log.action", params, null);
    }

    /**
     * 登录后把渠道内置书加入书架（书籍 id 为空或已领取过时不做）
     */
    public static void loadBuiltinBook(Context context, String siteId, String bookId, String bookName) {
        // The isEmpty check is needed because TextUtils.isDigitsOnly returns true for an empty
        // string. A non-numeric id such as "12a" is also skipped.
        if (TextUtils.isEmpty(bookId) || !TextUtils.isDigitsOnly(bookId) || AppPrefs.isBuiltinBookObtained(context)) {
            return;
        }
        ShelfApi.instance().getBookIntoBookShelf(context, bookId, null, (code, data) -> {
            // The obtained flag is set only when the callback gets non-null data, so a failed
            // attempt is retried on the next call.
            if (data != null) {
                AppPrefs.setBuiltinBookObtained(context);
            }
        });
    }

    /**
     * 把书架上的内置书及其进度同步到云书架
     */
    public static void syncBuiltinBook(Context context, String siteId, String bookId, String bookName) {
        if (TextUtils.isEmpty(bookId) || !TextUtils.isDigitsOnly(bookId)) {
            return;
        }
        // The digit check above lets parseInt run. The book must already be on the local shelf,
        // otherwise nothing is sent.
        final BookShelfItem item = BookShelfManager.getInstance().getBook(Integer.parseInt(bookId));
        if (item == null) {
            return;
        }
        CloudyBookShelfApi.instance().updateCloudyShelf(context, new CloudyBookReportBean(item), item.getBookId(), item.getChapterIndex(),
                item.getDisplayOffset(), LogUtil.getCurrentTime(), item.getSource(), new ApiListener() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // Only a zero response code records the book id in AppPrefs as synced;
                        // failures leave no record.
                        if (response.getCode() == 0) {
                            AppPrefs.addCloudyShelfBook(context, item.getBookId());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * 上报阅读、听书时长（/read/addTime.action），签名同 xs：nonce#timestamp 的哈希转大写；都为 0 时不上报
     */
    public static void reportDuration(Context context, int readSeconds, int listenSeconds) {
        // The report is skipped only when both values are zero or negative. With readSeconds 30
        // and listenSeconds 0 it still goes out, with listenTime "0".
        if (readSeconds <= 0 && listenSeconds <= 0) {
            return;
        }
        // The first 16 characters of a UUID string include its first two hyphens.
        String nonce = UUID.randomUUID().toString().substring(0, 16);
        long timestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getUserToken(context));
        params.put("openId", AppPrefs.getUserId(context));
        params.put("time", String.valueOf(readSeconds));
        params.put("listenTime", String.valueOf(listenSeconds));
        params.put("nonce", nonce);
        params.put("timestamp", String.valueOf(timestamp));
        // The signed text joins nonce and millisecond timestamp with '#': nonce "ab12" and
        // timestamp 1234 give "ab12#1234".
        params.put("sign", HashUtils.hash(nonce + "#" + timestamp).toUpperCase());
        ApiEngine.request(true, "/read/addTime.action", params, null);
    }

    /**
     * Shared base for the activation and login reports. The generated device id goes under "imsi",
     * the value from getOaid under "imei", and umToken is always an empty string.
     */
    private static Map<String, String> deviceParams(Context context, String bookId, String bookName) {
        Map<String, String> params = new HashMap<>();
        params.put("imsi", AppPrefs.getDeviceId(context));
        params.put("imei", AppPrefs.getOaid(context));
        params.put("umToken", "");
        params.put("bookId", bookId);
        params.put("bookName", bookName);
        return params;
    }
}
