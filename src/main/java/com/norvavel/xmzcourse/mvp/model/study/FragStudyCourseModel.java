/*
 * Loads the course list for the study-course list screen through the RxCache provider, in the same
 * way as ActCoursePlayerModel.getCourseList. The API Observable is wrapped with Observable.just
 * and flatMapped into fetchCourseList, which registers it with the cache under a key built from
 * the parameter map. Each Reply is then unwrapped to its data, and the result is composed with
 * applyListSchedulers.
 */
package com.norvavel.xmzcourse.mvp.model.study;

import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract2.CourseListContract;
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

public class FragStudyCourseModel extends BaseModel implements CourseListContract.CourseListModel {

    @Inject
    public FragStudyCourseModel() {

    }

    @Override
    public Observable<MyCourseListBean> getCourseList(final LinkedHashMap<String, Object> params, final boolean isUpdate) {
        // The API method is invoked here, but only its Observable moves on, to the cache provider,
        // which decides whether to subscribe to it. The same params map both builds the request
        // and keys the entry.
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
        // Passing isUpdate as true evicts the entry cached for this exact parameter map, so the
        // network result is fetched and stored. With false, a previously stored list for the same
        // map can be returned instead.
        return ApiFactory.getEveryDayStudyCache()
                .getCourseList(courseListObservable, new DynamicKey(params), new EvictDynamicKey(isUpdate))
                .map(new Function<Reply<MyCourseListBean>, MyCourseListBean>() {
                    @Override
                    public MyCourseListBean apply(Reply<MyCourseListBean> listData) throws Exception {
                        return listData.getData();
                    }
                });
    }

}
