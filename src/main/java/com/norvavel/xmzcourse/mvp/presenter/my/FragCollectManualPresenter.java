/*
 * Connects the collected-manual screen to its model. Each public method passes the caller's
 * parameter map to one model request and applies the view's bindToLife transformer. A successful
 * result then goes to the view's matching return callback. The class has no fields of its own, so
 * the three requests are independent and can be called in any order.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.mvp.contract.ManualCollectContract;
import com.norvavel.xmzcourse.mvp.model.my.FragCollectManualModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

public class FragCollectManualPresenter extends BasePresenter<ManualCollectContract.ManualCollectModel, ManualCollectContract.ManualCollectView> implements ManualCollectContract.ManualCollectPresenter {


    /**
     * Empty handler for the ON_CREATE lifecycle event, so nothing is set up before the requests
     * run.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    /**
     * Base-class hook that picks the model; every request below reaches it through getModel().
     */
    @Override
    protected ManualCollectContract.ManualCollectModel createModel() {
        return new FragCollectManualModel();
    }

    @Override
    public void loadCollectManual(LinkedHashMap<String, Object> params) {
        // The map goes through unchanged with the flag true, and on success the ManualBean goes
        // straight to returnCollectManual.
        getModel().getCollectManual(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ManualBean>(getView()) {

                    @Override
                    protected void onSuccess(ManualBean value) {
                        FragCollectManualPresenter.this.getView().returnCollectManual(value);
                    }

                    // Overriding onFailure only to call super keeps the base observer's failure
                    // handling, so a failed load never reaches returnCollectManual.
                    @Override
                    protected void onFailure(ManualBean value) {
                        super.onFailure(value);
                    }
                });
    }

    @Override
    public void requestUpdateClickManual(LinkedHashMap<String, Object> params) {
        // Unlike the load, this request takes only the map, and failures are left to
        // BaseObserver's default handling.
        getModel().updateClickManual(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragCollectManualPresenter.this.getView().returnUpdateClickManual(value);
                    }
                });
    }

    @Override
    public void requestUpdateCollectManual(LinkedHashMap<String, Object> params) {
        // Same pattern as requestUpdateClickManual: the view hears back only on success.
        getModel().updateCollectManual(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragCollectManualPresenter.this.getView().returnUpdateCollectManual(value);
                    }
                });
    }
}
