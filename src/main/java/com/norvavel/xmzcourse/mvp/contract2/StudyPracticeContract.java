/*
 * Declares a model, presenter and view for a practice session: loading the course practice list,
 * loading the answer analysis, submitting answers and updating a practice's collected state. Every
 * model call takes showLoading, including the two writes, while no presenter method does.
 */
package com.norvavel.xmzcourse.mvp.contract2;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface StudyPracticeContract {
    interface StudyPracticeModel extends Detachable {
        Observable<DoSuccesBean> submitAnswer(LinkedHashMap<String, Object> map, boolean showLoading);

        /**
         * Yields a DoSuccesBean, the same type as submitAnswer; separate view callbacks keep the
         * two apart.
         */
        Observable<DoSuccesBean> updateCollectPractice(LinkedHashMap<String, Object> map, boolean showLoading);

        /**
         * Has the same signature as AnalyzePracticeModel's getAnalyzePracticeList, and
         * returnAnalyzePracticeList matches AnalyzePracticeView's, so one class can satisfy both
         * contracts.
         */
        Observable<AnswerAnalyzeListBean> getAnalyzePracticeList(LinkedHashMap<String, Object> map, boolean showLoading);

        /**
         * Emits CollectPracticeBean, the same type that PracticeCollectModel.getPracticeList
         * emits, though the method names differ.
         */
        Observable<CollectPracticeBean> getCoursePracticeList(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface StudyPracticePresenter extends MvpPresenter<StudyPracticeView> {
        void loadAnalyzePracticeList(LinkedHashMap<String, Object> map);

        void loadCoursePracticeList(LinkedHashMap<String, Object> map);

        /**
         * Sends the model call of the same name; updateCollectPractice does the same.
         */
        void submitAnswer(LinkedHashMap<String, Object> map);

        void updateCollectPractice(LinkedHashMap<String, Object> map);
    }

    interface StudyPracticeView extends MvpView {
        void returnAnalyzePracticeList(AnswerAnalyzeListBean bean);

        void returnCoursePracticeList(CollectPracticeBean bean);

        void returnSubmitAnswer(DoSuccesBean doSuccesBean);

        void returnUpdateCollectPractice(DoSuccesBean doSuccesBean);
    }
}
