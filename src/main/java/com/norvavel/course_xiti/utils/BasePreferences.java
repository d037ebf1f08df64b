package com.norvavel.course_xiti.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：SharedPreferences 基类, the file named by the subclass; the last one made serves the
 * static getPreferences().
 */
public abstract class BasePreferences {
    //    用户昵称
    public static String userNickName = "nickname";

    /**
     * Static and shared: each new subclass instance replaces it, and it is null until the first
     * one is built.
     */
    private static SharedPreferences preferences;

    protected BasePreferences(Context context) {
        // getPreferenceName runs here, before the subclass's own fields are set, so it must return
        // a constant, not an instance field. The application context keeps no activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    public abstract String getPreferenceName();

    public static SharedPreferences getPreferences() {
        return preferences;
    }
}
