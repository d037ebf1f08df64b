/*
 * Supplies PwdLoginContract.Model with a passport-API registration check and a password login.
 * Each call forwards the caller's map to an ApiFactory client and composes the result with a
 * NetTransformers transformer. The model holds no state of its own.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.PwdLoginContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActPwdLoginModel extends BaseModel implements PwdLoginContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActPwdLoginModel() {
    }

    @Override
    public Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> map) {
        return ApiFactory
                .getPassportApi()
                .checkRegisterPhone(map)
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<LoginCallBackBean> startPwdLogin(LinkedHashMap<String, Object> map) {
        // startPwdLogin has no endpoint of its own. It calls the app API's getUserMsgLogin with
        // applyAuthSchedulers, the same call ActPhoneLoginModel and ActQuickLoginModel make, so
        // only the map's contents set a password login apart.
        return ApiFactory
                .getAppApi()
                .getUserMsgLogin(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

}
