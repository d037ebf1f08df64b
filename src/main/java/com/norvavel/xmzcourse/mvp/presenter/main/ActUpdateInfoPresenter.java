/*
 * Presenter for updating user info. requestUpdateUserInfo sends the given parameters through the
 * model and applies the view's bindToLife transformer, then delivers the raw response text to
 * setUserInfoResult.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.xmzcourse.mvp.account.contract.UpdateUserInfoContract;
import com.norvavel.xmzcourse.mvp.model.main.ActUpdateInfoModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActUpdateInfoPresenter extends BasePresenter<Detachable, UpdateUserInfoContract.View2> implements UpdateUserInfoContract.Presenter {

    /**
     * getModel is cast to UpdateUserInfoContract.Model later on, which holds only while newModel
     * returns that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected UpdateUserInfoContract.Model newModel() {

        return new ActUpdateInfoModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @Override
    public void requestUpdateUserInfo(LinkedHashMap<String, Object> params) {
        ((UpdateUserInfoContract.Model) this.getModel())
                .updateUserInfo(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(this.getView()) {
                    @Override
                    protected void onSuccess(ResponseBody bean) {
                        // If reading the body fails, the exception is printed and
                        // setUserInfoResult never runs, so the view gets no success callback for
                        // that request.
                        try {
                            ActUpdateInfoPresenter.this.getView().setUserInfoResult(bean.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
