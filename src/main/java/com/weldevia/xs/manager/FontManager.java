/*
 * Maps the font types 0 to 3 to display names and Typefaces, and stores the selected type in the
 * "font" preferences file, defaulting to the system font. loadTypeface picks a Typeface for a type
 * and hands it to the callback synchronously before returning. Loader only exposes the same
 * constants through instance methods on the shared loader field.
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.weldevia.xs.XsApp;
import com.weldevia.xs.utils.FileUtil;

import java.io.File;

/**
 * 阅读字体：字体类型到 Typeface 的解析（系统字体 / 已下载的字体文件），以及当前选中的字体。
 * 字体类型即 FontData.type。
 */
public class FontManager {

    public static final int FONT_SYSTEM = 0;
    public static final int FONT_SOURCE_HAN_SANS = 1;
    public static final int FONT_FZ_XIN_KAI = 2;
    public static final int FONT_FZ_XIN_SONG = 3;

    /**
     * The array order must match the constants, because getFontName indexes it by font value.
     */
    private static final String[] FONT_NAMES = {"系统字体", "思源黑体", "方正新楷", "方正新宋"};
    private static final String KEY_CURRENT_FONT = "current_font";

    public static final Loader loader = new Loader();

    public interface TypefaceCallback {
        void onTypeface(Typeface typeface);
    }

    public static class Loader {
        public int getSystemFont() {
            return FONT_SYSTEM;
        }

        public int getSourceHanSansFont() {
            return FONT_SOURCE_HAN_SANS;
        }

        public int getFzXinKaiFont() {
            return FONT_FZ_XIN_KAI;
        }

        public int getFzXinSongFont() {
            return FONT_FZ_XIN_SONG;
        }
    }

    public static int getCurrentFont() {
        return XsApp.getInstance().getSharedPreferences("font", Context.MODE_PRIVATE).getInt(KEY_CURRENT_FONT, FONT_SYSTEM);
    }

    public static void setCurrentFont(int font) {
        XsApp.getInstance().getSharedPreferences("font", Context.MODE_PRIVATE).edit().putInt(KEY_CURRENT_FONT, font).apply();
    }

    public static String getFontName(int font) {
        // An out-of-range value such as -1 or 4 falls back to the name at index 0, the system
        // font.
        return font >= 0 && font < FONT_NAMES.length ? FONT_NAMES[font] : FONT_NAMES[FONT_SYSTEM];
    }

    /**
     * 思源黑体即系统的中文无衬线字体；方正字体读取下载好的文件，文件不在时用系统字体。
     */
    public static void loadTypeface(int font, TypefaceCallback callback) {
        // Starting from DEFAULT means that type 0 and a font file that is missing both end with
        // the default typeface.
        Typeface typeface = Typeface.DEFAULT;
        if (font == FONT_SOURCE_HAN_SANS) {
            typeface = Typeface.SANS_SERIF;
        } else if (font != FONT_SYSTEM) {
            File file = FileUtil.getFontFile(font);
            if (file != null && file.isFile()) {
                typeface = Typeface.createFromFile(file);
            }
        }
        // The callback runs on the caller's thread before this method returns; nothing here is
        // asynchronous.
        callback.onTypeface(typeface);
    }
}
