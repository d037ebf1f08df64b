/*
 * Serves the password-reset screen. requestResetPwd forwards the model's SendPhoneCodeBean to the
 * view, and requestCheckRegisterPhone reads the model's raw ResponseBody to text and passes it on
 * unparsed. Both compose the view's bindToLife transformer before subscribing a BaseObserver, and
 * neither depends on the other having run.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.mvp.account.contract.ResetPasswordContract;
import com.norvavel.xmzcourse.mvp.model.main.ActPwdFindModel;
import com.libs.base_net.rx.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActPwdFindPresenter extends BasePresenter<ResetPasswordContract.Model, ResetPasswordContract.View2> implements ResetPasswordContract.Presenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected ResetPasswordContract.Model createModel() {
        return new ActPwdFindModel();
    }


    @Override
    public void requestResetPwd(LinkedHashMap<String, Object> params) {
        getModel().startResetPwd(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<SendPhoneCodeBean>(getView()) {
                    @Override
                    protected void onSuccess(SendPhoneCodeBean data) {
                        // No countdown is started here, unlike the code-sending requests in
                        // ActPhoneCodePresenter.
                        getView().returnResetPwdResult(data);
                    }
                });
    }


    @Override
    public void requestCheckRegisterPhone(LinkedHashMap<String, Object> params) {

        getModel().checkRegisterPhone(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {
                    @Override
                    protected void onSuccess(ResponseBody data) {

                        try {
                            // string() can read the body only once. On an IOException the stack
                            // trace is printed and the view receives no check result.
                            getView().returnCheckRegisterResult(data.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
