package com.libs.pay.util;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP for the pay requests: call it off the main thread.
 */
public class HttpUtils {

    /**
     * One client serves every pay request, so connections are pooled. Connecting and reading each
     * time out after 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerSetting())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** POSTs the body and returns the reply's bytes, or null when the request fails. */
    public static byte[] post(String url, String body) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), body == null ? "" : body))
                .build();
        // try-with-resources closes the response and frees its connection, also on an error
        // status.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LogUtils.e("HttpUtils", "post " + url + ": " + response.code());
                return null;
            }
            // bytes() reads the whole reply into memory.
            return response.body().bytes();
        } catch (Exception e) {
            // Network errors and timeouts end as null, just like an error status, so callers can't
            // tell them apart.
            LogUtils.e("HttpUtils", "post " + url + ": " + e);
            return null;
        }
    }
}
