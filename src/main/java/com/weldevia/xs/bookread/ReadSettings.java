/*
 * Keeps the reader's display settings in a private preferences file named "read_config", reached
 * through one lazily created shared instance. Each getter returns the stored value, or a default
 * when nothing has been saved yet. Each setter writes one key with apply(), which queues the disk
 * write in the background while later reads through the same preferences object already see the
 * new value. The application instance must exist before the first getInstance call, because the
 * constructor opens the preferences through it.
 */
package com.weldevia.xs.bookread;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.utils.ScreenUtils;

/**
 * @文件描述: 阅读页设置（字号 px、行距、翻页模式、背景主题、当前字体），存于 SharedPreferences
 */
public class ReadSettings {

    /**
     * Returned by getCurrentFont as the default when no font name has been stored.
     */
    public static final String SYSTEM_FONT = "系统字体";
    private static final String KEY_READ_FLAG = "read_flag";
    private static final String KEY_LINE_SPACING = "line_spacing";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_PAGE_MODE = "page_mode";
    private static final String KEY_THEME = "theme_index";
    private static final String KEY_FONT = "current_font";

    private static ReadSettings instance;
    private final SharedPreferences prefs;

    private ReadSettings() {
        prefs = XsApp.getInstance().getSharedPreferences("read_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads arriving at first use cannot each build an instance.
     */
    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    public boolean getReadFlag() {
        return prefs.getBoolean(KEY_READ_FLAG, false);
    }

    /**
     * 行距，字号的百分比（30~100）
     */
    public int getLineSpacing() {
        // With the default of 50 and the percentage rule above, a 48 px font gets 24 px of
        // spacing.
        return prefs.getInt(KEY_LINE_SPACING, 50);
    }

    /**
     * The value is stored unchecked, so keeping it within 30 to 100 is left to the caller.
     */
    public void setLineSpacing(int lineSpacing) {
        prefs.edit().putInt(KEY_LINE_SPACING, lineSpacing).apply();
    }

    /**
     * 字号（px），默认 16dp
     */
    public int getFontSize() {
        // The default is converted from dp on every read, so it follows the screen density until a
        // size is saved; after that the stored pixel value is returned unchanged.
        return prefs.getInt(KEY_FONT_SIZE, ScreenUtils.dpToPx(16));
    }

    public void setFontSize(int fontSize) {
        prefs.edit().putInt(KEY_FONT_SIZE, fontSize).apply();
    }

    /**
     * 翻页模式：0 仿真，1 覆盖，2 平移，3 无
     */
    public int getPageMode() {
        // Default 0 selects the first mode in the list above.
        return prefs.getInt(KEY_PAGE_MODE, 0);
    }

    public void setPageMode(int pageMode) {
        prefs.edit().putInt(KEY_PAGE_MODE, pageMode).apply();
    }

    public int getThemeIndex() {
        // The index is the adapter position of the chosen swatch in ThemeAdapter, and 0 selects
        // the first swatch.
        return prefs.getInt(KEY_THEME, 0);
    }

    public void setThemeIndex(int themeIndex) {
        prefs.edit().putInt(KEY_THEME, themeIndex).apply();
    }

    public String getCurrentFont() {
        return prefs.getString(KEY_FONT, SYSTEM_FONT);
    }

    public void setCurrentFont(String fontName) {
        prefs.edit().putString(KEY_FONT, fontName).apply();
    }
}
