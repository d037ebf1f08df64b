/*
 * Presenter for the payment screen, offering three separate requests: loading the course list,
 * creating a prepaid order and checking an order's status. Each takes a parameter map, gets a
 * stream from the PaymentModel and applies the view's bindToLife transformer. The parsed bean then
 * goes to a matching return callback on the view. No order data is kept here, so any link between
 * a created order and a later status check comes from the parameters the caller supplies.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.OrderCheckBean;
import com.norvavel.base_location_bean.my.OrderInfoBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.mvp.contract.PaymentContract;
import com.norvavel.xmzcourse.mvp.model.my.ActPayOrderModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActPayOrderPresenter extends BasePresenter<Detachable, PaymentContract.PaymentView> implements PaymentContract.PaymentPresenter {

    /**
     * The PaymentModel casts in all three requests depend on newModel returning that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected PaymentContract.PaymentModel newModel() {
        return new ActPayOrderModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * The true argument goes to getCourseList as is; its meaning is set by the model.
     */
    @Override
    public void loadCourseList(LinkedHashMap<String, Object> params) {
        ((PaymentContract.PaymentModel) this.getModel())
                .getCourseList(params,true)
                .compose(((PaymentContract.PaymentView) this.getView()).bindToLife())
                .subscribe(new BaseObserver<MyCourseListBean>(this.getView()) {
                    @Override
                    protected void onSuccess(MyCourseListBean bean) {
                        ((PaymentContract.PaymentView) ActPayOrderPresenter.this.getView()).returnCourseList(bean);
                    }
                });
    }

    /**
     * Calls the model's CreaterPrepaidOrder; the resulting OrderInfoBean goes to
     * returnCreaterPrepaidOrder and is not kept by this presenter.
     */
    @Override
    public void createPrepaidOrder(LinkedHashMap<String, Object> params) {
        ((PaymentContract.PaymentModel) this.getModel())
                .CreaterPrepaidOrder(params)
                .compose(((PaymentContract.PaymentView) this.getView()).bindToLife())
                .subscribe(new BaseObserver<OrderInfoBean>(this.getView()) {
                    @Override
                    protected void onSuccess(OrderInfoBean bean) {
                        ((PaymentContract.PaymentView) ActPayOrderPresenter.this.getView()).returnCreaterPrepaidOrder(bean);
                    }
                });
    }

    /**
     * One request per call, with no polling or retry in this presenter.
     */
    @Override
    public void checkOrderStatus(LinkedHashMap<String, Object> params) {
        ((PaymentContract.PaymentModel) this.getModel())
                .CheckOrderStatus(params)
                .compose(((PaymentContract.PaymentView) this.getView()).bindToLife())
                .subscribe(new BaseObserver<OrderCheckBean>(this.getView()) {
                    @Override
                    protected void onSuccess(OrderCheckBean bean) {
                        ((PaymentContract.PaymentView) ActPayOrderPresenter.this.getView()).returnCheckOrderStatus(bean);
                    }
                });
    }
}
