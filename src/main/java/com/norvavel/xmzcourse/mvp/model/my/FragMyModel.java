/*
 * Loads the full user info and checks for an app update, both through the app API with
 * RxTransformer.create() and without caching.
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.UserInfoContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class FragMyModel extends BaseModel implements UserInfoContract.UserInfoModel {

    @Inject
    public FragMyModel() {

    }

    //获取用户信息
    @Override
    public Observable<UserInfoAllBean> getUserInfoAll(LinkedHashMap<String, Object> maps, boolean isUpdate) {
        // Always requests from the app API, and isUpdate does not select a cached copy.
        return ApiFactory.getAppApi().getUserInfoAll(maps).compose(RxTransformer.create());
    }


    //升级检查
    @Override
    public Observable<UpdateBean> checkVersion(LinkedHashMap<String, Object> maps) {
        // Uses the same version-check endpoint as ActSettingModel, answered fresh on each call.
        return ApiFactory.getAppApi().checkVersion(maps).compose(RxTransformer.create());
    }



}
