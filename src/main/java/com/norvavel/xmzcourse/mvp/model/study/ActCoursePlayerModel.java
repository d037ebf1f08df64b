/*
 * Supplies course-player data. The course list and course detail are read through the RxCache
 * provider from ApiFactory.getEveryDayStudyCache(), while progress and video-info updates go
 * straight to the network. For each cached read, the public method builds the API Observable,
 * wraps it with Observable.just and flatMaps it into a private fetch helper. The helper hands it
 * to the cache under a key made from the parameter map and unwraps each Reply to its data. The
 * list uses applyListSchedulers; every other call uses applySchedulers.
 */
package com.norvavel.xmzcourse.mvp.model.study;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.MyCourseDetailBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract2.CourseContract;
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

public class ActCoursePlayerModel extends BaseModel implements CourseContract.CourseModel {

    @Inject
    public ActCoursePlayerModel() {

    }

    @Override
    public Observable<MyCourseListBean> getCourseList(final LinkedHashMap<String, Object> params, final boolean isUpdate) {
        // The API method is invoked as soon as getCourseList runs. Its Observable is handed to the
        // cache provider rather than subscribed here, and the provider decides whether to use it
        // or answer from stored data.
        return Observable.just(ApiFactory.getDefaultApi().getCourseList(params))
                .flatMap(new Function<Observable<MyCourseListBean>, ObservableSource<MyCourseListBean>>() {
                    @Override
                    public ObservableSource<MyCourseListBean> apply(Observable<MyCourseListBean> courseListObservable) throws Exception {
                        return fetchCourseList(courseListObservable, params, isUpdate);
                    }
                })
                .compose(RxSchedulers.applyListSchedulers());
    }

    private ObservableSource<MyCourseListBean> fetchCourseList(Observable<MyCourseListBean> courseListObservable,
                                                               LinkedHashMap<String, Object> params,
                                                               boolean isUpdate) throws Exception {
        // DynamicKey(params) keys the cache entry by the parameter map, so maps with different
        // entries are stored separately. EvictDynamicKey(isUpdate) with true drops the entry for
        // that key, so the network Observable is used and its result stored again. With false, a
        // stored entry for that key can answer instead.
        return ApiFactory.getEveryDayStudyCache()
                .getCourseList(courseListObservable, new DynamicKey(params), new EvictDynamicKey(isUpdate))
                .map(new Function<Reply<MyCourseListBean>, MyCourseListBean>() {
                    @Override
                    public MyCourseListBean apply(Reply<MyCourseListBean> listData) throws Exception {
                        // A Reply also carries where its data came from; only the payload is
                        // passed downstream.
                        return listData.getData();
                    }
                });
    }

    @Override
    public Observable<MyCourseDetailBean> getCourseDetail(final LinkedHashMap<String, Object> params, final boolean isUpdate) {
        return Observable.just(ApiFactory.getDefaultApi().getCourseDetail(params))
                .flatMap(new Function<Observable<MyCourseDetailBean>, ObservableSource<MyCourseDetailBean>>() {
                    @Override
                    public ObservableSource<MyCourseDetailBean> apply(Observable<MyCourseDetailBean> courseDetailObservable) throws Exception {
                        return fetchCourseDetail(courseDetailObservable, params, isUpdate);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    private ObservableSource<MyCourseDetailBean> fetchCourseDetail(Observable<MyCourseDetailBean> courseDetailObservable,
                                                                   LinkedHashMap<String, Object> params,
                                                                   boolean isUpdate) throws Exception {
        // Keying and eviction work as in fetchCourseList, but through the provider's
        // getCourseDetail method. A list request and a detail request with equal parameter maps
        // therefore keep separate entries.
        return ApiFactory.getEveryDayStudyCache()
                .getCourseDetail(courseDetailObservable, new DynamicKey(params), new EvictDynamicKey(isUpdate))
                .map(new Function<Reply<MyCourseDetailBean>, MyCourseDetailBean>() {
                    @Override
                    public MyCourseDetailBean apply(Reply<MyCourseDetailBean> detailData) throws Exception {
                        return detailData.getData();
                    }
                });
    }

    @Override
    public Observable<DoSuccesBean> updateSeeCourse(LinkedHashMap<String, Object> params) {
        return ApiFactory.getDefaultApi().updateSeeCourse(params).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public Observable<DoSuccesBean> submitVideoInfo(LinkedHashMap<String, Object> params) {
        // Unlike the other calls in this class, this one goes through ApiFactory.getAppApi()
        // rather than getDefaultApi().
        return ApiFactory.getAppApi().submitVideoInfo(params).compose(RxSchedulers.applySchedulers());
    }

}
