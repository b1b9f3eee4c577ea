package com.evveza.adreader.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.common.event.BookshelfAddEvent;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.core.event.TabEvent;
import com.evveza.adreader.util.cache.BookCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 通用工具：偏好设置、JSON、页面跳转、尺寸换算、进程与应用信息
 */
public class PageJumpUtil {
    /**
     * File for ordinary preferences. Every get/put pair below uses this one file, so keys must be
     * unique within it.
     */
    private static final String PREFS_NAME = "evveza_app";
    /**
     * 全局存储（搜索历史、BI来源等）与普通偏好分开保存
     */
    private static final String GLOBAL_PREFS_NAME = "evveza_global";
    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    private static final Gson gson = new Gson();

    /**
     * Opened on each call, which is cheap because the platform caches SharedPreferences per file
     * name.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply reports no errors. A getString right after this call already returns the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * 没有保存过时为 null；返回的是副本，可以修改
     */
    public static Set<String> getStringSet(Context context, String key) {
        Set<String> set = prefs(context).getStringSet(key, null);
        // The set from getStringSet must not be modified, which is why a copy is returned.
        return set == null ? null : new HashSet<>(set);
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        // Callers can edit the copy returned by getStringSet and pass it back here.
        prefs(context).edit().putStringSet(key, value).apply();
    }

    public static void remove(String key) {
        // Uses the application context and removes only from the ordinary file, never from the
        // global one.
        prefs(EvveZaApplication.getContext()).edit().remove(key).apply();
    }

