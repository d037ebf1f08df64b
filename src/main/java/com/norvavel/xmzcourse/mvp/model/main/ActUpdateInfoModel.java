/*
 * Supplies UpdateUserInfoContract.Model with one call. It forwards the caller's map to the app
 * API's updateUserInfo and composes the result with applySchedulers.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.UpdateUserInfoContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActUpdateInfoModel extends BaseModel implements UpdateUserInfoContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActUpdateInfoModel() {
    }

    @Override
    public Observable<ResponseBody> updateUserInfo(LinkedHashMap<String, Object> map) {
        // The map is passed as given, and the ResponseBody is returned unparsed.
        return ApiFactory
                .getAppApi()
                .updateUserInfo(map)
                .compose(NetTransformers.applySchedulers());
    }

}
