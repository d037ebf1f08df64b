/*
 * Serves a course's practice questions to the study-practice presenter. Each method passes its
 * parameter map to a default-API endpoint and returns the resulting Observable composed with
 * RxSchedulers.applySchedulers(). No cache provider is involved, unlike the other study models.
 * Fetching the question list, fetching the answer analysis, submitting an answer and toggling a
 * collect are independent calls with no required order.
 */
package com.norvavel.xmzcourse.mvp.model.study;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract2.StudyPracticeContract;
import com.libs.base_net.rx.scheduler.RxSchedulers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActAnswerPracticeModel extends BaseModel implements StudyPracticeContract.StudyPracticeModel {

    @Inject
    public ActAnswerPracticeModel() {

    }

    @Override
    public Observable<CollectPracticeBean> getCoursePracticeList(LinkedHashMap<String, Object> params, boolean isUpdate) {
        return ApiFactory.getDefaultApi().getCoursePracticeList(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<AnswerAnalyzeListBean> getAnalyzePracticeList(LinkedHashMap<String, Object> params, boolean isUpdate) {
        return ApiFactory.getDefaultApi().getAnalyzePracticeList(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<DoSuccesBean> submitAnswer(LinkedHashMap<String, Object> params, boolean isUpdate) {
        return ApiFactory.getDefaultApi().submitAnswer(params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<DoSuccesBean> updateCollectPractice(LinkedHashMap<String, Object> params, boolean isUpdate) {
        return ApiFactory.getDefaultApi().updateCollect(params).compose(RxSchedulers.applySchedulers());
    }

}
