package cn.com.chinatelecom.account.api;

/**
 * Holds per-request timeouts in milliseconds; zero or negative means unset, and the static getters
 * substitute defaults.
 */
public class TimeoutConfig {
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_READ_TIMEOUT = 5000;
    private static final int DEFAULT_WRITE_TIMEOUT = 5000;
    private int connectTimeout = 0;
    private int readTimeout = 0;
    private int writeTimeout = 0;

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

    public static int getReadTimeout(TimeoutConfig mtc) {
        // A null config or non-positive value falls back to 5000 ms; for example
        // setReadTimeout(-1) yields 5000.
        return (mtc == null || mtc.readTimeout <= 0) ? 5000 : mtc.readTimeout;
    }

    public static int getWriteTimeout(TimeoutConfig mtc) {
        return (mtc == null || mtc.writeTimeout <= 0) ? 5000 : mtc.writeTimeout;
    }

    public static int getConnectTimeout(TimeoutConfig mtc) {
        // Connect timeout defaults to 10000 ms, twice the read and write default.
        return (mtc == null || mtc.connectTimeout <= 0) ? 10000 : mtc.connectTimeout;
    }
}
