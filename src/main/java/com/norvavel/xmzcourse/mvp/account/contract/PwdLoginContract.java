/*
 * Defines the MVP contract for password login, declaring Presenter, Model and View2 in that order.
 * Password login returns a typed callback bean to the view. The registered-phone check returns a
 * raw body, which the view receives as a String.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.norvavel.base_location_bean.my.LoginCallBackBean;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface PwdLoginContract {
    interface Presenter extends MvpPresenter<PwdLoginContract.View2> {
        void requestPwdLogin(LinkedHashMap<String, Object> paramsMap);

        void requestCheckRegisterPhone(LinkedHashMap<String, Object> paramsMap);
    }

    interface Model extends Detachable {
        Observable<LoginCallBackBean> startPwdLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * Raw response that must become the String taken by returnCheckRegisterResult.
         */
        Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {
        void returnLoginUserResult(LoginCallBackBean loginCallback);

        void returnCheckRegisterResult(String registerCallback);
    }
}
