package com.libs.base_net.interceptor;

import com.libs.base_net.NetConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头: every request that names no Content-Type of its own is sent with
 * {@link NetConstants#CONTENT_TYPE} (a form post in UTF-8); a body's own type still wins.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A Content-Type the caller set on the request is left alone.
        if (request.header("Content-Type") != null) {
            return chain.proceed(request);
        }
        // CONTENT_TYPE must hold "Name: value" with a colon, or substring throws.
        int colon = NetConstants.CONTENT_TYPE.indexOf(':');
        return chain.proceed(request.newBuilder()
                .header(NetConstants.CONTENT_TYPE.substring(0, colon).trim(),
                        NetConstants.CONTENT_TYPE.substring(colon + 1).trim())
                .build());
    }
}
