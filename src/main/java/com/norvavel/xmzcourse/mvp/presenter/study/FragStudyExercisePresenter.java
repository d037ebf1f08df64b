/*
 * Loads the study exercise list. The caller's map goes to the model with the flag true, and the
 * stream is bound to the view through bindToLife. A successful StudyExerciseListBean is passed to
 * returnStudyExercise.
 */
package com.norvavel.xmzcourse.mvp.presenter.study;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.study.StudyExerciseListBean;
import com.norvavel.xmzcourse.mvp.contract2.StudyExerciseContract;
import com.norvavel.xmzcourse.mvp.model.study.FragStudyExerciseModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

public class FragStudyExercisePresenter extends BasePresenter<StudyExerciseContract.StudyExerciseModel, StudyExerciseContract.StudyExerciseView> implements StudyExerciseContract.StudyExercisePresenter {



    /**
     * Empty ON_CREATE handler, since the presenter holds no state to set up.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected StudyExerciseContract.StudyExerciseModel createModel() {
        return new FragStudyExerciseModel();
    }

    @Override
    public void loadStudyExercise(LinkedHashMap<String, Object> params) {
        // Failures and errors fall to BaseObserver's default handling, and the view receives
        // nothing in those cases.
        getModel().getStudyExercise(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<StudyExerciseListBean>(getView()) {

                    @Override
                    protected void onSuccess(StudyExerciseListBean value) {
                        FragStudyExercisePresenter.this.getView().returnStudyExercise(value);
                    }
                });
    }
}
