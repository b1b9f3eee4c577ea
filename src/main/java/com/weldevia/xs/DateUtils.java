/*
 * Static date, countdown and popularity helpers. The popularity numbers come from the day of the
 * year or from a previous value passed in, and formatCount turns them into display text with the 万
 * unit. Each formatter builds a new SimpleDateFormat per call, using the device's default time
 * zone.
 */
package com.weldevia.xs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期格式化，以及书城列表显示用的"热度"数字和文字（由输入或当天日期算出，同一天内不变）
 */
public class DateUtils {
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 倒计时拆分：[0]天 [1]时 [2]分 [3]秒，均为两位数字
     */
    public static String[] formatDuration(long ms) {
        // Negative input clamps to zero. Example: 90061000 ms is 90061 s, which is 1 day, 1 h, 1
        // min and 1 s, giving "01","01","01","01"; more than 99 days prints three digits.
        long seconds = Math.max(0, ms) / 1000;
        long[] parts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        String[] result = new String[4];
        for (int i = 0; i < 4; i++) {
            result[i] = String.format(Locale.CHINA, "%02d", parts[i]);
        }
        return result;
    }

    /**
     * yyyy-MM-dd 那天是星期几：0 星期日，1 星期一 … 6 星期六；无法解析时返回 0
     */
    public static int getDayOfWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            // Calendar numbers Sunday as 1 through Saturday as 7, hence the minus one.
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 距 updateTime 已过去的整小时数
     */
    public static long getHoursAgo(long updateTime) {
        // Integer division truncates, so 119 minutes gives 1; an updateTime in the future gives
        // zero or a negative count.
        return (System.currentTimeMillis() - updateTime) / HOUR;
    }

    /**
     * 今日热度：100 加上今天是一年中的第几天
     */
    public static int getRedu() {
        // DAY_OF_YEAR runs from 1 to 366, so the value stays between 101 and 466 and changes only
        // when the date changes.
        return 100 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 例如 "热度235˚"
     */
    public static String getReduText() {
        return "热度" + getRedu() + "˚";
    }

    /**
     * 书籍数字标签：今日热度、在读人数（热度 × 100）
     */
    public static List<String> getNumberTags() {
        List<String> tags = new ArrayList<>();
        tags.add(getReduText());
        // Example: day 135 gives 235; times 100 that is 23500, shown as "2.3万人在读".
        tags.add(formatCount(getRedu() * 100) + "人在读");
        return tags;
    }

    /**
     * 例如 "05月12日推荐"
     */
    public static String getTuijianText() {
        return format(System.currentTimeMillis(), "MM月dd日") + "推荐";
    }

    /**
     * 例如 "2019-05-12"
     */
    public static String getTodayDateText() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 例如 "05月12日更新"
     */
    public static String getUpdateDateText() {
        return format(System.currentTimeMillis(), "MM月dd日") + "更新";
    }

    /**
     * 人气榜：列表中下一本书的热度（按顺序递减，页数越大降得越慢）
     */
    public static int calculateRedu(int redu, int page) {
        return nextRedu(redu, page, 50);
    }

    /**
     * 热门榜的下一个热度（起始 1500000）
     */
    public static int nextHotRedu(int redu, int page) {
        return nextRedu(redu, page, 40);
    }

    /**
     * 精品连载榜的下一个热度（起始 600000）
     */
    public static int nextFeaturedSerialRedu(int redu, int page) {
        return nextRedu(redu, page, 30);
    }

    /**
     * 完结榜的下一个热度（起始 500000）
     */
    public static int nextFinishedRedu(int redu, int page) {
        return nextRedu(redu, page, 25);
    }

    /**
     * 免费完结榜的下一个热度（起始 700000）
     */
    public static int nextFreeFinishedRedu(int redu, int page) {
        return nextRedu(redu, page, 35);
    }

    /**
     * 免费连载榜的下一个热度（起始 300000）
     */
    public static int nextFreeSerialRedu(int redu, int page) {
        return nextRedu(redu, page, 20);
    }

    /**
     * 每次减去 redu / (divisor + page)，至少减 1，不小于 0
     */
    private static int nextRedu(int redu, int page, int divisor) {
        // A page below 1 counts as 1, so the divisor is at least divisor + 1. Example: redu
        // 1500000, page 1, divisor 40 gives step 1500000 / 41 = 36585 and result 1463415; redu 10
        // gives step 1 and result 9; redu 0 stays 0.
        int step = Math.max(1, redu / (divisor + Math.max(page, 1)));
        return Math.max(0, redu - step);
    }

    /**
     * 榜单条目的热度文字，例如 1523456 显示 "热度152.3万"，9999 显示 "热度9999"；各榜（reduType）格式相同
     */
    public static String formatRedu(int redu, int reduType) {
        return "热度" + formatCount(redu);
    }

    /**
     * 一万及以上用 "万" 保留一位小数
     */
    private static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // The fraction is truncated, not rounded: 15999 gives 1 + "." + 5999/1000, which is
        // "1.5万", and 1523456 gives "152.3万". Negative values fall below 10000 and print as plain
        // digits.
        return count / 10000 + "." + count % 10000 / 1000 + "万";
    }
}
