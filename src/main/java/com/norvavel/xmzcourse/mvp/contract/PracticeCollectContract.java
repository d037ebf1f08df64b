/*
 * Declares a model, presenter and view that load a practice collection as a CollectPracticeBean.
 * The model's showLoading flag has no counterpart on loadPracticeList, so the presenter supplies
 * it.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface PracticeCollectContract {
    interface PracticeCollectModel extends Detachable {
        Observable<CollectPracticeBean> getPracticeList(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface PracticeCollectPresenter extends MvpPresenter<PracticeCollectView> {
        void loadPracticeList(LinkedHashMap<String, Object> map);
    }

    interface PracticeCollectView extends MvpView {
        void returnPracticeList(CollectPracticeBean bean);
    }
}
