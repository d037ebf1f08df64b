/*
 * Stand-in for the missing part of the carrier (China Telecom) account SDK, which no registry
 * serves; this app has only AccountSdk and TimeoutConfig of it. The app id and key the SDK was
 * registered with: none here.
 */
package cn.com.chinatelecom.account.api;

public class AppCredentials {
    public static String appId = "";
    public static String appKey = "";
}
