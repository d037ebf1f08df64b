/*
 * Serves the practice-answering screen with four independent requests. Two are loads (the course
 * practice list and the answer analysis) and two are writes (submitting an answer and updating a
 * practice's collected state). Every request passes the caller's map to the model with the flag
 * true, applies bindToLife and forwards only successful results. The loads use BaseObserver's
 * one-argument constructor, while the writes pass false.
 */
package com.norvavel.xmzcourse.mvp.presenter.study;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.xmzcourse.mvp.contract2.StudyPracticeContract;
import com.norvavel.xmzcourse.mvp.model.study.ActAnswerPracticeModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

/**
 * Presenter for answering practice questions. Each public method makes the matching model call and
 * answers through its return* callback.
 */
public class ActAnswerPracticePresenter extends BasePresenter<StudyPracticeContract.StudyPracticeModel, StudyPracticeContract.StudyPracticeView> implements StudyPracticeContract.StudyPracticePresenter {

    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected StudyPracticeContract.StudyPracticeModel createModel() {
        return new ActAnswerPracticeModel();
    }


    @Override
    public void loadCoursePracticeList(LinkedHashMap<String, Object> params) {
        // The result is a CollectPracticeBean, the same bean type the collected-practice list
        // loads.
        getModel().getCoursePracticeList(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<CollectPracticeBean>(getView()) {

                    @Override
                    protected void onSuccess(CollectPracticeBean value) {
                        ActAnswerPracticePresenter.this.getView().returnCoursePracticeList(value);
                    }
                });
    }

    @Override
    public void loadAnalyzePracticeList(LinkedHashMap<String, Object> params) {
        // On success the analysis list goes to returnAnalyzePracticeList; failures are left to the
        // base observer.
        getModel().getAnalyzePracticeList(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<AnswerAnalyzeListBean>(getView()) {

                    @Override
                    protected void onSuccess(AnswerAnalyzeListBean value) {
                        ActAnswerPracticePresenter.this.getView().returnAnalyzePracticeList(value);
                    }
                });
    }

    @Override
    public void submitAnswer(LinkedHashMap<String, Object> params) {
        // The observer is built with false, as in updateCollectPractice. A failed submission
        // produces no returnSubmitAnswer call.
        getModel().submitAnswer(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView(), false) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        ActAnswerPracticePresenter.this.getView().returnSubmitAnswer(value);
                    }
                });
    }

    @Override
    public void updateCollectPractice(LinkedHashMap<String, Object> params) {
        // Same shape as submitAnswer, with the result delivered through
        // returnUpdateCollectPractice.
        getModel().updateCollectPractice(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView(), false) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        ActAnswerPracticePresenter.this.getView().returnUpdateCollectPractice(value);
                    }
                });
    }


}
