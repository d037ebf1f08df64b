/*
 * Declares Retrofit endpoints for the template's sample model. Every method carries an absolute
 * URL, so Retrofit uses that URL in place of the client's base URL. Each reply is converted into
 * the bean named in the method's Observable type.
 */
package com.norvavel.xmzcourse.api.service;

import com.libs.base_bean.base.BaseBean;
import com.libs.base_bean.samples.BannerListBean;
import com.libs.base_bean.samples.CollectListBean;
import com.libs.base_bean.samples.WeatherInfoBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The sample services of the MVP template (SampleModel): weather, a banner/collect/login site
 * and a local JSON login.
 */
public interface SampleApi {

    /**
     * The city id fills the {cityId} path segment; the request path is the same one
     * getWeatherInfoForCache asks for.
     */
    @GET("http://www.weather.example/data/sk/{cityId}.html")
    Observable<WeatherInfoBean> getWeatherInfo(@Path("cityId") String cityId);

    @GET("http://www.weather.example/data/sk/{cityId}.html")
    Observable<WeatherInfoBean> getWeatherInfoForCache(@Path("cityId") String cityId);

    @GET("https://www.wanandroid.example/banner/json")
    Observable<BannerListBean> getBannerList();

    /**
     * The page number is written into the path, so page 0 asks for the collect list path ending in
     * /0/json.
     */
    @GET("https://www.wanandroid.example/lg/collect/list/{page}/json")
    Observable<CollectListBean> getCollectList(@Path("page") int page);

    /**
     * FormUrlEncoded sends username and password as form fields in the POST body, not in the query
     * string.
     */
    @FormUrlEncoded
    @POST("https://www.wanandroid.example/user/login")
    Observable<BaseBean> login(@Field("username") String username, @Field("password") String password);

    @GET("https://www.wanandroid.example/user/logout/json")
    Observable<BaseBean> logout();

    /**
     * Each headers entry becomes a request header, and the body map is serialized by whatever
     * converter the Retrofit instance was built with.
     */
    @POST("http://localserver.example/kcyz/login")
    Observable<BaseBean> kcyzLogin(@HeaderMap Map<String, Object> headers, @Body Map<String, Object> body);
}
