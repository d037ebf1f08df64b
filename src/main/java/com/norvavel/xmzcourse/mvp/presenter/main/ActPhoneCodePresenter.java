/*
 * Drives the phone-code screens. Each request gets an Observable from ActPhoneCodeModel, composes
 * the view's bindToLife transformer and subscribes a BaseObserver whose onSuccess hands the result
 * to the view. The verification and update-verification requests start the view's countdown
 * unconditionally before delivering their bean. The login phone code request reads a raw body and
 * starts the countdown only when that body signals success. Login by code also passes raw body
 * text, while registration forwards an already parsed SendPhoneCodeBean.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.mvp.account.contract.VerificationCodeContract;
import com.norvavel.xmzcourse.mvp.model.main.ActPhoneCodeModel;
import com.libs.base_net.rx.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActPhoneCodePresenter extends BasePresenter<VerificationCodeContract.Model, VerificationCodeContract.View2> implements VerificationCodeContract.Presenter {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected VerificationCodeContract.Model createModel() {
        return new ActPhoneCodeModel();
    }

    @Override
    public void requestLoginPhoneCode(LinkedHashMap<String, Object> params) {
        getModel().sendLoginPhoneCode(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {
                    @Override
                    protected void onSuccess(ResponseBody data) {

                        // The login code endpoint returns a plain body rather than a bean, so a
                        // SendPhoneCodeBean is built here for the view. In it, error "0" means
                        // sent and "1" means failed.
                        SendPhoneCodeBean bean = new SendPhoneCodeBean();

                        // Stays null if reading the body throws; the bean then reaches the view as
                        // a failed send.
                        String resultStr = null;
                        try {
                            // ResponseBody.string() reads and closes the body, so it can be read
                            // only once, and the text must equal "1" exactly. For example, a body
                            // of "1" starts the countdown and sets error "0". A body of "0",
                            // "true" or "1 " with a trailing space sets error "1" with the failure
                            // message.
                            resultStr = data.string();
                            if ("1".equals(resultStr)) {
                                getView().startCountdown();
                                bean.setError("0");
                            } else {
                                bean.setError("1");
                                bean.setMsg("发送失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            bean.setError("1");
                            bean.setMsg("发送失败");
                        }

                        // Any exception thrown by the view while handling the result is caught and
                        // printed, so it does not propagate out of onSuccess.
                        try {
                            getView().returnLoginPhoneCodeResult(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void requestVerificationCode(LinkedHashMap<String, Object> params) {
        getModel().sendVerificationCode(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<SendPhoneCodeBean>(getView()) {
                    @Override
                    protected void onSuccess(SendPhoneCodeBean data) {
                        // The countdown starts before the view sees the result, whatever the bean
                        // contains, since any value reaching onSuccess triggers it.
                        getView().startCountdown();
                        getView().returnVerificationCodeResult(data);
                    }
                });
    }


    @Override
    public void requestLoginByCode(LinkedHashMap<String, Object> params) {
        getModel().startByLoginCode(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {
                    @Override
                    protected void onSuccess(ResponseBody data) {
                        try {
                            // The raw body text goes to the view unparsed. If reading it throws,
                            // the exception is printed and the view receives no result.
                            getView().returnByLoginCodeResult(data.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void requestLoginRegister(LinkedHashMap<String, Object> params) {

        getModel().startLoginRegister(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<SendPhoneCodeBean>(getView()) {
                    @Override
                    protected void onSuccess(SendPhoneCodeBean data) {
                        // The registration result is passed through without starting a countdown.
                        getView().returnRegisterResult(data);
                    }
                });
    }


    @Override
    public void requestUpdateVerificationCode(LinkedHashMap<String, Object> params) {
        getModel().sendUpdateVerificationCode(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<SendPhoneCodeBean>(getView()) {
                    @Override
                    protected void onSuccess(SendPhoneCodeBean data) {
                        getView().startCountdown();
                        // As in requestVerificationCode, the countdown is started before the
                        // result is handed over.
                        getView().returnUpdateVerificationCodeResult(data);
                    }
                });
    }

}
