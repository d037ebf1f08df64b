package com.libs.base_net.baseurl;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host setting: when the Java system property {@code xmz.server} names a server
 * (e.g. http://127.0.0.1:8080), every request the app's network code makes goes to that
 * server, path and query kept. Unset, URLs stay as written.
 */
public class ServerSetting implements Interceptor {

    public static final String PROPERTY = "xmz.server";

    public static HttpUrl rewrite(HttpUrl url) {
        // Read on every call, so setting or clearing the property takes effect on the next
        // request.
        String server = System.getProperty(PROPERTY);
        // A value that does not parse as an HTTP URL counts as unset.
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (url == null || target == null) {
            return url;
        }
        // Only scheme, host and port change; path, query and fragment are kept.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // A string that is not an HTTP URL is returned unchanged.
        return parsed == null ? url : rewrite(parsed).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url())).build());
    }
}
