/*
 * Supplies daily study time and daily study detail, each read through an RxCache provider rather
 * than straight from the network. Both methods follow the same path. The API request Observable is
 * built and wrapped with Observable.just, then handed through flatMap to the cache provider. The
 * provider also gets a DynamicKey made from the parameter map and an EvictDynamicKey made from
 * isUpdate. The Reply is then unwrapped to its data, and RxTransformer.create() is applied. Cached
 * entries are therefore kept per parameter map, and isUpdate decides whether the stored one is
 * dropped before loading.
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.EveryDayStudyContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActMyStudyHistoryModel extends BaseModel implements EveryDayStudyContract.EveryDayStudyModel {

    @Inject
    public ActMyStudyHistoryModel() {
    }

    //每日学习时间，经缓存获取，isUpdate为true时清除缓存
    @Override
    public Observable<EveryDayStudyTimeBean> getEveryDayStudyTime(final LinkedHashMap<String, Object> maps, final boolean isUpdate) {
        // Wrapping the request Observable in just lets flatMap pass it to the cache provider as
        // its loader. RxCache subscribes to that loader only when it has no usable cached value or
        // the key is being evicted.
        return Observable.just(ApiFactory.getDefaultApi().getEveryDayStudyTime(maps))
                .flatMap(new Function<Observable<EveryDayStudyTimeBean>, ObservableSource<EveryDayStudyTimeBean>>() {
                    @Override
                    public ObservableSource<EveryDayStudyTimeBean> apply(Observable<EveryDayStudyTimeBean> studyTimeRequest) throws Exception {
                        return loadWithCache(studyTimeRequest);
                    }
                    public ObservableSource<EveryDayStudyTimeBean> loadWithCache(Observable<EveryDayStudyTimeBean> studyTimeRequest) throws Exception {
                        // With the same maps and isUpdate false, the answer can come from the
                        // cache without a request. With isUpdate true, EvictDynamicKey(true) drops
                        // the entry for that key, so the loader runs and its result is stored in
                        // its place.
                        return ApiFactory.getEveryDayStudyCache().getEveryDayStudyTime(studyTimeRequest, new DynamicKey(maps), new io.rx_cache2.EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<EveryDayStudyTimeBean>, EveryDayStudyTimeBean>() {
                                    @Override
                                    public EveryDayStudyTimeBean apply(Reply<EveryDayStudyTimeBean> data) throws Exception {
                                        // Reply also records where the data came from, but only
                                        // the payload is passed on, so callers see a plain
                                        // EveryDayStudyTimeBean.
                                        return data.getData();
                                    }
                                });
                    }
                }).compose(RxTransformer.create());
    }

    //每日学习详情，经缓存获取，isUpdate为true时清除缓存
    @Override
    public Observable<EveryDayStudyDetailBean> getEveryDayStudyDetail(final LinkedHashMap<String, Object> maps, final boolean isUpdate) {
        return Observable.just(ApiFactory.getDefaultApi().getEveryDayStudyDetail(maps))
                .flatMap(new Function<Observable<EveryDayStudyDetailBean>, ObservableSource<EveryDayStudyDetailBean>>() {
                    @Override
                    public ObservableSource<EveryDayStudyDetailBean> apply(Observable<EveryDayStudyDetailBean> studyDetailRequest) throws Exception {
                        return loadWithCache(studyDetailRequest);
                    }

                    public ObservableSource<EveryDayStudyDetailBean> loadWithCache(Observable<EveryDayStudyDetailBean> studyDetailRequest) throws Exception {
                        // Uses the same scheme as the study-time call but through the detail
                        // provider, so detail and time entries for identical maps are stored
                        // separately.
                        return ApiFactory.getEveryDayStudyCache().getEveryDayStudyDetail(studyDetailRequest, new DynamicKey(maps), new io.rx_cache2.EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<EveryDayStudyDetailBean>, EveryDayStudyDetailBean>() {
                                    @Override
                                    public EveryDayStudyDetailBean apply(Reply<EveryDayStudyDetailBean> data) throws Exception {
                                        return data.getData();
                                    }
                                });
                    }
                }).compose(RxTransformer.create());
    }
}
