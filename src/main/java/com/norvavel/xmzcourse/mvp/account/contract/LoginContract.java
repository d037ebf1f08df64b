/*
 * Defines the MVP contract for the login screen's four request flows. Each takes an ordered
 * parameter map, with a Presenter request method, a Model call returning an RxJava Observable and
 * a View2 return method. Some Model calls yield typed beans passed straight to the view. Others
 * yield a raw ResponseBody while the view expects a String, so the body text must be read in
 * between.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface LoginContract {
    interface Model extends Detachable {

        /**
         * The bean type matches returnUserMsgLoginResult, so no conversion is needed.
         */
        Observable<LoginCallBackBean> getUserMsgLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * The raw body has to be turned into the String that returnCheckRegisterResult takes.
         */
        Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> paramsMap);

        Observable<OneKeyLoginBean> getOneKeyLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * Raw response; the view receives it as a String in returnCheckWechatOauthBind.
         */
        Observable<ResponseBody> checkWechatOauthBind(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {

        void returnUserMsgLoginResult(LoginCallBackBean loginCallback);

        void returnCheckRegisterResult(String registerCallback);

        void returnOneKeyLoginResult(OneKeyLoginBean oneKeyLoginBean);

        void returnCheckWechatOauthBind(String result);
    }

    interface Presenter extends MvpPresenter<View2> {

        /**
         * The LinkedHashMap keeps request parameters in insertion order.
         */
        void requestUserMsgLogin(LinkedHashMap<String, Object> paramsMap);

        void requestCheckRegisterPhone(LinkedHashMap<String, Object> paramsMap);

        void requestOneKeyLogin(LinkedHashMap<String, Object> paramsMap);

        void requestCheckWechatOauthBind(LinkedHashMap<String, Object> paramsMap);
    }
}