    public static String getGlobalString(String key, String defValue) {
        // The global store is a separate file, so remove and the ordinary getters never touch
        // these keys.
        return EvveZaApplication.getContext().getSharedPreferences(GLOBAL_PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putGlobalString(String key, String value) {
        EvveZaApplication.getContext().getSharedPreferences(GLOBAL_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String toJson(Object object) {
        // A null object is written as the text null.
        return gson.toJson(object);
    }

    /**
     * json 为 JSON 文本或接口返回的 ApiResponse.getData()；为 null 时返回 null
     */
    public static <T> T fromJson(Object json, Type type) {
        if (json == null) {
            return null;
        }
        // A JsonElement is converted directly without going through text.
        if (json instanceof JsonElement) {
            return gson.fromJson((JsonElement) json, type);
        }
        // A String is parsed as JSON. Any other object, such as a map Gson already parsed, is
        // serialized and then re-parsed into type. For example, a map holding id 1.0 becomes a
        // bean with id 1. Malformed text throws JsonSyntaxException to the caller, and an empty
        // string yields null.
        return gson.fromJson(json instanceof String ? (String) json : gson.toJson(json), type);
    }

    /**
     * 打开一个链接：evveza:// 站内链接跳到对应页面或底部 tab，http(s) 用 WebViewActivity 打开（参数 url/from/trace）
     *
     * @param title 网页标题/来源
     * @param trace 来源追踪串，随页面传递
     */
    public static void openUrl(Activity activity, String url, String title, String trace) {
        // A null activity or an empty url ends quietly with no navigation.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Any link starting with http, including https, opens the web page screen, and the title
        // travels as the from extra.
        if (url.startsWith("http")) {
            Intent intent = screen(activity, "activity.WebViewActivity");
            intent.putExtra("url", url);
            intent.putExtra("from", title);
            intent.putExtra("trace", trace);
            activity.startActivity(intent);
            return;
        }
        // Non-http links are parsed once for the query and path lookups below. A link matching
        // none of the prefixes is ignored.
        Uri uri = Uri.parse(url);
        // Prefix matching lets links with query strings or extra path parts still match. The order
        // of branches matters, because the first prefix that fits wins.
        if (url.startsWith("evveza://bookStore/bookRead")) {
            String bookId = uri.getQueryParameter("book_id");
            // Accepts both book_id and bookId, with the snake-case name checked first.
            if (bookId == null) {
                bookId = uri.getQueryParameter("bookId");
            }
            String chapterId = uri.getQueryParameter("chapterId");
            // A missing or non-numeric book id drops the link. A bad chapter id falls back to 0,
            // for example book_id=12&chapterId=x opens book 12 with chapter 0.
            if (isNumeric(bookId)) {
                jumpToBook(activity, Integer.parseInt(bookId), isNumeric(chapterId) ? Integer.parseInt(chapterId) : 0, trace);
            }
        } else if (url.startsWith("evveza://bookStore/search")) {
            activity.startActivity(screen(activity, "activity.SearchActivity"));
        } else if (url.startsWith("evveza://login")) {
            activity.startActivity(screen(activity, "ui.user.account.LoginActivity"));
        } else if (url.startsWith("evveza://tabV2/bookStore/single/chan")) {
            String last = uri.getLastPathSegment();
            // Keeps only the digits of the last path segment, so chan12 gives 12. A segment with
            // no digits becomes an empty string, and the event then carries channel 0.
            String channelId = last == null ? "" : last.replaceAll("\\D", "");
            EventBus.getDefault().post(new TabEvent(TabEvent.Type.EVENT_BOOK_STORE_CHANNEL, trace,
                    isNumeric(channelId) ? Integer.parseInt(channelId) : 0));
        } else if (url.startsWith("evveza://tabV2/bookWelfare")) {
            // Tab links start no screen. They post a TabEvent carrying the trace, with 0 in the id
            // slot.
            EventBus.getDefault().post(new TabEvent(TabEvent.Type.EVENT_TAB_BOOK_WELFARE, trace, 0));
        } else if (url.startsWith("evveza://tabV2/bookClassify") || url.startsWith("evveza://tabV2/classify")) {
            EventBus.getDefault().post(new TabEvent(TabEvent.Type.EVENT_TAB_BOOK_CLASSIFY, trace, 0));
        } else if (url.startsWith("evveza://tabV3/classify")) {
            EventBus.getDefault().post(new TabEvent(TabEvent.Type.EVENT_TAB_V3_BOOK_CLASSIFY, trace, 0));
        } else if (url.startsWith("evveza://tabV3/rank")) {
            EventBus.getDefault().post(new TabEvent(TabEvent.Type.EVENT_TAB_V3_BOOK_RANK, trace, 0));
        }
    }

    /**
     * 书在本地书架上时直接打开阅读页（ReadActivity 的字符串参数），否则先进书籍详情（BookDetailActivity 的 KEY_BOOK_INFO）
     */
    public static void jumpToBook(Activity activity, int bookId, int chapterId, String trace) {
        // Whether BookShelfManager has the book decides the route: the reader for books on the
        // shelf, the detail screen otherwise.
        if (BookShelfManager.getInstance().getBook(bookId) == null) {
            Intent intent = screen(activity, "activity.BookDetailActivity");
            // The detail screen takes one query-style string. The trace is URL-encoded so an & or
            // = inside it cannot split the pairs, and a null trace becomes empty. For example,
            // book 12 with trace a&b gives book_id=12&trace=a%26b.
            intent.putExtra("KEY_BOOK_INFO", "book_id=" + bookId + "&trace=" + encode(trace));
            activity.startActivity(intent);
            return;
        }
        Intent intent = screen(activity, "activity.ReadActivity");
        // The reader takes ids as strings. A chapter of 0 or below adds no chapter extra at all.
        intent.putExtra("keyBookId", String.valueOf(bookId));
        if (chapterId > 0) {
            intent.putExtra("keyChapterId", String.valueOf(chapterId));
        }
        intent.putExtra("keyIsTmpBookTrace", trace);
        activity.startActivity(intent);
    }

    /**
     * 按类名打开阅读器的页面（com.evveza.adreader. 之后的部分），工具类不直接依赖页面类
     */
    private static Intent screen(Activity activity, String name) {
        // setClassName uses this app's package, so the class must be declared in this app or
        // startActivity throws ActivityNotFoundException.
        return new Intent().setClassName(activity, "com.evveza.adreader." + name);
    }

    /**
     * extras 的值都以字符串放进 Intent（目标页面用 getStringExtra 读取），null 值跳过
     */
    public static void startActivity(Activity activity, Class<?> clazz, Map<String, ?> extras) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                if (entry.getValue() != null) {
                    // String.valueOf turns numbers and booleans into text, so 12 becomes "12", and
                    // receivers must parse it back.
                    intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * 书加入书架后通知：阅读页结束临时书状态，推荐卡片更新按钮
     */
    public static void onBookAddedToShelf(Context context, BookInfo book) {
        // The EventBus post reaches every BookshelfAddEvent subscriber. The BookCache dispatch
        // reaches only the listener registered under read_screen followed by the id, for example
        // read_screen12.
        EventBus.getDefault().post(new BookshelfAddEvent(book.getSiteBookID()));
        BookCache.getInstance().dispatch("read_screen" + book.getSiteBookID(), book.getSiteBookID());
    }

    /**
     * context 为 null 时按系统密度换算
     */
    public static int dp2px(Context context, float dp) {
        // System resources provide the default display density when there is no context.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // Rounds to the nearest pixel. For example, 1.5 dp at density 3 gives 4.5, which rounds to
        // 5.
        return Math.round(dp * res.getDisplayMetrics().density);
    }

    public static void setNavigationBarColor(int colorRes, Activity activity) {
        // The navigation bar color can only be set from API 21, so older devices are left as they
        // are.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /**
     * 设置背景透明度，alpha 取 0~1（超出时取边界）；color 不为 -1 时先换背景色
     */
    public static void setBackgroundAlpha(View view, float alpha, int color) {
        // -1 means keep the current background. As an ARGB int it equals opaque white, so white
        // cannot be applied through this parameter.
        if (color != -1) {
            view.setBackgroundColor(color);
        }
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the drawable. For example, alpha 0.5 gives 127 after
            // truncation, and 1.7 is clamped to 255.
            background.mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    public static String encode(String text) {
        try {
            // Uses form encoding, so spaces become + rather than %20. Null maps to an empty
            // string.
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback, which returns the input
            // unchanged, is not reached in practice.
            return text;
        }
    }

    public static String decode(String text) {
        try {
            // Turns + back into a space. A malformed % sequence throws IllegalArgumentException,
            // which is not caught here.
            return text == null ? "" : URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 非空且全为数字
     */
    public static boolean isNumeric(String text) {
        // Checks each character as a digit with no sign or range allowed. For example, -5 gives
        // false and 007 gives true.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static String formatCurrentTime(String pattern) {
        // pattern uses SimpleDateFormat syntax and the default time zone. An invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 requests no extra package data. The empty string only covers the checked
            // lookup exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * 用户同意隐私政策和用户协议后为 "1"，否则为空串；三方 SDK 只在同意后初始化
     */
    public static String getInitFlag(Activity activity) {
        // Both consent keys must be true in the ordinary preferences file, and a missing key
        // counts as not agreed.
        boolean agreed = getBoolean(activity, "user_privacy_next", false) && getBoolean(activity, "user_agreement", false);
        return agreed ? "1" : "";
    }

    /**
     * 0 无网络，1 WiFi，2 移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than WiFi, such as ethernet, counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 当前进程名；取不到时为 null
     */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28 and above asks the framework directly. Older versions scan running processes
            // for this pid.
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or an empty process list falls through to null.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 主进程名即包名
     */
    public static String getMainProcessName(Context context) {
        // Comparing this with getCurrentProcessName tells the main process (pkg) from secondary
        // ones (pkg:push).
        return context.getPackageName();
    }

    /**
     * 渠道包写入的内置书籍信息（manifest meta-data "builtin_book_info"），格式 "书名<;>书籍id<;>章节id<;>站点id"；没有时为 null
     */
    public static String getBuiltinBookInfo(Context context) {
        return getMetaData(context, "builtin_book_info");
    }

    /**
     * 默认内置书籍信息（manifest meta-data "default_builtin_book_info"），格式同上；没有时为 null
     */
    public static String getDefaultBuiltinBookInfo(Context context) {
        return getMetaData(context, "default_builtin_book_info");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the key is absent or its value is not a string,
            // such as a numeric meta-data value.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
