/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: request builders
 * that hand on to OkHttp. Every request goes through the host setting (ServerSetting), and the
 * callbacks run on the main thread.
 */
package com.zhy.http.okhttp;

import com.libs.base_net.baseurl.ServerSetting;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new ServerSetting())
                    .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
