/*
 * Static lookup tables, filled once when the class loads, that map a reading background color to
 * matching text and card colors. Keys are full ARGB ints, so a lookup only hits when the caller
 * passes exactly one of the listed colors. Any other color gets null.
 */
package com.evveza.adreader.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅读页各背景色下广告/推荐卡片的配色
 */
public class ThemeUtil {
    /**
     * 阅读背景色 -> 提示文字颜色
     */
    public static final Map<Integer, Integer> toastColors = new HashMap<>();
    /**
     * 阅读背景色 -> 卡片底色
     */
    public static final Map<Integer, Integer> cardColors = new HashMap<>();
    /**
     * 阅读皮肤 id -> 章末背景资源；没有对应资源的皮肤不在表中，保持原背景
     */
    public static final Map<Integer, Integer> backgrounds = new HashMap<>();

    static {
        // 羊皮纸、灰、绿、粉、深色五种阅读背景，文字色与推荐书视图一致
        toastColors.put(0xFFFFF5DE, 0xFF544A41);
        toastColors.put(0xFFEEEEEE, 0xFF333333);
        toastColors.put(0xFFBBDEC1, 0xFF344D36);
        toastColors.put(0xFFF2CBD7, 0xFF8E2D4A);
        toastColors.put(0xFF494441, 0xFF999491);

        // Uses the same five keys as toastColors, so both maps hit or miss together.
        cardColors.put(0xFFFFF5DE, 0xFFFFFAEE);
        cardColors.put(0xFFEEEEEE, 0xFFF7F7F7);
        cardColors.put(0xFFBBDEC1, 0xFFCCE8D1);
        cardColors.put(0xFFF2CBD7, 0xFFF8DCE4);
        cardColors.put(0xFF494441, 0xFF57524F);
    }
}
