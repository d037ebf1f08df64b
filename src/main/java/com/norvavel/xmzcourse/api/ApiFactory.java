package com.norvavel.xmzcourse.api;

import com.libs.base_net.RetrofitManager;
import com.libs.base_net.baseurl.ServerSetting;
import com.norvavel.course_xiti.base.UrlConfig;
import com.norvavel.xmzcourse.api.cache.EveryDayStudyCache;
import com.norvavel.xmzcourse.api.service.AppApi;
import com.norvavel.xmzcourse.api.service.DataApi;
import com.norvavel.xmzcourse.api.service.DefaultApi;
import com.norvavel.xmzcourse.api.service.PassportApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the app's Retrofit services and RxCache providers, one instance each. Every service
 * sends through the host setting (ServerSetting), so with xmz.server set all calls go there.
 */
public class ApiFactory {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static OkHttpClient client;

    public static AppApi getAppApi() {
        return create(UrlConfig.API_BASE_URL, AppApi.class);
    }

    public static PassportApi getPassportApi() {
        return create("http://passport.edu-portal.example/", PassportApi.class);
    }

    public static DataApi getDataApi() {
        return create("https://apidata.edu-portal.example/", DataApi.class);
    }

    public static DefaultApi getDefaultApi() {
        return create("https://apidata.edu-portal.example/", DefaultApi.class);
    }

    public static EveryDayStudyCache getEveryDayStudyCache() {
        return RetrofitManager.getInstance().getService(EveryDayStudyCache.class);
    }

    private static synchronized <T> T create(String baseUrl, Class<T> service) {
        Object api = SERVICES.get(service);
        if (api == null) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .addInterceptor(new ServerSetting())
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service);
            SERVICES.put(service, api);
        }
        return service.cast(api);
    }
}
