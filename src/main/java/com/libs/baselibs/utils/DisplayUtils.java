/*
 * Converts dp to unrounded float pixels: 10dp at density 2.75 gives 27.5.
 */
package com.libs.baselibs.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
