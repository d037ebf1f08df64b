/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a POST of its parameters as a form.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        // A null or bad url becomes an onError at execute here, while the library throws when the
        // request is built.
        HttpUrl parsed = HttpUrl.parse(url);
        return new RequestCall(parsed == null ? null : new Request.Builder().url(parsed).post(form.build()).build());
    }
}
