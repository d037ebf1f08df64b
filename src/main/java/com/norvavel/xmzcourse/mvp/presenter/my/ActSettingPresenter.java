/*
 * Presenter for the settings screen. loadVersion sends the parameters to the model's checkVersion,
 * applies the view's bindToLife transformer and hands the UpdateBean to returnCheckVersion.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.xmzcourse.mvp.contract.VersionContract;
import com.norvavel.xmzcourse.mvp.model.my.ActSettingModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActSettingPresenter extends BasePresenter<Detachable, VersionContract.VersionView> implements VersionContract.VersionPresenter {

    /**
     * The VersionModel cast in loadVersion holds only while newModel returns that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected VersionContract.VersionModel newModel() {
        return new ActSettingModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * Whether an update is offered is not decided here. The whole UpdateBean goes to the view,
     * which gets nothing if the request fails.
     */
    @Override
    public void loadVersion(LinkedHashMap<String, Object> params) {
        ((VersionContract.VersionModel) this.getModel())
                .checkVersion(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<UpdateBean>(this.getView()) {
                    @Override
                    protected void onSuccess(UpdateBean bean) {
                        ActSettingPresenter.this.getView().returnCheckVersion(bean);
                    }
                });

    }
}
