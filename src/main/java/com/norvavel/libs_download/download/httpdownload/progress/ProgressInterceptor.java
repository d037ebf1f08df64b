/*
 * Wraps each OkHttp response body in a ProgressResponseBody so bytes read from it are reported to
 * a listener. Each wrapper keeps the listener it was given, so setProgressListener affects only
 * responses intercepted afterwards.
 */
package com.norvavel.libs_download.download.httpdownload.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 功能： 使用okhttp的拦截器，封装ProgressResponseBody，监听下载进度
 */
public class ProgressInterceptor implements Interceptor {
    private   ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The request goes on unchanged; only the body of the returned response is replaced.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                .build();
    }
}
