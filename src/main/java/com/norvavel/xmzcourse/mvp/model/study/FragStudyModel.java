/*
 * Provides data for the study home screen. User info, manual click and collect updates, and the
 * study record detail go directly to the network, while daily study time and the manual are read
 * through the RxCache provider. Both cached reads wrap the API Observable with Observable.just and
 * flatMap it into a private fetch helper. That helper registers it with the cache under a
 * DynamicKey of the parameter map and unwraps the Reply. Every method composes its result with
 * applySchedulers.
 */
package com.norvavel.xmzcourse.mvp.model.study;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.HomeStudyRecordBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract2.StudyRecordContract;
import com.libs.base_net.rx.scheduler.RxSchedulers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class FragStudyModel extends BaseModel implements StudyRecordContract.StudyRecordModel {

    @Inject
    public FragStudyModel() {

    }

    @Override
    public Observable<UserInfoAllBean> getUserInfoAll(LinkedHashMap<String, Object> params, boolean isUpdate) {
        // User info comes from ApiFactory.getAppApi(); the other direct calls in this class use
        // getDefaultApi().
        return ApiFactory.getAppApi().getUserInfoAll(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<DoSuccesBean> updateClickManual(LinkedHashMap<String, Object> params) {
        // Reports a manual click; the DoSuccesBean result is passed straight through to the
        // caller.
        return ApiFactory.getDefaultApi().updateClickManual(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<DoSuccesBean> updateCollectManual(LinkedHashMap<String, Object> params) {
        // This shares the updateCollect endpoint with updateCollectPractice in
        // ActAnswerPracticeModel. Only the params tell the two apart.
        return ApiFactory.getDefaultApi().updateCollect(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<HomeStudyRecordBean> getStudyRecordDetail(LinkedHashMap<String, Object> params, boolean isUpdate) {
        // The study record detail is fetched directly on each call, without the cache provider.
        return ApiFactory.getDefaultApi().getStudyRecordDetail(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<EveryDayStudyTimeBean> getEveryDayStudyTime(final LinkedHashMap<String, Object> params, final boolean isUpdate) {
        // The API method is invoked when this method runs. Its Observable is given to the cache
        // provider, which subscribes to it only when it cannot answer from a usable entry for this
        // parameter map.
        return Observable.just(ApiFactory.getDefaultApi().getEveryDayStudyTime(params))
                .flatMap(new Function<Observable<EveryDayStudyTimeBean>, ObservableSource<EveryDayStudyTimeBean>>() {
                    @Override
                    public ObservableSource<EveryDayStudyTimeBean> apply(Observable<EveryDayStudyTimeBean> dataObservable) throws Exception {
                        return fetchEveryDayStudyTime(dataObservable, params, isUpdate);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    private ObservableSource<EveryDayStudyTimeBean> fetchEveryDayStudyTime(Observable<EveryDayStudyTimeBean> data,
                                                                           LinkedHashMap<String, Object> params,
                                                                           boolean isUpdate) throws Exception {
        // EvictDynamicKey(isUpdate) set to true clears the entry for this parameter map, so fresh
        // data is fetched and stored. Set to false, it lets a stored value answer, so a second
        // call with the same map and false can be served from the cache.
        return ApiFactory.getEveryDayStudyCache()
                .getEveryDayStudyTime(data, new DynamicKey(params), new EvictDynamicKey(isUpdate))
                .map(new Function<Reply<EveryDayStudyTimeBean>, EveryDayStudyTimeBean>() {
                    @Override
                    public EveryDayStudyTimeBean apply(Reply<EveryDayStudyTimeBean> listData) throws Exception {
                        return listData.getData();
                    }
                });
    }

    @Override
    public Observable<ManualBean> getManual(final LinkedHashMap<String, Object> params, final boolean isUpdate) {
        return Observable.just(ApiFactory.getDefaultApi().getManual(params))
                .flatMap(new Function<Observable<ManualBean>, ObservableSource<ManualBean>>() {
                    @Override
                    public ObservableSource<ManualBean> apply(Observable<ManualBean> dataObservable) throws Exception {
                        return fetchManual(dataObservable, params, isUpdate);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    private ObservableSource<ManualBean> fetchManual(Observable<ManualBean> data,
                                                     LinkedHashMap<String, Object> params,
                                                     boolean isUpdate) throws Exception {
        // Keying matches fetchEveryDayStudyTime, but through the provider's getManual method, so
        // the two caches stay separate even for equal parameter maps.
        return ApiFactory.getEveryDayStudyCache()
                .getManual(data, new DynamicKey(params), new EvictDynamicKey(isUpdate))
                .map(new Function<Reply<ManualBean>, ManualBean>() {
                    @Override
                    public ManualBean apply(Reply<ManualBean> listData) throws Exception {
                        return listData.getData();
                    }
                });
    }

}
