package com.norvavel.xmzcourse.api.cache;

import com.libs.base_bean.samples.BannerListBean;
import com.libs.base_bean.samples.WeatherInfoBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/**
 * RxCache providers of the sample services (weather per city, the banner list).
 */
public interface SampleCache {

    /**
     * ApiFactory returns one provider for both getWeatherCache and getBannerCache; each method
     * still caches apart.
     */
    Observable<Reply<WeatherInfoBean>> getWeatherInfo(Observable<WeatherInfoBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<BannerListBean>> getBannerList(Observable<BannerListBean> data, DynamicKey key, EvictDynamicKey evict);
}
