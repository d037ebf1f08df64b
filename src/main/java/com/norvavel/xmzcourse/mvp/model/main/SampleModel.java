/*
 * Backs SampleContract.Model with weather, banner, collect-list, login and logout calls, most of
 * them direct pass-throughs to ApiFactory clients composed with a NetTransformers transformer. The
 * cached weather and banner variants wrap the network Observable in Observable.just and flatMap it
 * into an RxCache provider together with a dynamic key and an eviction flag. They then unwrap the
 * Reply to the bare bean. kcyzLogin instead builds two maps in place and passes both to the
 * local-server API. The first map holds header-like entries, including the fixed headvalue0201
 * text, and the second holds fixed paging and location values.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.SampleContract;
import com.libs.base_bean.base.BaseBean;
import com.libs.base_bean.samples.BannerListBean;
import com.libs.base_bean.samples.CollectListBean;
import com.libs.base_bean.samples.WeatherInfoBean;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SampleModel extends BaseModel implements SampleContract.Model {


    @Override
    public Observable<WeatherInfoBean> getWeatherInfo(String cityId) {
        // The uncached overload goes to the weather API on every call; the two-argument overload
        // adds the cache layer around the same data.
        return ApiFactory.getWeatherApi()
                .getWeatherInfo(cityId)
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<WeatherInfoBean> getWeatherInfo(String cityId, boolean isUpdate) {
        // Observable.just wraps the network Observable, which has not been subscribed to here, so
        // that flatMap can hand it to the RxCache provider as its loader. The cache then decides
        // whether to subscribe to it or to answer from stored data.
        return Observable.just(ApiFactory.getWeatherApi().getWeatherInfoForCache(cityId))
                .flatMap(new Function<Observable<WeatherInfoBean>, ObservableSource<WeatherInfoBean>>() {
                    @Override
                    public ObservableSource<WeatherInfoBean> apply(Observable<WeatherInfoBean> observable) throws Exception {
                        return loadWeatherCached(observable);
                    }


                    private ObservableSource<WeatherInfoBean> loadWeatherCached(Observable<WeatherInfoBean> observable) throws Exception {
                        // DynamicKey(cityId) gives each city its own cache entry, and
                        // EvictDynamicKey(isUpdate) drops that entry when isUpdate is true. For
                        // example, cityId "A" with isUpdate false returns the stored result for
                        // "A" if one is available. Otherwise it returns the network result, which
                        // is then stored under "A". With isUpdate true, the stored result is
                        // discarded and the network result replaces it.
                        return ApiFactory
                                .getWeatherCache()
                                .getWeatherInfo(observable, new DynamicKey(cityId), new EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<WeatherInfoBean>, WeatherInfoBean>() {
                                    @Override
                                    public WeatherInfoBean apply(Reply<WeatherInfoBean> weatherInfoBeanReply) throws Exception {
                                        // Reply also carries where the data came from; only the
                                        // payload is kept, so callers get the same type as from
                                        // the uncached overload.
                                        return weatherInfoBeanReply.getData();
                                    }
                                });
                    }
                })
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<BannerListBean> getBannerList(boolean isUpdate) {
        // Building the request here only creates the Observable; it is passed on as the loader for
        // the banner cache.
        Observable<BannerListBean> observable = ApiFactory.getWanAndroidApi().getBannerList();
        return Observable.just(observable)
                .flatMap(new Function<Observable<BannerListBean>, ObservableSource<BannerListBean>>() {
                    @Override
                    public ObservableSource<BannerListBean> apply(Observable<BannerListBean> bannerListBeanObservable) throws Exception {
                        // loadBannerCached()返回的也是Observable，经flatMap展开，所以不会出现嵌套的Observable
                        return loadBannerCached(bannerListBeanObservable);
                    }

                    private ObservableSource<BannerListBean> loadBannerCached(Observable<BannerListBean> bannerListBeanObservable) throws Exception {
                        // The key is the fixed text "banner_list", so every call shares one cache
                        // entry. isUpdate true evicts it and forces a fresh load.
                        return ApiFactory
                                .getBannerCache()
                                .getBannerList(bannerListBeanObservable, new DynamicKey("banner_list"), new EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<BannerListBean>, BannerListBean>() {
                                    @Override
                                    public BannerListBean apply(Reply<BannerListBean> bannerListBeanReply) throws Exception {
                                        // Unwraps Reply to the bare bean, as in the weather path.
                                        return bannerListBeanReply.getData();
                                    }
                                });
                    }
                })
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<CollectListBean> getCollectList(int page) {
        // The only call in this class composed with applyAuthSchedulers; page goes to the API as
        // given.
        return ApiFactory
                .getWanAndroidApi()
                .getCollectList(page)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<BaseBean> login(String username, String pwd) {
        // username and pwd go to the API unchanged, and the BaseBean result is not inspected here.
        return ApiFactory.getWanAndroidApi().login(username, pwd).compose(NetTransformers.applySchedulers());
    }

    String headvalue = "{\"client-ip\":\"10.0.2.15\",\"client-type\":3,\"client-version\":\"1.0.0\",\"currTime\":\"2020-01-21 07:22:38 809\",\"device-id\":\"98B26FF406123C7D935E0DB684F3735D\",\"device-type\":1,\"language\":\"en_US\",\"protocol-code\":\"0101\"}";
    /**
     * kcyzLogin sends this JSON text, trimmed, as the value of its kcyz entry.
     */
    String headvalue0201 = "{\"client-ip\":\"10.0.2.15\",\"client-type\":3,\"client-version\":\"1.0.0\",\"currTime\":\"2020-01-21 07:22:38 809\",\"device-id\":\"98B26FF406123C7D935E0DB684F3735D\",\"device-type\":1,\"language\":\"en_US\",\"protocol-code\":\"0201\"}";
    String requestbodyValue = "{\"currPage\":1,\"distanceSort\":1,\"isOnlyShowFree\":0,\"latitude\":37.421998333333335,\"longitude\":-122.08400000000002,\"pageSize\":20,\"pileType\":0}";

    @Override
    public Observable<BaseBean> kcyzLogin(String username, String password) {
        // The first map carries a Content-Type entry and the kcyz entry and becomes the first
        // argument of the local-server call.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Content-Type", "application/json;charset=UTF-8");
        map.put("kcyz", headvalue0201.trim());
        MediaType mediaType = MediaType.parse("application/json");
        Map<String, Object> maprequest = new HashMap<String, Object>();
        // The second map's seven entries match the fields and values of requestbodyValue and
        // travel as the call's second argument.
        maprequest.put("currPage",1);
        maprequest.put("distanceSort",1);
        maprequest.put("isOnlyShowFree",0);
        maprequest.put("latitude",37.421998333333335);
        maprequest.put("longitude",-122.08400000000002);
        maprequest.put("pageSize",20);
        maprequest.put("pileType",0);
        RequestBody js = RequestBody.create(mediaType, new JSONObject(maprequest).toString());
        // Both maps are passed as built, and the result is composed with the plain applySchedulers
        // transformer.
        return ApiFactory.getLocalServerApi().kcyzLogin(map, maprequest).compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<BaseBean> logout() {
        // Logout takes no arguments; like login, it uses the plain transformer and leaves the
        // BaseBean to the caller.
        return ApiFactory.getWanAndroidApi().logout().compose(NetTransformers.applySchedulers());
    }
}
