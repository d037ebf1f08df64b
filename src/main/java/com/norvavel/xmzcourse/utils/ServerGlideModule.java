package com.norvavel.xmzcourse.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.libs.base_net.baseurl.ServerSetting;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide fetches pictures with OkHttp through the host setting (ServerSetting), so images follow
 * xmz.server like every other request. The manifest declares it.
 */
public class ServerGlideModule implements GlideModule {

    /**
     * No Glide options are changed.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // This client carries only the ServerSetting interceptor, so image URLs are redirected the
        // same way as other requests.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build();
        // replace, not append, so every GlideUrl is fetched through this client instead of Glide's
        // default loader.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
