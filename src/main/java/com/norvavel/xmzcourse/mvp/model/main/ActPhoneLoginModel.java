/*
 * Supplies the network calls of LoginContract.Model as direct pass-throughs: each method sends the
 * caller's map to an ApiFactory client and composes the result with a NetTransformers transformer.
 * The phone-registration check runs on the passport client. The user-info login, bind check and
 * one-key login use the app and data clients. The model holds no state, so the presenter decides
 * the order of calls.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.LoginContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActPhoneLoginModel extends BaseModel implements LoginContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActPhoneLoginModel() {
    }

    @Override
    public Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> map) {
        // The only call here on the passport client and the only one with plain applySchedulers;
        // the other three use applyAuthSchedulers.
        return ApiFactory
                .getPassportApi()
                .checkRegisterPhone(map)
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<LoginCallBackBean> getUserMsgLogin(LinkedHashMap<String, Object> map) {
        // Same app-API endpoint and transformer as ActQuickLoginModel.getUserMsgLogin and
        // ActPwdLoginModel.startPwdLogin.
        return ApiFactory
                .getAppApi()
                .getUserMsgLogin(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<ResponseBody> checkWechatOauthBind(LinkedHashMap<String, Object> map) {
        return ApiFactory
                .getAppApi()
                .checkWechatOauthBind(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<OneKeyLoginBean> getOneKeyLogin(LinkedHashMap<String, Object> map) {
        // Identical to ActQuickLoginModel.getOneKeyLogin: the data API with applyAuthSchedulers.
        return ApiFactory
                .getDataApi()
                .getOneKeyLogin(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }
}
