/*
 * Presenter for practice history. loadAnalyzePracticeList asks the model for the analysed answer
 * list with the parameters and a true flag, applies the view's bindToLife transformer and returns
 * the bean to returnAnalyzePracticeList.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.xmzcourse.mvp.contract.AnalyzePracticeContract;
import com.norvavel.xmzcourse.mvp.model.my.AcPracticeHistoryModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActPracticeHistoryPresenter extends BasePresenter<Detachable, AnalyzePracticeContract.AnalyzePracticeView> implements AnalyzePracticeContract.AnalyzePracticePresenter {

    /**
     * The cast to AnalyzePracticeModel depends on newModel returning an AcPracticeHistoryModel of
     * that contract.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected AnalyzePracticeContract.AnalyzePracticeModel newModel() {
        return new AcPracticeHistoryModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * Only success is delivered; errors stay with BaseObserver, so the view gets no callback for a
     * failed call.
     */
    @Override
    public void loadAnalyzePracticeList(LinkedHashMap<String, Object> params) {
          ((AnalyzePracticeContract.AnalyzePracticeModel) this.getModel())
                .getAnalyzePracticeList(params,true)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<AnswerAnalyzeListBean>(this.getView()) {
                    @Override
                    protected void onSuccess(AnswerAnalyzeListBean bean) {
                        ActPracticeHistoryPresenter.this.getView().returnAnalyzePracticeList(bean);
                    }
                });
    }
}
