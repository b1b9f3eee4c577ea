/*
 * Stores the volume-key page-turn switch as a boolean in the same "read_settings" file that
 * SettingsStore uses, through one lazily created instance. SettingsStore.isVolumeKeyPageTurn reads
 * the value from here.
 */
package com.weldevia.xs.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevia.xs.XsApp;

/**
 * 音量键翻页开关。
 */
public class VolumeFlipSettings {

    private static final String KEY_VOLUME_FLIP = "volume_flip";

    private static VolumeFlipSettings instance;
    private final SharedPreferences prefs;

    private VolumeFlipSettings() {
        prefs = XsApp.getInstance().getSharedPreferences("read_settings", Context.MODE_PRIVATE);
    }

    public static synchronized VolumeFlipSettings getInstance() {
        if (instance == null) {
            instance = new VolumeFlipSettings();
        }
        return instance;
    }

    public boolean isVolumeFlipEnabled() {
        // Stays off until setVolumeFlipEnabled has stored a value.
        return prefs.getBoolean(KEY_VOLUME_FLIP, false);
    }

    public void setVolumeFlipEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_VOLUME_FLIP, enabled).apply();
    }
}
