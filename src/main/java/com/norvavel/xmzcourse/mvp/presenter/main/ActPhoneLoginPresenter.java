/*
 * Handles the phone login screen's requests: checking whether a phone is registered, logging in
 * with a message code, checkWechatOauthBind and one-key login. Each request takes an Observable
 * from ActPhoneLoginModel, composes the view's bindToLife transformer and subscribes a
 * BaseObserver. Bean results go to the view as received, while the two ResponseBody results are
 * read to text and passed on unparsed.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.xmzcourse.mvp.account.contract.LoginContract;
import com.norvavel.xmzcourse.mvp.model.main.ActPhoneLoginModel;
import com.libs.base_net.rx.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActPhoneLoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View2> implements LoginContract.Presenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected LoginContract.Model createModel() {
        return new ActPhoneLoginModel();
    }

    @Override
    public void requestCheckRegisterPhone(LinkedHashMap<String, Object> params) {
        getModel().checkRegisterPhone(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {
                    @Override
                    protected void onSuccess(ResponseBody data) {
                        // Concatenating data logs the ResponseBody object's toString(), not its
                        // content, so the body is still unread when string() is called below.
                        LogUtils.log("---OkHttp-login 检查手机:", "==========onSuccess=" + data);

                        try {
                            // string() consumes the body; if it throws an IOException, the view
                            // gets no result for this check.
                            getView().returnCheckRegisterResult(data.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void requestUserMsgLogin(LinkedHashMap<String, Object> params) {
        getModel().getUserMsgLogin(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<LoginCallBackBean>(getView()) {
                    @Override
                    protected void onSuccess(LoginCallBackBean data) {
                        // The login bean is forwarded as received; this presenter does not inspect
                        // it.
                        getView().returnUserMsgLoginResult(data);

                    }
                });
    }

    @Override
    public void requestCheckWechatOauthBind(LinkedHashMap<String, Object> params) {

        getModel().checkWechatOauthBind(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {
                    @Override
                    protected void onSuccess(ResponseBody data) {

                        try {
                            // As with the phone check, the body text is passed to the view
                            // unparsed, and a read failure leaves the view without a result.
                            getView().returnCheckWechatOauthBind(data.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void requestOneKeyLogin(LinkedHashMap<String, Object> params) {
        getModel().getOneKeyLogin(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<OneKeyLoginBean>(getView()) {
                    @Override
                    protected void onSuccess(OneKeyLoginBean data) {
                        getView().returnOneKeyLoginResult(data);

                    }
                });
    }


}
