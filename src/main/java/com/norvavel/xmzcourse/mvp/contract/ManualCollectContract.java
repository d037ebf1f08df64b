/*
 * Declares a model, presenter and view for a collected-manual list and two updates, one for click
 * and one for collect. Each model method has a presenter method taking the same map, and a view
 * callback taking the bean that the model's Observable emits.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface ManualCollectContract {
    interface ManualCollectModel extends Detachable {
        Observable<ManualBean> getCollectManual(LinkedHashMap<String, Object> map, boolean showLoading);

        /**
         * Both update calls return DoSuccesBean, so only the separate callbacks
         * returnUpdateClickManual and returnUpdateCollectManual tell their results apart.
         */
        Observable<DoSuccesBean> updateClickManual(LinkedHashMap<String, Object> map);

        Observable<DoSuccesBean> updateCollectManual(LinkedHashMap<String, Object> map);
    }

    interface ManualCollectPresenter extends MvpPresenter<ManualCollectView> {
        void loadCollectManual(LinkedHashMap<String, Object> map);

        /**
         * The request prefix sets presenter methods apart from the model's.
         */
        void requestUpdateClickManual(LinkedHashMap<String, Object> map);

        void requestUpdateCollectManual(LinkedHashMap<String, Object> map);
    }

    interface ManualCollectView extends MvpView {
        void returnCollectManual(ManualBean bean);

        void returnUpdateClickManual(DoSuccesBean bean);

        void returnUpdateCollectManual(DoSuccesBean bean);
    }
}
