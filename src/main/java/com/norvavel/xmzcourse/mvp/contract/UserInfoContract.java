/*
 * Declares a model, presenter and view for full user info, version checks and file upload.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.io.File;
import java.util.LinkedHashMap;

public interface UserInfoContract {
    interface UserInfoModel extends Detachable {
        Observable<UpdateBean> checkVersion(LinkedHashMap<String, Object> map);

        Observable<UserInfoAllBean> getUserInfoAll(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface UserInfoPresenter extends MvpPresenter<UserInfoView> {
        void loadUserInfoAll(LinkedHashMap<String, Object> map);

        void loadVersion(LinkedHashMap<String, Object> map);

        /**
         * Unlike the other presenter methods, this one takes a File and varargs strings.
         * UserInfoModel declares no upload method, and returnUpdateResult is the only view
         * callback whose DoSuccesBean type no model method here returns.
         */
        void uploadFile(File file, String... params);
    }

    interface UserInfoView extends MvpView {
        void returnCheckVersion(UpdateBean updateBean);

        void returnUserInfoAll(UserInfoAllBean userInfoAllBean);

        void returnUpdateResult(DoSuccesBean doSuccesBean);
    }
}
