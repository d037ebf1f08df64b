package com.libs.base_net.interceptor;

import com.libs.baselibs.utils.SignUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求令牌: a request whose URL carries a query but no "token" parameter gets
 * {@code token = SignUtils.sign(query)} appended, the signature the app puts on its own URLs.
 */
public class TokenInterceptor implements Interceptor {

    public static final String TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String query = url.encodedQuery();
        // URLs without a query are sent unsigned, and an existing token is never replaced.
        if (query == null || query.isEmpty() || url.queryParameter(TOKEN) != null) {
            return chain.proceed(request);
        }
        // The signature covers the encoded query as it stood before the token was added.
        HttpUrl signed = url.newBuilder().addQueryParameter(TOKEN, SignUtils.sign(query)).build();
        return chain.proceed(request.newBuilder().url(signed).build());
    }
}
