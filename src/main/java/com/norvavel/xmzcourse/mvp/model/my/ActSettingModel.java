/*
 * Sends the parameter map to the app API's version-check endpoint and returns the UpdateBean
 * Observable after RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.VersionContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActSettingModel extends BaseModel implements VersionContract.VersionModel {

    @Inject
    public ActSettingModel() {

    }

    @Override
    public Observable<UpdateBean> checkVersion(LinkedHashMap<String, Object> maps) {
        // Uses the same endpoint as FragMyModel.checkVersion, uncached, so each check queries the
        // server.
        return ApiFactory.getAppApi().checkVersion(maps).compose(RxTransformer.create());
    }

}
