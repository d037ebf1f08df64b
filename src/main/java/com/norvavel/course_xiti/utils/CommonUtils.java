package com.norvavel.course_xiti.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

/**
 * 功能：通用工具 (html for the question web views, time and size conversions, device id)
 */
public class CommonUtils {

    /** A body of html with images fitted to the screen's width. */
    public static String formatHtml(String body) {
        // The body goes in unescaped, so it must already be html.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
    }

    public static String wrapHtml(String body) {
        return formatHtml(body);
    }

    /** Milliseconds as minutes and seconds, e.g. 90000 gives "01:30"; below zero counts as zero. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Minutes don't roll over into hours: 3,600,000 ms gives "60:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes: 3dp at
        // density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
