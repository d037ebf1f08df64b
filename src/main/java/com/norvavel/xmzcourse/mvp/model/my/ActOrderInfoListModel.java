/*
 * Forwards the parameter map to the app API's order-list endpoint and returns the typed
 * OrderInfoListBean Observable after RxTransformer.create(), without caching.
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.OrderListContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActOrderInfoListModel extends BaseModel implements OrderListContract.OrderListModel {

    @Inject
    public ActOrderInfoListModel() {
    }

    //我的订单列表
    @Override
    public Observable<OrderInfoListBean> getOrderInfoList(LinkedHashMap<String, Object> maps) {
        // Unlike the order list in FragMyOrderListModel, this goes to the app API and yields a
        // parsed bean.
        return ApiFactory.getAppApi().getOrderInfoList(maps).compose(RxTransformer.create());
    }

}
