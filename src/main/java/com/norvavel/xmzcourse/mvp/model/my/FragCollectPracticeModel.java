/*
 * Forwards the parameter map to the default API's practice-list endpoint and returns the
 * CollectPracticeBean Observable after RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.PracticeCollectContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class FragCollectPracticeModel extends BaseModel implements PracticeCollectContract.PracticeCollectModel {

    @Inject
    public FragCollectPracticeModel() {
    }

    @Override
    public Observable<CollectPracticeBean> getPracticeList(LinkedHashMap<String, Object> maps, boolean isUpdate) {
        // No cache provider is used here, so isUpdate does not change what is fetched.
        return ApiFactory.getDefaultApi().getPracticeList(maps).compose(RxTransformer.create());
    }

}
