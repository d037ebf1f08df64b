/*
 * Keeps one lazily made SharedPreferences wrapper over a private file and writes float values to
 * it.
 */
package com.libs.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.libs.baselibs.app.BaseLibsApplication;

/**
 * 偏好存储: the library's own SharedPreferences file, opened on the application.
 */
public class PreferenceUtils {

    private static PreferenceUtils instance;

    private final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("baselibs_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls make only one instance; it is built on the
     * application object.
     */
    public static synchronized PreferenceUtils getInstance() {
        if (instance == null) {
            instance = new PreferenceUtils(BaseLibsApplication.getInstance());
        }
        return instance;
    }

    public void put(String key, float value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putFloat(key, value).apply();
    }
}
