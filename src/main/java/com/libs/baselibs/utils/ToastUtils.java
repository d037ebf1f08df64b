package com.libs.baselibs.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具: a short toast, made either with {@code new ToastUtils(context, msg)} or {@link #makeText}.
 */
public class ToastUtils {

    private final Toast toast;

    public ToastUtils(Context context, String msg) {
        // Using the application context means the toast doesn't hold an activity. Nothing shows
        // until show() is called.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    public static ToastUtils makeText(Context context, String msg) {
        return new ToastUtils(context, msg);
    }

    public void show() {
        toast.show();
    }
}
