/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a GET, its parameters added to the url's query.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        // A null or bad url becomes an onError at execute here, while the library throws when the
        // request is built.
        HttpUrl parsed = HttpUrl.parse(url);
        HttpUrl.Builder builder = parsed == null ? null : parsed.newBuilder();
        if (builder != null && params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(builder == null ? null : new Request.Builder().url(builder.build()).get().build());
    }
}
