/*
 * Process-wide singleton that builds Retrofit service proxies and RxCache providers and caches
 * them for reuse. getServiceForUrl keys proxies by base URL plus service class. Each new key
 * builds its own Retrofit on a fresh OkHttpClient, which has a disk HTTP cache, 30-second timeouts
 * and a fixed interceptor chain. All of these clients share one Gson configured with custom
 * number, string and object type adapters. getService keys RxCache proxies by class name. Both
 * caches are filled under a lock on the RetrofitManager class, with a second lookup inside the
 * lock.
 */
package com.libs.base_net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libs.base_net.adapter.DoubleTypeAdapter;
import com.libs.base_net.adapter.IntegerTypeAdapter;
import com.libs.base_net.adapter.LongTypeAdapter;
import com.libs.base_net.adapter.ObjectTypeAdapter;
import com.libs.base_net.adapter.StringTypeAdapter;
import com.libs.base_net.baseurl.ServerSetting;
import com.libs.base_net.interceptor.CookieInterceptor;
import com.libs.base_net.interceptor.HeaderInterceptor;
import com.libs.base_net.interceptor.TokenInterceptor;
import com.libs.base_net.interceptor.log.RequestInterceptor;
import com.libs.base_net.ssl.AllowAllHostnameVerifier;
import com.libs.base_net.ssl.SslUtils;
import com.libs.base_net.ssl.TrustAllManager;
import com.libs.baselibs.app.BaseLibsApplication;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Applied alike to the connect, read and write timeouts of every client built here.
     */
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * Holds Retrofit proxies under keys of the form base URL + "#" + binary class name, so one
     * interface used with two base URLs gets two proxies.
     */
    private HashMap<String,Object> namedServiceCache = new HashMap<>();
    /**
     * Holds RxCache proxies keyed by the class's canonical name.
     */
    private HashMap<String,Object> classServiceCache = new HashMap<>();
    /**
     * Reassigned by every buildOkHttpClient call, so it holds only the most recently built client.
     */
    private OkHttpClient okHttpClient;
    /**
     * Created once by buildGson and then shared by every Retrofit built afterwards.
     */
    private Gson gson = null;

    private RetrofitManager() {

    }


    /**
     * The holder class is initialised by the JVM on first access, so the instance is created
     * lazily, once, without explicit locking.
     */
    public static RetrofitManager getInstance(){
        return RetrofitManager.SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }


    /**
     * Returns the cached proxy for the pair, building it on first request; the result is an
     * unchecked cast to the requested type.
     */
    public <T> T getServiceForUrl(String baseUrl, Class<T> service){
        // The cache is keyed by base URL and service class.
        String key = baseUrl + "#" + service.getName();
        Object object = this.namedServiceCache.get(key);
        if(object == null){

            synchronized (RetrofitManager.class){
                // The map is read again under the lock, so only one thread builds and puts it.
                object = this.namedServiceCache.get(key);
                if(object == null){

                    // Every new key builds a new Retrofit and therefore a new OkHttpClient with
                    // its own interceptor instances.
                    object = buildRetrofit(baseUrl).create(service);

                    this.namedServiceCache.put(key,object);
                }
            }
        }

        return (T) object;
    }


    /**
     * Combines the given base URL with a new client, the shared Gson converter and the RxJava2
     * call adapter, so interfaces may return Rx types.
     */
    private Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // enqueued calls answer on the main thread, as Retrofit does on a device
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /**
     * Lazy initialisation with no lock of its own; the only shown caller reaches it from inside
     * the lock in getServiceForUrl.
     */
    private Gson buildGson() {
        if(this.gson == null)
            this.gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .registerTypeAdapter(String.class, new StringTypeAdapter())
                    .registerTypeAdapter(Object.class, new ObjectTypeAdapter())
                    .create();
        return this.gson;
    }



    /**
     * Same double-checked caching as getServiceForUrl, but the proxy comes from RxCache rather
     * than Retrofit, and there is no base URL in the key.
     */
    public <T> T getService(Class<T> clazz){
        Object object = this.classServiceCache.get(clazz.getCanonicalName());
        if(object == null){

            synchronized (RetrofitManager.class){
                object = this.classServiceCache.get(clazz.getCanonicalName());
                if(object == null){

                    object = buildRxCache().using(clazz);

                    this.classServiceCache.put(clazz.getCanonicalName(),object);
                }
            }
        }

        return (T) object;
    }

    /**
     * RxCache persists entries under the application's cache directory and serialises them through
     * Gson via GsonSpeaker.
     */
    private RxCache buildRxCache(){
        return new RxCache.Builder().persistence(BaseLibsApplication.getInstance().getCacheDir(), new GsonSpeaker());
    }

    private OkHttpClient buildOkHttpClient(){

        OkHttpClient.Builder defaultBuilder = new OkHttpClient.Builder();

        // The HTTP response cache lives in a "cache" subdirectory and is capped at 50 × 1024 ×
        // 1024 = 52,428,800 bytes.
        File httpCacheDirectory = new File(BaseLibsApplication.getInstance().getCacheDir(), "cache");
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        RequestInterceptor logInterceptor = RequestInterceptor.getInstance();

        // Level NONE disables output from both loggers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        logInterceptor.setLevel(RequestInterceptor.Level.NONE);

        // Interceptors run in the order added: logging, headers, cookies, token, then the host setting.
        okHttpClient = defaultBuilder
                .addInterceptor(logInterceptor)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new ServerSetting())
                .cache(cache)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS,TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // The same client is also kept in the field, replacing whichever client was built before
        // it.
        return okHttpClient;

    }




    /**
     * init with null key and trust managers makes TLS use the platform defaults; any exception
     * prints its stack trace and leaves the result null.
     */
    private SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory sslSocketFactory = null;
        try{

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null,null,new SecureRandom());

            sslSocketFactory = sslContext.getSocketFactory();

        }catch (Exception e){
            e.printStackTrace();
        }
        return sslSocketFactory;
    }
}
