/*
 * Defines the MVP contract for the verification code flows: five Presenter requests, each with a
 * matching Model call. The view has six callbacks, and startCountdown has no model counterpart.
 * Some model calls return SendPhoneCodeBean, others a raw ResponseBody, so each result must be
 * adapted to the parameter type of its view callback.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface VerificationCodeContract {
    interface Model extends Detachable {
        Observable<SendPhoneCodeBean> sendVerificationCode(LinkedHashMap<String, Object> paramsMap);

        /**
         * The raw body reaches returnByLoginCodeResult as a String.
         */
        Observable<ResponseBody> startByLoginCode(LinkedHashMap<String, Object> paramsMap);

        Observable<SendPhoneCodeBean> sendUpdateVerificationCode(LinkedHashMap<String, Object> paramsMap);

        /**
         * Returns a raw body, while returnLoginPhoneCodeResult takes a SendPhoneCodeBean, so the
         * body must be parsed into that bean.
         */
        Observable<ResponseBody> sendLoginPhoneCode(LinkedHashMap<String, Object> paramsMap);

        Observable<SendPhoneCodeBean> startLoginRegister(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {
        void returnVerificationCodeResult(SendPhoneCodeBean sendPhoneCodeBean);

        void returnByLoginCodeResult(String returnResult);

        void returnLoginPhoneCodeResult(SendPhoneCodeBean sendPhoneCodeBean);

        void returnUpdateVerificationCodeResult(SendPhoneCodeBean sendPhoneCodeBean);

        /**
         * Not tied to any single request; the presenter decides when to call it, for example after
         * a code is sent.
         */
        void startCountdown();

        void returnRegisterResult(SendPhoneCodeBean sendPhoneCodeBean);
    }

    interface Presenter extends MvpPresenter<View2> {
        void requestVerificationCode(LinkedHashMap<String, Object> paramsMap);

        void requestLoginByCode(LinkedHashMap<String, Object> paramsMap);

        void requestUpdateVerificationCode(LinkedHashMap<String, Object> paramsMap);

        void requestLoginPhoneCode(LinkedHashMap<String, Object> paramsMap);

        void requestLoginRegister(LinkedHashMap<String, Object> paramsMap);
    }
}
