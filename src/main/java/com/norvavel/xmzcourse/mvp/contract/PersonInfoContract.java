/*
 * Declares a model, presenter and view for reading and updating a person's user info. The read
 * returns PersonUserInfoBean and the update returns DoSuccesBean, and each reaches its own view
 * callback by type.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.PersonUserInfoBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface PersonInfoContract {
    interface PersonInfoModel extends Detachable {
        Observable<PersonUserInfoBean> getPersonUserInfo(LinkedHashMap<String, Object> map, boolean showLoading);

        Observable<DoSuccesBean> updatePersonUserInfo(LinkedHashMap<String, Object> map);
    }

    interface PersonInfoPresenter extends MvpPresenter<PersonInfoView> {
        void loadPersonUserInfo(LinkedHashMap<String, Object> map);

        /**
         * The request prefix keeps this name distinct from the model method updatePersonUserInfo.
         */
        void requestUpdatePersonUserInfo(LinkedHashMap<String, Object> map);
    }

    interface PersonInfoView extends MvpView {
        void returnPersonUserInfo(PersonUserInfoBean bean);

        /**
         * Pairs with requestUpdatePersonUserInfo despite the shorter name; it takes the
         * DoSuccesBean that updatePersonUserInfo's Observable emits.
         */
        void returnUpdatePerson(DoSuccesBean bean);
    }
}
