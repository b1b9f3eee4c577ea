/*
 * On the first getInstance, a single shared instance is created and the raw JSON resource is
 * parsed with Gson into a tree of Area objects. Later calls return that instance without reading
 * the file again. A failed parse only prints the stack trace and leaves provinces unset, which
 * isLoaded reports as not loaded. saveSelection writes one id under the given key to a private
 * preferences file.
 */
package com.weldevia.xs.ui.date.address;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 省市区数据（res/raw/address.json，首次取实例时读入）和用户选中的地区 id（SharedPreferences）。
 */
public class AddressManager {
    private static final String PREFS = "address";
    private static AddressManager instance;

    private List<Area> provinces;

    /**
     * Synchronized, so two threads calling at once cannot both create and load an instance.
     */
    public static synchronized AddressManager getInstance() {
        if (instance == null) {
            instance = new AddressManager();
            instance.load(XsApp.getInstance());
        }
        return instance;
    }

    private void load(Context context) {
        // Try-with-resources closes the reader even when parsing fails; the file is decoded as
        // UTF-8.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.address), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Area>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoaded() {
        return provinces != null && !provinces.isEmpty();
    }

    public List<Area> getProvinces() {
        return provinces;
    }

    public void saveSelection(String key, String id) {
        XsApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, id).apply();
    }
}
