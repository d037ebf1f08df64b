/*
 * Supplies StartAppContract.Model with a single startup request. The caller's map goes to the app
 * API, and the Observable comes back composed with the plain applySchedulers transformer.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.StartAppContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActSplashModel extends BaseModel implements StartAppContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActSplashModel() {
    }

    /**
     * Forwards to the app API's startApp.
     */
    @Override
    public Observable<ResponseBody> startApp(LinkedHashMap<String, Object> map) {
        // The response stays a raw ResponseBody for the caller to parse, and the plain transformer
        // is used here rather than the auth one.
        return ApiFactory
                .getAppApi()
                .startApp(map)
                .compose(NetTransformers.applySchedulers());
    }

}
