/*
 * Supplies the network calls of VerificationCodeContract.Model, each a one-line pass-through. The
 * caller's parameter map goes unchanged to an endpoint on one of three ApiFactory clients (app,
 * passport or data), and the returned Observable is composed with a NetTransformers transformer
 * before it is handed back. The model keeps no state, so its methods can be called in any order
 * and each call is independent.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.VerificationCodeContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActPhoneCodeModel extends BaseModel implements VerificationCodeContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActPhoneCodeModel() {
    }

    @Override
    public Observable<SendPhoneCodeBean> sendVerificationCode(LinkedHashMap<String, Object> map) {
        // Sends a code through the app API with the plain applySchedulers transformer, the same
        // pairing as sendUpdateVerificationCode.
        return ApiFactory
                .getAppApi()
                .sendVerificationCode(map)
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<ResponseBody> sendLoginPhoneCode(LinkedHashMap<String, Object> map) {
        // The only call here on the passport client, and it returns the raw ResponseBody for the
        // caller to parse.
        return ApiFactory
                .getPassportApi()
                .sendLoginPhoneCode(map)
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<ResponseBody> startByLoginCode(LinkedHashMap<String, Object> map) {
        // Goes to the data API and, unlike the code-sending calls, composes with
        // applyAuthSchedulers.
        return ApiFactory
                .getDataApi()
                .startByLoginCode(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<SendPhoneCodeBean> startLoginRegister(LinkedHashMap<String, Object> map) {
        // Also uses applyAuthSchedulers, but stays on the app API and yields SendPhoneCodeBean.
        return ApiFactory
                .getAppApi()
                .startLoginRegister(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<SendPhoneCodeBean> sendUpdateVerificationCode(LinkedHashMap<String, Object> map) {
        return ApiFactory
                .getAppApi()
                .sendUpdateVerificationCode(map)
                .compose(NetTransformers.applySchedulers());
    }

}
