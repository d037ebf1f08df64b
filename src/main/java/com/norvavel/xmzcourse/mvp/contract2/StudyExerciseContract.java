/*
 * Declares a model, presenter and view that load study exercises as a StudyExerciseListBean. The
 * type the model's Observable emits matches the parameter of returnStudyExercise.
 */
package com.norvavel.xmzcourse.mvp.contract2;

import com.norvavel.base_location_bean.study.StudyExerciseListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface StudyExerciseContract {
    interface StudyExerciseModel extends Detachable {
        Observable<StudyExerciseListBean> getStudyExercise(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface StudyExercisePresenter extends MvpPresenter<StudyExerciseView> {
        /**
         * Takes no showLoading flag, so the presenter supplies the one that getStudyExercise
         * needs.
         */
        void loadStudyExercise(LinkedHashMap<String, Object> map);
    }

    interface StudyExerciseView extends MvpView {
        void returnStudyExercise(StudyExerciseListBean bean);
    }
}
