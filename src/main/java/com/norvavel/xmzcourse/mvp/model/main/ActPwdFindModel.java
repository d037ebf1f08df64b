/*
 * Supplies the two network calls of ResetPasswordContract.Model: a registration check on the
 * passport client and a reset request on the app client. Both forward the caller's map unchanged
 * and compose with the plain applySchedulers transformer. No state is kept between the calls.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.ResetPasswordContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActPwdFindModel extends BaseModel implements ResetPasswordContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActPwdFindModel() {
    }

    @Override
    public Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> map) {
        // Same passport-API registration check as the password and phone login models, with the
        // raw ResponseBody left to the caller.
        return ApiFactory
                .getPassportApi()
                .checkRegisterPhone(map)
                .compose(NetTransformers.applySchedulers());
    }

    @Override
    public Observable<SendPhoneCodeBean> startResetPwd(LinkedHashMap<String, Object> map) {
        // Reset goes to the app API and is parsed into SendPhoneCodeBean.
        return ApiFactory
                .getAppApi()
                .startResetPwd(map)
                .compose(NetTransformers.applySchedulers());
    }

}
