package app.reader.core.util;

import java.util.Locale;

/**
 * 书城列表的文字格式
 */
public class StringUtil {
    /**
     * 简介去掉换行与首尾空白；null 时为空串
     */
    public static String formatIntro(String intro) {
        return intro == null ? "" : intro.replaceAll("[\\r\\n]+", " ").trim();
    }

    /**
     * 字数以"万"为单位，保留一位小数，如 123456 为 "12.3"
     */
    public static String formatWordCount(long words) {
        return String.format(Locale.CHINA, "%.1f", words / 10000f);
    }
}
