package com.norvavel.xmzcourse.mvp.account.contract;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.z;

import java.util.LinkedHashMap;

import okhttp3.ad;

/**
 * Contract for the main login screen: account login, checking whether a phone is registered,
 * one-key login and checking a WeChat binding.
 */
public interface LoginContract {
    interface Model extends Detachable {

        z<LoginCallBackBean> getUserMsgLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * Raw response; the view receives it as a String in returnCheckRegisterResult.
         */
        z<ad> checkRegisterPhone(LinkedHashMap<String, Object> paramsMap);

        z<OneKeyLoginBean> getOneKeyLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * Raw response; the view receives it as a String in returnCheckWechartOauthBind.
         */
        z<ad> checkWechartOauthBind(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {

        void returnUserMsgLoginResult(LoginCallBackBean loginCallback);

        void returnCheckRegisterResult(String registerCallback);

        void returnOneKeyLoginResult(OneKeyLoginBean oneKeyLoginBean);

        void returnCheckWechartOauthBind(String result);
    }

    interface Presenter extends MvpPresenter<View2> {

        void requestUserMsgLogin(LinkedHashMap<String, Object> paramsMap);

        void requestCheckRegisterPhone(LinkedHashMap<String, Object> paramsMap);

        void requestOneKeyLogin(LinkedHashMap<String, Object> paramsMap);

        void requestCheckWechartOauthBind(LinkedHashMap<String, Object> paramsMap);
    }
}
