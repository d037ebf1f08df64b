/*
 * Defines the MVP contract for one-key login. It has the same user login, one-key login and WeChat
 * OAuth bind flows as LoginContract, but no registered-phone check. Each Presenter request takes
 * an ordered parameter map and pairs with a Model Observable and a View2 return method. The raw
 * bind-check body is delivered to the view as a String.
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

public interface OneKeyLoginContract {
    interface Model extends Detachable {

        Observable<LoginCallBackBean> getUserMsgLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * Typed result passed to returnOneKeyLoginResult unchanged.
         */
        Observable<OneKeyLoginBean> getOneKeyLogin(LinkedHashMap<String, Object> paramsMap);

        /**
         * Raw response; returned to the view through returnCheckWechatOauthBind.
         */
        Observable<ResponseBody> checkWechatOauthBind(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {

        void returnUserMsgLoginResult(LoginCallBackBean loginCallback);

        void returnOneKeyLoginResult(OneKeyLoginBean oneKeyLoginBean);

        void returnCheckWechatOauthBind(String result);
    }

    interface Presenter extends MvpPresenter<View2> {

        void requestUserMsgLogin(LinkedHashMap<String, Object> paramsMap);

        void requestOneKeyLogin(LinkedHashMap<String, Object> paramsMap);

        void requestCheckWechatOauthBind(LinkedHashMap<String, Object> paramsMap);
    }
}
