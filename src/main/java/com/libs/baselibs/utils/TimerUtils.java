package com.libs.baselibs.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时: runs the callback on the main thread after the delay.
 */
public class TimerUtils {

    public interface TimerCallback {
        void onFinish();
    }

    public static void delay(long millis, final TimerCallback callback) {
        // The Handler uses the main looper, so the callback runs on the UI thread whichever thread
        // calls this. The Handler is not kept, so the post can't be removed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        }, millis);
    }
}
