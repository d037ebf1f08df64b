/*
 * Reads the user's profile from the app API and writes changes through the data API. Both are
 * returned as Observables after RxTransformer.create(), without caching.
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.PersonUserInfoBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.PersonInfoContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActUserInfoModel extends BaseModel implements PersonInfoContract.PersonInfoModel {

    @Inject
    public ActUserInfoModel() {
    }

    //获取用户信息
    @Override
    public Observable<PersonUserInfoBean> getPersonUserInfo(final LinkedHashMap<String, Object> maps, final boolean isUpdate) {
        // The profile comes straight from the app API whatever isUpdate is, with no cache provider
        // in between.
        return ApiFactory.getAppApi().getPersonUserInfo(maps).compose(RxTransformer.create());
    }

    @Override
    public Observable<DoSuccesBean> updatePersonUserInfo(LinkedHashMap<String, Object> maps) {
        // Updates go to the data API, a different client from the read above.
        return ApiFactory.getDataApi().updatePersonUserInfo(maps).compose(RxTransformer.create());
    }

}
