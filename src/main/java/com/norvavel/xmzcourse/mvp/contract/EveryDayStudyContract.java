/*
 * Declares a model, presenter and view for two separate daily-study requests, one for detail and
 * one for time. The type each model Observable emits matches the parameter of one view callback:
 * getEveryDayStudyDetail pairs with returnEveryDayStudyDetail, and getEveryDayStudyTime pairs with
 * returnEveryDayStudyTime.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface EveryDayStudyContract {
    interface EveryDayStudyModel extends Detachable {
        Observable<EveryDayStudyDetailBean> getEveryDayStudyDetail(LinkedHashMap<String, Object> map, boolean showLoading);

        Observable<EveryDayStudyTimeBean> getEveryDayStudyTime(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface EveryDayStudyPresenter extends MvpPresenter<EveryDayStudyView> {
        /**
         * Neither load method takes the showLoading flag that the model methods require, so the
         * presenter decides it for each call.
         */
        void loadEveryDayStudyDetail(LinkedHashMap<String, Object> map);

        void loadEveryDayStudyTime(LinkedHashMap<String, Object> map);
    }

    interface EveryDayStudyView extends MvpView {
        void returnEveryDayStudyDetail(EveryDayStudyDetailBean bean);

        void returnEveryDayStudyTime(EveryDayStudyTimeBean bean);
    }
}
