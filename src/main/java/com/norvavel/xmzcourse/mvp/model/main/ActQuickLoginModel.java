/*
 * Supplies OneKeyLoginContract.Model with three network calls, each forwarding the caller's map to
 * an ApiFactory client. One-key login goes to the data client, and user-info login and bind
 * checking go to the app client. All three compose with applyAuthSchedulers rather than the plain
 * transformer. These are the same three calls ActPhoneLoginModel makes, minus its passport check.
 */
package com.norvavel.xmzcourse.mvp.model.main;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.account.contract.OneKeyLoginContract;
import com.libs.base_net.rx.transformer.NetTransformers;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ActQuickLoginModel extends BaseModel implements OneKeyLoginContract.Model {

    /**
     * 构造函数注入方式,用于注解形式
     */
    @Inject
    public ActQuickLoginModel() {
    }

    @Override
    public Observable<OneKeyLoginBean> getOneKeyLogin(LinkedHashMap<String, Object> map) {
        // Data API, returning OneKeyLoginBean.
        return ApiFactory
                .getDataApi()
                .getOneKeyLogin(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<LoginCallBackBean> getUserMsgLogin(LinkedHashMap<String, Object> map) {
        // Same app-API login call used by the phone and password login models.
        return ApiFactory
                .getAppApi()
                .getUserMsgLogin(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

    @Override
    public Observable<ResponseBody> checkWechatOauthBind(LinkedHashMap<String, Object> map) {
        // The raw ResponseBody is returned unparsed, so the caller reads the bind result itself.
        return ApiFactory
                .getAppApi()
                .checkWechatOauthBind(map)
                .compose(NetTransformers.applyAuthSchedulers());
    }

}
