/*
 * Declares the three roles for fetching a practice answer-analysis list. The model's Observable
 * emits AnswerAnalyzeListBean, which is the type returnAnalyzePracticeList takes.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface AnalyzePracticeContract {
    interface AnalyzePracticeModel extends Detachable {
        Observable<AnswerAnalyzeListBean> getAnalyzePracticeList(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface AnalyzePracticePresenter extends MvpPresenter<AnalyzePracticeView> {
        /**
         * Takes no showLoading flag, so an implementation must choose the value it passes to the
         * model.
         */
        void loadAnalyzePracticeList(LinkedHashMap<String, Object> map);
    }

    interface AnalyzePracticeView extends MvpView {
        void returnAnalyzePracticeList(AnswerAnalyzeListBean bean);
    }
}
