/*
 * Presenter for the invitation detail screen. loadInvitationDetail forwards its parameters to the
 * model, applies the view's bindToLife transformer and hands the parsed InvitationDetailBean to
 * returnInvitationDetail.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.InvitationDetailBean;
import com.norvavel.xmzcourse.mvp.contract.InvitationContract;
import com.norvavel.xmzcourse.mvp.model.my.ActInvitationDetailModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActInvitationDetailPresenter extends BasePresenter<Detachable, InvitationContract.InvitationView> implements InvitationContract.InvitationPresenter {

    /**
     * The InvitationModel cast in loadInvitationDetail depends on newModel returning that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected InvitationContract.InvitationModel newModel() {
        return new ActInvitationDetailModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * The parameter map is passed through untouched, so which keys it needs is set by the model's
     * request. Failures stay with BaseObserver; the view hears only of success.
     */
    @Override
    public void loadInvitationDetail(LinkedHashMap<String, Object> params) {
        ((InvitationContract.InvitationModel) this.getModel())
                .getInvitationDetail(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<InvitationDetailBean>(this.getView()) {
                    @Override
                    protected void onSuccess(InvitationDetailBean bean) {
                        ActInvitationDetailPresenter.this.getView().returnInvitationDetail(bean);
                    }
                });

    }
}
