/*
 * Fetches the study exercise list through the RxCache provider. getStudyExercise builds the API
 * Observable, wraps it with Observable.just and flatMaps it into fetchStudyExercise. That helper
 * hands it to the cache, keyed by the parameter map, and unwraps the Reply to its payload. Unlike
 * the course-list models, the result is composed with applySchedulers rather than
 * applyListSchedulers.
 */
package com.norvavel.xmzcourse.mvp.model.study;

import com.norvavel.base_location_bean.study.StudyExerciseListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract2.StudyExerciseContract;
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

public class FragStudyExerciseModel extends BaseModel implements StudyExerciseContract.StudyExerciseModel{

    @Inject
    public FragStudyExerciseModel() {

    }

    @Override
    public Observable<StudyExerciseListBean> getStudyExercise(final LinkedHashMap<String, Object> params, final boolean isUpdate) {
        // The parameter map and isUpdate are final so the anonymous function can capture them. The
        // same map that builds the request also keys the cache entry.
        return Observable.just(ApiFactory.getDefaultApi().getStudyExercise(params))
                .flatMap(new Function<Observable<StudyExerciseListBean>, ObservableSource<StudyExerciseListBean>>() {
                    @Override
                    public ObservableSource<StudyExerciseListBean> apply(Observable<StudyExerciseListBean> exerciseListObservable) throws Exception {
                        return fetchStudyExercise(exerciseListObservable, params, isUpdate);
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

    private ObservableSource<StudyExerciseListBean> fetchStudyExercise(Observable<StudyExerciseListBean> exerciseListObservable,
                                                                       LinkedHashMap<String, Object> params,
                                                                       boolean isUpdate) throws Exception{
        // Each distinct parameter map gets its own cache entry. isUpdate true evicts that entry so
        // the fresh network result replaces it, while false lets a stored list for that map be
        // returned.
        return ApiFactory.getEveryDayStudyCache()
                .getStudyExercise(exerciseListObservable, new DynamicKey(params), new EvictDynamicKey(isUpdate))
                .map(new Function<Reply<StudyExerciseListBean>, StudyExerciseListBean>() {
                    @Override
                    public StudyExerciseListBean apply(Reply<StudyExerciseListBean> listData) throws Exception {
                        return listData.getData();
                    }
                });
    }

}
