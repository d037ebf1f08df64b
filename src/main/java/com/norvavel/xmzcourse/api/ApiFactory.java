/*
 * Builds the app's Retrofit services for fixed base urls, and its RxCache provider interfaces, all
 * through the shared RetrofitManager. Services whose methods use relative paths resolve them
 * against the url passed here. Cache providers take no url, because their methods wrap Observables
 * made by the services.
 */
package com.norvavel.xmzcourse.api;

import com.libs.base_net.RetrofitManager;
import com.norvavel.course_xiti.base.UrlConfig;
import com.norvavel.xmzcourse.api.cache.EveryDayStudyCache;
import com.norvavel.xmzcourse.api.cache.SampleCache;
import com.norvavel.xmzcourse.api.service.AppApi;
import com.norvavel.xmzcourse.api.service.DataApi;
import com.norvavel.xmzcourse.api.service.DefaultApi;
import com.norvavel.xmzcourse.api.service.PassportApi;
import com.norvavel.xmzcourse.api.service.SampleApi;

/**
 * Hands out the app's Retrofit services and RxCache providers through RetrofitManager, whose
 * client sends every request through the host setting (ServerSetting, xmz.server).
 */
public class ApiFactory {

    /**
     * DataApi and DefaultApi share this host, so their relative paths such as "course/list.aspx?"
     * resolve against it.
     */
    private static final String DATA_URL = "https://apidata.edu-portal.example/";

    public static AppApi getAppApi() {
        return RetrofitManager.getInstance().getServiceForUrl(UrlConfig.API_BASE_URL, AppApi.class);
    }

    public static PassportApi getPassportApi() {
        return RetrofitManager.getInstance().getServiceForUrl("http://passport.edu-portal.example/", PassportApi.class);
    }

    public static DataApi getDataApi() {
        return RetrofitManager.getInstance().getServiceForUrl(DATA_URL, DataApi.class);
    }

    public static DefaultApi getDefaultApi() {
        return RetrofitManager.getInstance().getServiceForUrl(DATA_URL, DefaultApi.class);
    }

    public static EveryDayStudyCache getEveryDayStudyCache() {
        return RetrofitManager.getInstance().getService(EveryDayStudyCache.class);
    }

    /**
     * These three getters return the same SampleApi interface bound to different hosts.
     */
    public static SampleApi getWeatherApi() {
        return RetrofitManager.getInstance().getServiceForUrl("http://www.weather.example/", SampleApi.class);
    }

    public static SampleApi getWanAndroidApi() {
        return RetrofitManager.getInstance().getServiceForUrl("https://www.wanandroid.example/", SampleApi.class);
    }

    public static SampleApi getLocalServerApi() {
        return RetrofitManager.getInstance().getServiceForUrl("http://localserver.example/", SampleApi.class);
    }

    public static SampleCache getWeatherCache() {
        return RetrofitManager.getInstance().getService(SampleCache.class);
    }

    /**
     * Returns the same kind of provider as getWeatherCache, because SampleCache declares both the
     * weather and the banner providers.
     */
    public static SampleCache getBannerCache() {
        return getWeatherCache();
    }
}
