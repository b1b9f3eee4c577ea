package com.weldevia.xs.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Switches an activity's window between opaque and translucent at run time, so the activity
 * below shows while the content is swiped away. Before API 30 the methods are hidden and reached
 * by reflection; where that fails the window simply stays as it is.
 */
public class SwipeBackUtils {

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> listener = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) listener = c;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Method m = Activity.class.getDeclaredMethod("convertToTranslucent", listener, ActivityOptions.class);
                m.setAccessible(true);
                m.invoke(activity, null, null);
            } else {
                Method m = Activity.class.getDeclaredMethod("convertToTranslucent", listener);
                m.setAccessible(true);
                m.invoke(activity, new Object[]{null});
            }
        } catch (Throwable ignored) {
        }
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(false);
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
            m.setAccessible(true);
            m.invoke(activity);
        } catch (Throwable ignored) {
        }
    }
}
