/*
 * Reads the system brightness and auto-brightness setting through Settings.System and hands a
 * value to ScreenUtils for the current activity. getScreenBrightness scales the system 0 to 255
 * value to 0 to 100.
 */
package com.weldevia.xs.bookread;

import android.app.Activity;
import android.provider.Settings;

import com.weldevia.xs.utils.ScreenUtils;

/**
 * @文件描述: 屏幕亮度：读系统亮度（换算成设置面板进度 0~100），只改本窗口的亮度
 */
public class BrightnessUtils {

    public static boolean isAutoBrightness(Activity activity) {
        // A missing mode setting counts as manual.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenBrightness(Activity activity) {
        // Integer scaling: 255 gives 100, and a missing value falls back to 128, giving 50.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) * 100 / 255;
    }

    public static void setBrightness(Activity activity, int brightness) {
        ScreenUtils.setBrightness(brightness, activity);
    }
}
