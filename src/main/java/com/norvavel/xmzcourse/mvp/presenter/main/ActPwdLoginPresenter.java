/*
 * Serves the password login screen. requestPwdLogin passes the model's LoginCallBackBean to the
 * view, and requestCheckRegisterPhone reads the raw ResponseBody to text for the view. Both go
 * through ActPwdLoginModel, compose the view's bindToLife transformer and subscribe a
 * BaseObserver, whose onSuccess is where results reach the view.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.xmzcourse.mvp.account.contract.PwdLoginContract;
import com.norvavel.xmzcourse.mvp.model.main.ActPwdLoginModel;
import com.libs.base_net.rx.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActPwdLoginPresenter extends BasePresenter<PwdLoginContract.Model, PwdLoginContract.View2> implements PwdLoginContract.Presenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected PwdLoginContract.Model createModel() {
        return new ActPwdLoginModel();
    }

    @Override
    public void requestPwdLogin(LinkedHashMap<String, Object> params) {
        getModel().startPwdLogin(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<LoginCallBackBean>(getView()) {
                    @Override
                    protected void onSuccess(LoginCallBackBean data) {

                        // The login result is forwarded as received, without inspection.
                        getView().returnLoginUserResult(data);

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

                        // The log line prints the ResponseBody's toString(), not its text, so the
                        // body is left unread for string() below.
                        LogUtils.log("---OkHttp-login 检查手机:", "==========onSuccess=" + data);

                        try {
                            // If reading the body fails, the exception is printed and
                            // returnCheckRegisterResult is not called.
                            getView().returnCheckRegisterResult(data.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

}
