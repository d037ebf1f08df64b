/*
 * Presenter for phone verification, with one request that sends a verification code and one that
 * checks whether a phone number is registered. The send request starts the view's countdown and
 * returns a parsed bean. The check request reads the raw response body into a string for the view
 * to interpret. Both apply the view's bindToLife transformer before subscribing.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.mvp.contract.PhoneVerifyContract;
import com.norvavel.xmzcourse.mvp.model.my.ActSendPhoneCodeModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActSendPhoneCodePresenter extends BasePresenter<Detachable, PhoneVerifyContract.PhoneVerifyView> implements PhoneVerifyContract.PhoneVerifyPresenter {

    /**
     * Both PhoneVerifyModel casts depend on newModel returning that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected PhoneVerifyContract.PhoneVerifyModel newModel() {
        return new ActSendPhoneCodeModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @Override
    public void requestUpdateVerificationCode(LinkedHashMap<String, Object> params) {
        ((PhoneVerifyContract.PhoneVerifyModel) this.getModel())
                .sendUpdateVerificationCode(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<SendPhoneCodeBean>(this.getView()) {
                    @Override
                    protected void onSuccess(SendPhoneCodeBean bean) {
                        // The countdown starts for every success, whatever the bean holds, and
                        // before the result is delivered, so returnUpdateVerificationCodeResult
                        // already sees a running countdown.
                        ActSendPhoneCodePresenter.this.getView().startCountdown();
                        ActSendPhoneCodePresenter.this.getView().returnUpdateVerificationCodeResult(bean);
                    }
                });
    }

    @Override
    public void requestCheckRegisterPhone(LinkedHashMap<String, Object> params) {
        ((PhoneVerifyContract.PhoneVerifyModel) this.getModel())
                .checkRegisterPhone(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(this.getView()) {
                    @Override
                    protected void onSuccess(ResponseBody bean) {
                        // Joining bean into the string logs the ResponseBody object's toString,
                        // not its content, so the body is still unread when string is called next.
                        LogUtils.log("---OkHttp-login 检查手机:","==========onSuccess="+bean);
                        try {
                            ActSendPhoneCodePresenter.this.getView().returnCheckRegisterResult(bean.string());
                        } catch (IOException e) {
                            // On a read failure the view gets the network error instead of a result.
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }
}
