/*
 * Declares a model, presenter and view for a version check. UserInfoContract declares the same
 * checkVersion, loadVersion and returnCheckVersion signatures, so one class can implement both.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.UpdateBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface VersionContract {
    interface VersionModel extends Detachable {
        Observable<UpdateBean> checkVersion(LinkedHashMap<String, Object> map);
    }

    interface VersionPresenter extends MvpPresenter<VersionView> {
        void loadVersion(LinkedHashMap<String, Object> map);
    }

    interface VersionView extends MvpView {
        void returnCheckVersion(UpdateBean bean);
    }
}
