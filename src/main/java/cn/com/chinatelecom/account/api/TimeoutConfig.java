/*
 * Holds optional per-instance read, write and connect timeouts and resolves them through static
 * getters that fall back to defaults. A null config, or any field at 0 or below, yields the
 * default, so callers can pass null to get 10000 for connect and 5000 for read and write.
 */
package cn.com.chinatelecom.account.api;

public class TimeoutConfig {
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_READ_TIMEOUT = 5000;
    private static final int DEFAULT_WRITE_TIMEOUT = 5000;
    /**
     * Zero means unset; the getters treat any value of 0 or below the same way.
     */
    private int connectTimeout = 0;
    private int readTimeout = 0;
    private int writeTimeout = 0;

    /**
     * Arguments go read, write, connect; nothing is checked here, and out-of-range values only
     * turn into defaults in the getters.
     */
    public TimeoutConfig(int readTimeout, int writeTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.connectTimeout = connectTimeout;
    }

    public TimeoutConfig() {
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Example: new TimeoutConfig(-1, 3000, 0) resolves to read 5000, write 3000, connect 10000.
     */
    public static int getReadTimeout(TimeoutConfig config) {
        return (config == null || config.readTimeout <= 0) ? DEFAULT_READ_TIMEOUT : config.readTimeout;
    }

    public static int getWriteTimeout(TimeoutConfig config) {
        return (config == null || config.writeTimeout <= 0) ? DEFAULT_WRITE_TIMEOUT : config.writeTimeout;
    }

    public static int getConnectTimeout(TimeoutConfig config) {
        return (config == null || config.connectTimeout <= 0) ? DEFAULT_CONNECT_TIMEOUT : config.connectTimeout;
    }
}
