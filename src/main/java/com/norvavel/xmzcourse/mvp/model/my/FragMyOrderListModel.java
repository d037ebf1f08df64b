/*
 * Cancels orders and lists them on the data API. Both calls forward the parameter map unchanged
 * and return Observables after RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.OrderCancelContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class FragMyOrderListModel extends BaseModel implements OrderCancelContract.OrderCancelModel {

    @Inject
    public FragMyOrderListModel() {

    }

    //我的订单列表
    @Override
    public Observable<ResponseBody> getOrderInfoList(LinkedHashMap<String, Object> maps) {
        // Yields the raw ResponseBody, unlike the typed bean in ActOrderInfoListModel, so the
        // caller has to parse the list.
        return ApiFactory.getDataApi().getOrderInfoList(maps).compose(RxTransformer.create());
    }
    //取消订单
    @Override
    public Observable<DoSuccesBean> cancelOrder(LinkedHashMap<String, Object> maps) {
        // Uncached, so the DoSuccesBean carries the server's answer for this cancellation.
        return ApiFactory.getDataApi().cancelOrder(maps).compose(RxTransformer.create());
    }

}
