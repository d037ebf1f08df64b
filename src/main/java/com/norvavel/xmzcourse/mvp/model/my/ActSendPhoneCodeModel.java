/*
 * Asks the passport API whether a phone number is registered, and asks the app API to send an
 * update verification code. Both results are returned as Observables composed with
 * RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.PhoneVerifyContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActSendPhoneCodeModel extends BaseModel implements PhoneVerifyContract.PhoneVerifyModel {

    @Inject
    public ActSendPhoneCodeModel() {

    }

    //检测手机号码是否注册
    @Override
    public Observable<ResponseBody> checkRegisterPhone(LinkedHashMap<String, Object> maps) {
        // Returns the raw ResponseBody, so the caller has to read and parse the registration
        // result itself.
        return ApiFactory.getPassportApi().checkRegisterPhone(maps).compose(RxTransformer.create());
    }

    @Override
    public Observable<SendPhoneCodeBean> sendUpdateVerificationCode(LinkedHashMap<String, Object> maps) {
        return ApiFactory.getAppApi().sendUpdateVerificationCode(maps).compose(RxTransformer.create());
    }

}
