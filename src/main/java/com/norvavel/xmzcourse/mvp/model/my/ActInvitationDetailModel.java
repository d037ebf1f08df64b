/*
 * Turns a parameter map into an invitation-detail request on the default API and returns the
 * resulting Observable after composing it with RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.InvitationDetailBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.InvitationContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActInvitationDetailModel extends BaseModel implements InvitationContract.InvitationModel {

    @Inject
    public ActInvitationDetailModel() {
    }

    @Override
    public Observable<InvitationDetailBean> getInvitationDetail(LinkedHashMap<String, Object> maps) {
        // The map is passed through unchanged, so the caller has to fill in every field the
        // endpoint expects.
        return ApiFactory.getDefaultApi().getInvitationDetail(maps).compose(RxTransformer.create());
    }

}
