package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

/**
 * Groups the types for cancelling an order and reloading the order list.
 */
public interface OrderCancelContract {
    interface OrderCancelModel extends Detachable {
        /**
         * The model and the presenter both name this cancelOrder.
         */
        Observable<DoSuccesBean> cancelOrder(LinkedHashMap<String, Object> map);

        /**
         * Yields a ResponseBody, while the view receives an OrderInfoListBean, so the presenter must
         * convert between the two.
         */
        Observable<ResponseBody> getOrderInfoList(LinkedHashMap<String, Object> map);
    }

    interface OrderCancelPresenter extends MvpPresenter<OrderCancelView> {
        void cancelOrder(LinkedHashMap<String, Object> map);

        void loadOrderInfoList(LinkedHashMap<String, Object> map);
    }

    interface OrderCancelView extends MvpView {
        void returnCancelOrder(DoSuccesBean bean);

        /**
         * Receives the parsed order list bean.
         */
        void returnOrderInfoList(OrderInfoListBean bean);
    }
}
