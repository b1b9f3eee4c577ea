/*
 * Maps a theme index to a fixed background color. applyTheme paints a view with that color, and
 * getThemes lists one ReadTheme per color, numbered 0 to 5.
 */
package com.weldevia.xs.manager;

import android.view.View;

import com.weldevia.xs.bean.support.ReadTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读背景主题，序号 5 为夜间。
 */
public class ThemeHelper {

    private static final int[] THEME_COLORS = {
            0xFFF5F1E8, // 白
            0xFFF3E5C0, // 黄
            0xFFCCE8CF, // 绿
            0xFFD8E2EB, // 蓝
            0xFFF1DCDC, // 粉
            0xFF1F1F1F  // 夜间
    };

    public static void applyTheme(int themeIndex, View root) {
        if (root == null) {
            return;
        }
        // Any index outside the table, such as -1 or 6, falls back to index 0.
        int index = themeIndex >= 0 && themeIndex < THEME_COLORS.length ? themeIndex : 0;
        root.setBackgroundColor(THEME_COLORS[index]);
    }

    /**
     * 全部可选主题，列表与当前选中的主题无关。
     */
    public static List<ReadTheme> getThemes(int selectedIndex) {
        List<ReadTheme> themes = new ArrayList<>();
        for (int i = 0; i < THEME_COLORS.length; i++) {
            ReadTheme theme = new ReadTheme();
            theme.theme = i;
            themes.add(theme);
        }
        return themes;
    }
}
