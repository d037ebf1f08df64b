/*
 * Declares two Retrofit GET calls on the passport paths from UrlConfig: one checks a phone number
 * and one sends a login SMS code. Each builds its query from an ordered map and returns the raw
 * response body.
 */
package com.norvavel.xmzcourse.api.service;

import com.norvavel.course_xiti.base.UrlConfig;

import java.util.LinkedHashMap;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The passport host: both calls answer plain text, "1" meaning registered / sent.
 */
public interface PassportApi {

    @GET(UrlConfig.CHECK_MOBILE_URL)
    Observable<ResponseBody> checkRegisterPhone(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.SEND_CODE_SMS_URL)
    Observable<ResponseBody> sendLoginPhoneCode(@QueryMap LinkedHashMap<String, Object> map);
}
