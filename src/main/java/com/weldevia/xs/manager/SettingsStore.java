/*
 * Keeps reading-page preferences in the "read_settings" file. Font size and brightness are ints,
 * the reading position per book and user is a JSON int array, and each book's bookmarks are a JSON
 * list. One lazily created instance holds the preferences. The volume-key switch lives in the same
 * file but is read through VolumeFlipSettings. System brightness and its auto mode are only read
 * from Settings.System.
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.support.BookMark;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页设置（字号、亮度、音量键翻页）、阅读位置和每本书的书签。
 */
public class SettingsStore {

    private static final String KEY_READ_POSITION = "read_position_";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_BOOK_MARKS = "book_marks_";

    private static SettingsStore instance;
    private final SharedPreferences prefs;

    private SettingsStore() {
        prefs = XsApp.getInstance().getSharedPreferences("read_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it for the first time at once don't each create an
     * instance.
     */
    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    /**
     * {章节, 起始位置, 结束位置}；没有记录时为第一章开头。
     */
    public int[] getReadPosition(int bookId, String userId) {
        // The key joins book and user, so book 12 and user "u1" give "read_position_12_u1". A
        // missing value parses to null, and an array of any other length is rejected; both fall
        // back to {1, 0, 0}.
        int[] pos = new Gson().fromJson(prefs.getString(KEY_READ_POSITION + bookId + "_" + userId, null), int[].class);
        return pos != null && pos.length == 3 ? pos : new int[]{1, 0, 0};
    }

    public void saveReadPosition(int bookId, String userId, int[] pos) {
        prefs.edit().putString(KEY_READ_POSITION + bookId + "_" + userId, new Gson().toJson(pos)).apply();
    }

    /**
     * 字号（px），默认 16dp。
     */
    public int getFontSize() {
        float density = XsApp.getInstance().getResources().getDisplayMetrics().density;
        // The default converts 16dp to px, rounded to nearest: density 3 gives 48 and density
        // 2.625 gives 42.
        return prefs.getInt(KEY_FONT_SIZE, (int) (16 * density + 0.5f));
    }

    public void setFontSize(int size) {
        prefs.edit().putInt(KEY_FONT_SIZE, size).apply();
    }

    /**
     * 亮度 0-100，默认取系统亮度。
     */
    public int getBrightness() {
        // System brightness is on a 0-255 scale (128 if unset) and is scaled to 0-100 by integer
        // division, so 128 gives 50 and 255 gives 100.
        int system = Settings.System.getInt(XsApp.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return prefs.getInt(KEY_BRIGHTNESS, system * 100 / 255);
    }

    public void setBrightness(int brightness) {
        prefs.edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    /**
     * 系统是否开启了自动亮度。
     */
    public boolean isAutoBrightness() {
        return Settings.System.getInt(XsApp.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public boolean isVolumeKeyPageTurn() {
        return VolumeFlipSettings.getInstance().isVolumeFlipEnabled();
    }

    public List<BookMark> getBookMarks(int bookId) {
        List<BookMark> marks = new Gson().fromJson(prefs.getString(KEY_BOOK_MARKS + bookId, null),
                new TypeToken<List<BookMark>>() {
                }.getType());
        return marks != null ? marks : new ArrayList<BookMark>();
    }

    /**
     * 同一章同一位置已有书签时返回 false。
     */
    public boolean addBookMark(int bookId, BookMark bookMark) {
        // Reads, checks, appends to and rewrites the whole list. Only chapter and startPos decide
        // a duplicate, so a mark at the same spot is refused even if its other fields differ.
        List<BookMark> marks = getBookMarks(bookId);
        for (BookMark mark : marks) {
            if (mark.chapter == bookMark.chapter && mark.startPos == bookMark.startPos) {
                return false;
            }
        }
        marks.add(bookMark);
        prefs.edit().putString(KEY_BOOK_MARKS + bookId, new Gson().toJson(marks)).apply();
        return true;
    }

    public void clearBookMarks(int bookId) {
        prefs.edit().remove(KEY_BOOK_MARKS + bookId).apply();
    }
}
