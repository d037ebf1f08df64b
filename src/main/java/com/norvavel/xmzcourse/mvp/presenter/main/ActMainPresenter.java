/*
 * Acts as the main screen's presenter. It creates an ActMainModel as its model and registers an
 * ON_CREATE lifecycle hook that does nothing; it defines no requests of its own.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.xmzcourse.mvp.account.contract.InvitationContract;
import com.norvavel.xmzcourse.mvp.model.main.ActMainModel;
import com.libs.baselibs.mvp.BasePresenter;

public class ActMainPresenter extends BasePresenter<InvitationContract.Model, InvitationContract.View2> implements InvitationContract.Presenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }


    @Override
    protected InvitationContract.Model createModel() {
        return new ActMainModel();
    }

}
