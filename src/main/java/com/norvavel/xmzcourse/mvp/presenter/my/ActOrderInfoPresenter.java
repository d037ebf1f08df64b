/*
 * Presenter for the order list. loadOrderInfoList asks the model for the list with the given
 * parameters, applies the view's bindToLife transformer and passes the OrderInfoListBean to
 * returnOrderInfoList.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.xmzcourse.mvp.contract.OrderListContract;
import com.norvavel.xmzcourse.mvp.model.my.ActOrderInfoListModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActOrderInfoPresenter extends BasePresenter<Detachable, OrderListContract.OrderListView> implements OrderListContract.OrderListPresenter {

    /**
     * getModel is cast to OrderListModel in loadOrderInfoList, which is valid only while newModel
     * returns that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected OrderListContract.OrderListModel newModel() {
        return new ActOrderInfoListModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * Each call starts a separate request and nothing here cancels an earlier one, so fast
     * repeated calls may deliver results in any order.
     */
    @Override
    public void loadOrderInfoList(LinkedHashMap<String, Object> params) {
        ((OrderListContract.OrderListModel) this.getModel())
                .getOrderInfoList(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<OrderInfoListBean>(this.getView()) {
                    @Override
                    protected void onSuccess(OrderInfoListBean bean) {
                        ActOrderInfoPresenter.this.getView().returnOrderInfoList(bean);
                    }
                });
    }

}
