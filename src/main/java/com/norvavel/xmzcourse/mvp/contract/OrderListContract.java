/*
 * Declares a model, presenter and view for fetching an order list. The model's Observable emits
 * OrderInfoListBean, the same type returnOrderInfoList accepts, and neither side takes a
 * showLoading flag.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface OrderListContract {
    interface OrderListModel extends Detachable {
        Observable<OrderInfoListBean> getOrderInfoList(LinkedHashMap<String, Object> map);
    }

    interface OrderListView extends MvpView {
        void returnOrderInfoList(OrderInfoListBean bean);
    }

    interface OrderListPresenter extends MvpPresenter<OrderListView> {
        void loadOrderInfoList(LinkedHashMap<String, Object> map);
    }
}
