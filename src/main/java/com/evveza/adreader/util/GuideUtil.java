/*
 * Tracks reading-guide progress stored in AppPrefs. After every read or update it copies the saved
 * step into the application's guideStep field, so the two values match.
 */
package com.evveza.adreader.util;

import android.app.Activity;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.prefs.AppPrefs;

/**
 * 阅读页新手引导的步骤（保存在 AppPrefs，4 为已完成）
 */
public class GuideUtil {
    /**
     * 同步保存的步骤到 EvveZaApplication.guideStep，已走到 step 或之后时为 true
     */
    public static boolean checkStep(Activity activity, int step) {
        int saved = AppPrefs.getReadGuideStep(activity);
        EvveZaApplication.getInstance().guideStep = saved;
        return saved >= step;
    }

    /**
     * 引导至少走到 step；已超过时不回退
     */
    public static void updateStep(Activity activity, int step) {
        // The step only moves forward. For example, with 3 saved, updateStep(2) keeps 3 and
        // updateStep(4) stores 4.
        if (AppPrefs.getReadGuideStep(activity) < step) {
            AppPrefs.setReadGuideStep(activity, step);
        }
        // Reads the value back from prefs instead of using step, so guideStep holds the higher
        // saved value when a lower step was passed.
        EvveZaApplication.getInstance().guideStep = AppPrefs.getReadGuideStep(activity);
    }
}
