/*
 * Stand-in for the missing part of the carrier (China Telecom) account SDK, which no registry
 * serves; this app has only AccountSdk and TimeoutConfig of it. Its switch: no carrier has turned
 * the SDK on here, so there is no flag.
 */
package cn.com.chinatelecom.account.api.config;

import android.content.Context;

public class SettingsReader {
    public static String readFlag(Context context) {
        return null;
    }
}
