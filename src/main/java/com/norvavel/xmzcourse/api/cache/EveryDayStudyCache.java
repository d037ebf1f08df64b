package com.norvavel.xmzcourse.api.cache;

import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.base_location_bean.study.MyCourseDetailBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.base_location_bean.study.StudyExerciseListBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

/**
 * RxCache providers of the study data: each answers from the cache kept under the key (the
 * request's parameter map) or runs the given request, unless the evict flag asks for fresh data.
 */
public interface EveryDayStudyCache {

    /**
     * Each method is its own cache; getManual and getCollectManual share ManualBean but not
     * entries. The data observable runs only when the key has no entry or is evicted, and Reply
     * tells whether the data came from cache or network.
     */
    Observable<Reply<EveryDayStudyTimeBean>> getEveryDayStudyTime(Observable<EveryDayStudyTimeBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<EveryDayStudyDetailBean>> getEveryDayStudyDetail(Observable<EveryDayStudyDetailBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<ManualBean>> getManual(Observable<ManualBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<ManualBean>> getCollectManual(Observable<ManualBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<MyCourseListBean>> getCourseList(Observable<MyCourseListBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<MyCourseDetailBean>> getCourseDetail(Observable<MyCourseDetailBean> data, DynamicKey key, EvictDynamicKey evict);

    Observable<Reply<StudyExerciseListBean>> getStudyExercise(Observable<StudyExerciseListBean> data, DynamicKey key, EvictDynamicKey evict);
}
