/*
 * Declares a model, presenter and view for payment: creating a prepaid order, checking an order's
 * status and loading a course list. Two model methods start with an upper-case letter
 * (CheckOrderStatus, CreaterPrepaidOrder), while the matching presenter methods are lower camel
 * case, so implementations have to map the names by hand.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.OrderCheckBean;
import com.norvavel.base_location_bean.my.OrderInfoBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface PaymentContract {
    interface PaymentModel extends Detachable {
        Observable<OrderCheckBean> CheckOrderStatus(LinkedHashMap<String, Object> map);

        Observable<OrderInfoBean> CreaterPrepaidOrder(LinkedHashMap<String, Object> map);

        /**
         * Only getCourseList takes showLoading; loadCourseList does not, so the presenter chooses
         * the flag.
         */
        Observable<MyCourseListBean> getCourseList(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface PaymentPresenter extends MvpPresenter<PaymentView> {
        void checkOrderStatus(LinkedHashMap<String, Object> map);

        void createPrepaidOrder(LinkedHashMap<String, Object> map);

        void loadCourseList(LinkedHashMap<String, Object> map);
    }

    interface PaymentView extends MvpView {
        void returnCheckOrderStatus(OrderCheckBean bean);

        void returnCourseList(MyCourseListBean bean);

        void returnCreaterPrepaidOrder(OrderInfoBean bean);
    }
}
