package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

/**
 * Groups the types for phone verification: checking a phone number and sending an update code.
 */
public interface PhoneVerifyContract {
    interface PhoneVerifyModel extends Detachable {
        /**
         * Yields a ResponseBody, not a bean, while the view receives a String, so the presenter must
         * turn the result into text.
         */
        Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> map);

        Observable<SendPhoneCodeBean> sendUpdateVerificationCode(LinkedHashMap<String, Object> map);
    }

    interface PhoneVerifyPresenter extends MvpPresenter<PhoneVerifyView> {
        /**
         * The request prefix sets this apart from the model's method name.
         */
        void requestCheckRegisterPhone(LinkedHashMap<String, Object> map);

        void requestUpdateVerificationCode(LinkedHashMap<String, Object> map);
    }

    interface PhoneVerifyView extends MvpView {
        /**
         * Receives the check result as a plain String.
         */
        void returnCheckRegisterResult(String result);

        void returnUpdateVerificationCodeResult(SendPhoneCodeBean bean);

        /**
         * The view can be told to start a countdown; the contract has no parameter or return value
         * for it.
         */
        void startCountdown();
    }
}
