/*
 * Stand-in for the missing part of the carrier (China Telecom) account SDK, which no registry
 * serves; this app has only AccountSdk and TimeoutConfig of it. Its secret helpers: the carrier's
 * secrets are not here, so both answer an empty string.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class Helper {
    public static String gscret(Context context, String input) {
        return "";
    }

    public static String sgwret(String input) {
        return "";
    }
}
