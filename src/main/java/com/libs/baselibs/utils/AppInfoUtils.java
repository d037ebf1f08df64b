package com.libs.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

/**
 * 应用信息: name, package, version, channel and device id, and the back-twice-to-exit key handling.
 */
public class AppInfoUtils {

    /** Meta-data key the Baidu statistics SDK reads the channel from. */
    public static final String CHANNEL_KEY = "BaiduMobAd_CHANNEL";

    /**
     * Time of the last first press; reset to 0 on exit so the next press starts over.
     */
    private static long lastBackTime;

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version code reads 0 and the version name
            // "".
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version number sent as "ver": the version code. */
    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public static int getVersion(Context context) {
        return getVersionCode(context);
    }

    /** The channel from the manifest's meta-data, "" when none is declared. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get(CHANNEL_KEY);
            // Any meta-data type is turned into text, so a numeric channel reads as its number.
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The IMEI of the given SIM slot, "" when it can't be read (no permission, no phone). */
    public static String getImei(int slot, Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Throwable is caught so that a missing permission, or a platform below API 26 without
            // getImei(int), gives "".
            String imei = manager == null ? null : manager.getImei(slot);
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Back pressed once shows a hint and is consumed; pressed again within two seconds it finishes
     * every activity. Returns whether the key was handled.
     */
    public static boolean handleKeyDown(int keyCode, KeyEvent event, Activity activity) {
        // Only the down event of Back counts, so the key's up event cannot act as the second
        // press.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        long now = System.currentTimeMillis();
        // More than 2000 ms since the last press starts over. Presses at 0 and 1500 ms exit;
        // presses at 0 and 2500 ms show the hint again.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            ToastUtils.makeText(activity, "再按一次退出程序").show();
        } else {
            lastBackTime = 0;
            exitApp(true);
        }
        return true;
    }

    /** Finishes every activity the manager holds and ends the process. */
    public static void exitApp(boolean isNormalExit) {
        AppActivityManager.getInstance().finishAllActivities();
        // The process ends right after finishAllActivities returns.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
