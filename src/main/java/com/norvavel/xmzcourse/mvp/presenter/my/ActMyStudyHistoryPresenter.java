/*
 * Presenter for the study history screen with two independent requests, one for daily study time
 * and one for daily study detail. Each passes its parameters and a true flag to the model and
 * returns the parsed bean to its own view callback. Neither call waits on the other, so their
 * results may reach the view in either order.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.xmzcourse.mvp.contract.EveryDayStudyContract;
import com.norvavel.xmzcourse.mvp.model.my.ActMyStudyHistoryModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActMyStudyHistoryPresenter extends BasePresenter<Detachable, EveryDayStudyContract.EveryDayStudyView> implements EveryDayStudyContract.EveryDayStudyPresenter {

    /**
     * Both EveryDayStudyModel casts below depend on newModel returning that contract type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected EveryDayStudyContract.EveryDayStudyModel newModel() {
        return new ActMyStudyHistoryModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * Uses the one-argument BaseObserver constructor, unlike loadEveryDayStudyDetail.
     */
    @Override
    public void loadEveryDayStudyTime(LinkedHashMap<String, Object> params) {
        ((EveryDayStudyContract.EveryDayStudyModel) this.getModel())
                .getEveryDayStudyTime(params,true)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<EveryDayStudyTimeBean>(this.getView()) {
                    @Override
                    protected void onSuccess(EveryDayStudyTimeBean bean) {
                        ActMyStudyHistoryPresenter.this.getView().returnEveryDayStudyTime(bean);
                    }
                });
    }

    /**
     * Passes false as the second BaseObserver argument, so this request is handled by BaseObserver
     * with a different setting from the time request above.
     */
    @Override
    public void loadEveryDayStudyDetail(LinkedHashMap<String, Object> params) {
        ((EveryDayStudyContract.EveryDayStudyModel) this.getModel())
                .getEveryDayStudyDetail(params,true)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<EveryDayStudyDetailBean>(this.getView(),false) {
                    @Override
                    protected void onSuccess(EveryDayStudyDetailBean bean) {
                        ActMyStudyHistoryPresenter.this.getView().returnEveryDayStudyDetail(bean);
                    }
                });
    }

}
