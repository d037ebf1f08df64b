/*
 * Defines the MVP contract for resetting a password. The reset call yields a SendPhoneCodeBean
 * handed straight to the view. The registered-phone check yields a raw body, which the view takes
 * as a String.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface ResetPasswordContract {
    interface Model extends Detachable {
        Observable<SendPhoneCodeBean> startResetPwd(LinkedHashMap<String, Object> paramsMap);

        /**
         * Needs conversion to the String that returnCheckRegisterResult expects.
         */
        Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {
        void returnResetPwdResult(SendPhoneCodeBean sendPhoneCodeBean);

        void returnCheckRegisterResult(String registerCallback);
    }

    interface Presenter extends MvpPresenter<View2> {
        void requestResetPwd(LinkedHashMap<String, Object> paramsMap);

        void requestCheckRegisterPhone(LinkedHashMap<String, Object> paramsMap);
    }
}
