/*
 * Declares the app-host requests as Retrofit methods that return RxJava Observables, so a request
 * runs only when subscribed. Each one sends the caller's LinkedHashMap as the query in the map's
 * insertion order. That keeps a RequestSigner signature over the same map in line with what is
 * sent, as long as the map is not changed after signing. The multipart upload returns a Call
 * instead, run with execute or enqueue.
 */
package com.norvavel.xmzcourse.api.service;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OrderCheckBean;
import com.norvavel.base_location_bean.my.OrderInfoBean;
import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.base_location_bean.my.PersonUserInfoBean;
import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.course_xiti.base.UrlConfig;

import java.util.LinkedHashMap;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app API (UrlConfig.API_BASE_URL and the app host): account, profile, version, feedback,
 * orders and play history. Every call sends the caller's parameter map as the query.
 */
public interface AppApi {

    /**
     * Retrofit rejects a null value in a QueryMap with IllegalArgumentException, so every entry
     * put into these maps needs a value.
     */
    @GET(UrlConfig.SEND_REGISTER_CODE_URL)
    Observable<SendPhoneCodeBean> sendVerificationCode(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.SEND_FIND_PWD_CODE_URL)
    Observable<SendPhoneCodeBean> sendUpdateVerificationCode(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.REGISTER_URL)
    Observable<SendPhoneCodeBean> startLoginRegister(@QueryMap LinkedHashMap<String, Object> map);

    /** With {uid} the signed-in user's data; with {username, upass} a password login. */
    @GET(UrlConfig.LOGIN_URL)
    Observable<LoginCallBackBean> getUserMsgLogin(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * Methods typed ResponseBody hand back the raw body for the caller to parse; it can be read
     * only once and must be closed.
     */
    @GET(UrlConfig.OAUTH_HANDLE_URL)
    Observable<ResponseBody> checkWechatOauthBind(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.RESET_PWD_URL)
    Observable<SendPhoneCodeBean> startResetPwd(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.USE_STAT_URL)
    Observable<ResponseBody> startApp(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * A path built from UrlConfig.API_BASE_URL plus a page is absolute, so Retrofit uses it as it
     * is, whatever base the service was created with.
     */
    @GET(UrlConfig.API_BASE_URL + "submit_user_detailinfo.aspx?")
    Observable<ResponseBody> updateUserInfo(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.USER_INFO_URL)
    Observable<UserInfoAllBean> getUserInfoAll(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.VERSION_CODE_URL)
    Observable<UpdateBean> checkVersion(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.API_BASE_URL + "user_detailinfo.aspx?")
    Observable<PersonUserInfoBean> getPersonUserInfo(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.SUGGEST_URL)
    Observable<ResponseBody> feedback(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * This absolute url already carries func=getOrderList, and the map's entries are added to that
     * query.
     */
    @GET("https://apidata.edu-portal.example/order/list.aspx?func=getOrderList")
    Observable<OrderInfoListBean> getOrderInfoList(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.API_BASE_URL + "pay/createOrder.aspx?")
    Observable<OrderInfoBean> createPrepaidOrder(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.API_BASE_URL + "pay/orderState.aspx?")
    Observable<OrderCheckBean> checkOrderStatus(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.API_BASE_URL + "playHistory.aspx?")
    Observable<DoSuccesBean> uploadPlayHistory(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.API_BASE_URL + "videoInfo.aspx?")
    Observable<DoSuccesBean> submitVideoInfo(@QueryMap LinkedHashMap<String, Object> map);

    /** The avatar upload: url is "upload_uimg2.aspx?uid=..&token=..", the part is "uimg". */
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipart(@Url String url, @Part MultipartBody.Part file);
}
