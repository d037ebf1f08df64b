/*
 * Declares requests to the data host as Retrofit Observables. Their relative paths resolve against
 * the base url the service is created with, which is ApiFactory's DATA_URL, and the map is sent as
 * the query.
 */
package com.norvavel.xmzcourse.api.service;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.course_xiti.base.UrlConfig;

import java.util.LinkedHashMap;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The data host (apidata): code and one-key login, profile saving, orders, practice history.
 * The calls pick their action with the "func" parameter of the map.
 */
public interface DataApi {

    @GET(UrlConfig.LOGIN_API_URL)
    Observable<ResponseBody> startByLoginCode(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.MOB_LOGIN_URL)
    Observable<OneKeyLoginBean> getOneKeyLogin(@QueryMap LinkedHashMap<String, Object> map);

    @GET("user/userInfo.aspx?")
    Observable<DoSuccesBean> updatePersonUserInfo(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * getOrderInfoList and cancelOrder share one page. They differ only in the map's func and in
     * how the answer is read: a raw body here and a DoSuccesBean for cancelOrder.
     */
    @GET("order/list.aspx?")
    Observable<ResponseBody> getOrderInfoList(@QueryMap LinkedHashMap<String, Object> map);

    @GET("order/list.aspx?")
    Observable<DoSuccesBean> cancelOrder(@QueryMap LinkedHashMap<String, Object> map);

    @GET("practice/analyze.aspx?")
    Observable<AnswerAnalyzeListBean> getAnalyzePracticeList(@QueryMap LinkedHashMap<String, Object> map);
}
