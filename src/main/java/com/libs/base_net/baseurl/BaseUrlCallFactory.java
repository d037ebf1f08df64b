/*
 * Call.Factory decorator that reroutes a request when it carries a BaseUrlName header. A subclass
 * maps that name to an HttpUrl, which replaces the request's entire URL before the delegate
 * creates the call. If there is no header, or the subclass returns null, the original request goes
 * through unchanged. The header is left on the request in both cases.
 */
package com.libs.base_net.baseurl;

import com.libs.baselibs.utils.LogUtils;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class BaseUrlCallFactory implements Call.Factory {

    private final Call.Factory delegate;

    private static final String BASE_URL_NAME_HEADER = "BaseUrlName";


    public BaseUrlCallFactory(Call.Factory delegate){
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {


        String baseUrlName = request.header(BASE_URL_NAME_HEADER);
        if(baseUrlName != null){
            //找到新的一个baseUrl
            HttpUrl newBaseUrl = resolveBaseUrl(baseUrlName,request);
            if(newBaseUrl != null){

                //重组newUrl
                Request newRequest = request.newBuilder().url(newBaseUrl).build();


                //执行网络请求
                return this.delegate.newCall(newRequest);
            }else{
                LogUtils.print("method attachNewUrl() return null,baseUrlName = " + baseUrlName);
            }
        }
       return this.delegate.newCall(request);
    }

    /**
     * Returning null keeps the original URL; a non-null result becomes the full request URL, not
     * just its host.
     */
    protected abstract HttpUrl resolveBaseUrl(String baseUrlName, Request request);
}
