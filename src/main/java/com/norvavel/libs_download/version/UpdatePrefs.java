package com.norvavel.libs_download.version;

import android.content.Context;

/**
 * Whether an app update is being downloaded, kept in the app's preferences.
 */
public class UpdatePrefs {

    private static final String PREFS = "version_update";
    private static final String KEY_UPDATING = "updating";

    public static void setUpdating(Context context, boolean updating) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_UPDATING, updating).apply();
    }
}
