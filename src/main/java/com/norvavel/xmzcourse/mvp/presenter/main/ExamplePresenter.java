/*
 * Minimal presenter that only wires an ExampleModel into BasePresenter for the empty contract; it
 * starts no requests.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.xmzcourse.mvp.account.contract.EmptyContract;
import com.norvavel.xmzcourse.mvp.model.main.ExampleModel;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

public class ExamplePresenter extends BasePresenter<Detachable, EmptyContract.View2> implements EmptyContract.Presenter {

    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected EmptyContract.Model newModel() {
        return new ExampleModel();
    }

    /**
     * Empty ON_CREATE hook; nothing runs when the lifecycle reaches create.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }
}
