/*
 * Loads the user's collected practice list. loadPracticeList sends the caller's map to the model
 * with the flag true and binds the stream to the view through bindToLife. A successful
 * CollectPracticeBean is forwarded to returnPracticeList.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.xmzcourse.mvp.contract.PracticeCollectContract;
import com.norvavel.xmzcourse.mvp.model.my.FragCollectPracticeModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

public class FragCollectPracticePresenter extends BasePresenter<PracticeCollectContract.PracticeCollectModel, PracticeCollectContract.PracticeCollectView> implements PracticeCollectContract.PracticeCollectPresenter {


    /**
     * Empty ON_CREATE handler, since there is no state to set up before loading.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected PracticeCollectContract.PracticeCollectModel createModel() {
        return new FragCollectPracticeModel();
    }

    @Override
    public void loadPracticeList(LinkedHashMap<String, Object> params) {
        // Only the success path is overridden, so on failure or error the base observer's handling
        // applies and the view gets no returnPracticeList call.
        getModel().getPracticeList(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<CollectPracticeBean>(getView()) {

                    @Override
                    protected void onSuccess(CollectPracticeBean value) {
                        FragCollectPracticePresenter.this.getView().returnPracticeList(value);
                    }
                });
    }
}
