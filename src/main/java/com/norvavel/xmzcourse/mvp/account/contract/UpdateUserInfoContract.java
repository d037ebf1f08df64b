/*
 * Defines a single-flow MVP contract for updating user info. An ordered parameter map goes to the
 * model, and the raw ResponseBody it returns reaches the view through setUserInfoResult as a
 * String.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface UpdateUserInfoContract {
    interface Model extends Detachable {
        Observable<ResponseBody> updateUserInfo(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {
        void setUserInfoResult(String result);
    }

    interface Presenter extends MvpPresenter<UpdateUserInfoContract.View2> {
        void requestUpdateUserInfo(LinkedHashMap<String, Object> paramsMap);
    }
}
