/*
 * Drives the order list screen. loadOrderInfoList gets the orders as a raw response, reads it into
 * a string and parses it with Gson into an OrderInfoListBean for the view. cancelOrder forwards a
 * typed DoSuccesBean. Both requests apply bindToLife and report back only on success.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.xmzcourse.mvp.contract.OrderCancelContract;
import com.norvavel.xmzcourse.mvp.model.my.FragMyOrderListModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

/**
 * Presenter for the order list: loadOrderInfoList fetches the list and cancelOrder cancels.
 */
public class FragMyOrderListPresenter extends BasePresenter<OrderCancelContract.OrderCancelModel, OrderCancelContract.OrderCancelView> implements OrderCancelContract.OrderCancelPresenter {


    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected OrderCancelContract.OrderCancelModel createModel() {
        return new FragMyOrderListModel();
    }

    @Override
    public void loadOrderInfoList(LinkedHashMap<String, Object> params) {
        // The model returns a raw body here rather than a bean, so parsing happens in onSuccess
        // below.
        getModel().getOrderInfoList(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {

                    @Override
                    protected void onSuccess(ResponseBody value) {

                        LogUtils.log("-----list -----:", ".....................>>>>>>");

                        try {
                            // string() consumes the body, so it can be read only once; the same
                            // text is then both logged and parsed.
                            String beanstr = value.string();
                            LogUtils.log("-----list beanstr-----:", beanstr);
                            // Gson fills OrderInfoListBean from the JSON text by field name.
                            // Malformed JSON throws Gson's unchecked JsonSyntaxException, which
                            // the IOException catch below does not catch.
                            OrderInfoListBean orderInfoListBean = new Gson().fromJson(beanstr,
                                    OrderInfoListBean.class);
                            LogUtils.log("-----list try-----:", orderInfoListBean.toString());
                            FragMyOrderListPresenter.this.getView().returnOrderInfoList(orderInfoListBean);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log("-----list err:", e.getMessage());
                        }

                    }
                });
    }

    @Override
    public void cancelOrder(LinkedHashMap<String, Object> params) {
        // This call goes to the model's cancelOrder; the view's reply comes through returnCancelOrder.
        getModel().cancelOrder(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragMyOrderListPresenter.this.getView().returnCancelOrder(value);
                    }

                });
    }
}
