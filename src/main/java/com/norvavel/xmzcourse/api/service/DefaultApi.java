/*
 * Declares the study data requests as Retrofit Observables, with paths relative to the service's
 * base url, ApiFactory's DATA_URL. Several pages serve more than one method. The "func" in the
 * caller's map picks the action and the method's return type picks the bean the answer is parsed
 * into, so the right method must go with the right map.
 */
package com.norvavel.xmzcourse.api.service;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.InvitationDetailBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.HomeStudyRecordBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.base_location_bean.study.MyCourseDetailBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.base_location_bean.study.StudyExerciseListBean;
import com.norvavel.course_xiti.base.UrlConfig;

import java.util.LinkedHashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The study data (apidata host): courses and lessons, study time, manuals, favourites, lesson
 * practice and invitations.
 */
public interface DefaultApi {

    /**
     * The course list and detail, both study-time calls, getManual, getCollectManual and
     * getStudyExercise return the bean types that EveryDayStudyCache wraps. Their Observables can
     * be handed to its providers together with a key and an evict flag.
     */
    @GET("course/list.aspx?")
    Observable<MyCourseListBean> getCourseList(@QueryMap LinkedHashMap<String, Object> map);

    @GET("course/detail.aspx?")
    Observable<MyCourseDetailBean> getCourseDetail(@QueryMap LinkedHashMap<String, Object> map);

    @GET("course/see.aspx?")
    Observable<DoSuccesBean> updateSeeCourse(@QueryMap LinkedHashMap<String, Object> map);

    @GET("study/record.aspx?")
    Observable<HomeStudyRecordBean> getStudyRecordDetail(@QueryMap LinkedHashMap<String, Object> map);

    /** func "daysAndTotal". */
    @GET("study/days.aspx?")
    Observable<EveryDayStudyTimeBean> getEveryDayStudyTime(@QueryMap LinkedHashMap<String, Object> map);

    /** func "daysLessonDetail". */
    @GET("study/days.aspx?")
    Observable<EveryDayStudyDetailBean> getEveryDayStudyDetail(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * manual/list.aspx serves three methods: this list, the favourites and the click or download
     * counts. The func in the map tells them apart.
     */
    @GET("manual/list.aspx?")
    Observable<ManualBean> getManual(@QueryMap LinkedHashMap<String, Object> map);

    /** func "favorite". */
    @GET("manual/list.aspx?")
    Observable<ManualBean> getCollectManual(@QueryMap LinkedHashMap<String, Object> map);

    /** func "UpdateClickNum" or "UpdateDownloadNum". */
    @GET("manual/list.aspx?")
    Observable<DoSuccesBean> updateClickManual(@QueryMap LinkedHashMap<String, Object> map);

    /** Collects or un-collects an object; data 1 = now collected. */
    @GET("favorite/toggle.aspx?")
    Observable<DoSuccesBean> updateCollect(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * Same page as updateCollect; only the caller's map differs.
     */
    @GET("favorite/toggle.aspx?")
    Observable<DoSuccesBean> updateCollectManual(@QueryMap LinkedHashMap<String, Object> map);

    /** func "favorite": the collected questions of a course. */
    @GET("practice/list.aspx?")
    Observable<CollectPracticeBean> getPracticeList(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * Same page as getPracticeList; the map's func decides which questions come back.
     */
    @GET("practice/list.aspx?")
    Observable<CollectPracticeBean> getCoursePracticeList(@QueryMap LinkedHashMap<String, Object> map);

    /**
     * DataApi.getAnalyzePracticeList uses the same page and bean, and both services get the same
     * host from ApiFactory, so either one sends the same request for the same map.
     */
    @GET("practice/analyze.aspx?")
    Observable<AnswerAnalyzeListBean> getAnalyzePracticeList(@QueryMap LinkedHashMap<String, Object> map);

    @GET("practice/submit.aspx?")
    Observable<DoSuccesBean> submitAnswer(@QueryMap LinkedHashMap<String, Object> map);

    @GET("practice/lessons.aspx?")
    Observable<StudyExerciseListBean> getStudyExercise(@QueryMap LinkedHashMap<String, Object> map);

    @GET(UrlConfig.ACTIVITY_URL)
    Observable<InvitationDetailBean> getInvitationDetail(@QueryMap LinkedHashMap<String, Object> map);
}
