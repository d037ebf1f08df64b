/*
 * Shared logging interceptor whose level any thread may change through setLevel on the single
 * instance; each request is timed around proceed and logged according to that level.
 */
package com.libs.base_net.interceptor.log;

import com.libs.baselibs.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志: at {@link Level#BASIC} each request's method, URL, reply code and time are logged;
 * {@link Level#BODY} adds the reply body (up to 64 KB); {@link Level#NONE} logs nothing.
 */
public class RequestInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    private static final String TAG = "RequestInterceptor";

    private static final RequestInterceptor INSTANCE = new RequestInterceptor();

    private volatile Level level = Level.NONE;

    public static RequestInterceptor getInstance() {
        return INSTANCE;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once, so a request in flight while setLevel runs uses one level throughout.
        Level current = level;
        if (current == Level.NONE) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to whole milliseconds, truncating: 2,345,900,000 ns logs as 2345ms.
        long millis = (System.nanoTime() - start) / 1000000;
        LogUtils.d(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + millis + "ms)");
        if (current == Level.BODY) {
            // peekBody copies at most 64 KB without consuming the reply, so the caller still reads
            // the full body.
            LogUtils.d(TAG, response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
