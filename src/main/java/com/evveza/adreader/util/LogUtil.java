package com.evveza.adreader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志与日期工具
 */
public class LogUtil {
    /**
     * 今天的日期，如 "2024-05-01"，用作按天记录的键
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
