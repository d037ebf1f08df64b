/*
 * Presenter for the splash screen. requestStartApp asks the model for the start-app call, applies
 * the view's bindToLife transformer and passes the raw response text to returnStartApp.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.xmzcourse.mvp.account.contract.StartAppContract;
import com.norvavel.xmzcourse.mvp.model.main.ActSplashModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActSplashPresenter extends BasePresenter<Detachable, StartAppContract.View2> implements StartAppContract.Presenter {

    /**
     * The cast in requestStartApp depends on newModel returning a StartAppContract.Model, since
     * createModel hands that object to the base class.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected StartAppContract.Model newModel() {

        return new ActSplashModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @Override
    public void requestStartApp(LinkedHashMap<String, Object> params) {
        ((StartAppContract.Model) this.getModel())
                .startApp(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(this.getView()) {
                    @Override
                    protected void onSuccess(ResponseBody bean) {
                        // The body is read once into a string; on IOException only the stack trace
                        // is printed and returnStartApp is not called.
                        try {
                            ActSplashPresenter.this.getView().returnStartApp(bean.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
