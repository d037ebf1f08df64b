/*
 * Defines a single-flow MVP contract. The presenter takes a parameter map, the model returns a raw
 * body, and the view gets the result as a String.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface StartAppContract {
    interface Model extends Detachable {
        Observable<ResponseBody> startApp(LinkedHashMap<String, Object> paramsMap);
    }

    interface View2 extends MvpView {
        void returnStartApp(String result);
    }

    interface Presenter extends MvpPresenter<View2> {
        void requestStartApp(LinkedHashMap<String, Object> paramsMap);
    }
}
