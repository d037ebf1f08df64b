/*
 * Stand-in for the missing part of the carrier (China Telecom) account SDK, which no registry
 * serves; this app has only AccountSdk and TimeoutConfig of it. Its log level.
 */
package cn.com.chinatelecom.account.api;

public class SdkLogger {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
