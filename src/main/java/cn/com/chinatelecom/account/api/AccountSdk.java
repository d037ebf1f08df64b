/*
 * Static entry points that hand work to Helper, SettingsReader, SdkLogger and AppCredentials;
 * apart from the "1" check in isEnabled, each method returns or applies what those classes give.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.config.SettingsReader;

public class AccountSdk {
    /**
     * State codes run 0 idle, 1 loading, 2 success, 3 failure.
     */
    public static int STATE_FAILURE = 3;
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_SUCCESS = 2;
    private static boolean initialized = false;

    public static String getSecret(Context context, String input) {
        return Helper.gscret(context, input);
    }

    public static String resolveSecret(String input) {
        return Helper.sgwret(input);
    }

    public static void init() {
        SdkLogger.setLogLevel(1);
    }

    // The feature is on only when the stored flag is exactly "1".
    public static boolean isEnabled(Context context) {
        String value = SettingsReader.readFlag(context);
        return !TextUtils.isEmpty(value) && value.equals("1");
    }


    /**
     * Both accessors read AppCredentials' static fields at call time, so they return whatever
     * those fields hold at that moment.
     */
    public static String getAppId() {
        return AppCredentials.appId;
    }

    public static String getAppKey() {
        return AppCredentials.appKey;
    }
}
