package com.evveza.adreader.core.bi;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.weldevia.xs.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * BI上报：激活、登录、阅读/听书时长，走 xs 的对应接口
 */
public class BiReporter {

    /**
     * 初始化上报：首次运行时生成设备id
     */
    public static void init(Context context) {
        if (TextUtils.isEmpty(AppPrefs.getDeviceId(context))) {
            AppPrefs.setDeviceId(context, UUID.randomUUID().toString());
        }
    }

    /**
     * 上报下载激活（/install/log.service），带上内置书籍
     */
    public static void reportActivate(Context context, String siteId, String bookId, String bookName) {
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
     * 上报阅读、听书时长（/read/addTime.action），签名同 xs：nonce#timestamp 的哈希转大写；都为 0 时不上报
     */
    public static void reportDuration(Context context, int readSeconds, int listenSeconds) {
        if (readSeconds <= 0 && listenSeconds <= 0) {
            return;
        }
        String nonce = UUID.randomUUID().toString().substring(0, 16);
        long timestamp = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getUserToken(context));
        params.put("openId", AppPrefs.getUserId(context));
        params.put("time", String.valueOf(readSeconds));
        params.put("listenTime", String.valueOf(listenSeconds));
        params.put("nonce", nonce);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", HashUtils.hash(nonce + "#" + timestamp).toUpperCase());
        ApiEngine.request(true, "/read/addTime.action", params, null);
    }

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
