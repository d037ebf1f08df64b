/*
 * Declares a model, presenter and view that fetch invitation details as an InvitationDetailBean.
 * The model takes only the parameter map, with no showLoading flag.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.norvavel.base_location_bean.my.InvitationDetailBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface InvitationContract {
    interface InvitationModel extends Detachable {
        Observable<InvitationDetailBean> getInvitationDetail(LinkedHashMap<String, Object> map);
    }

    interface InvitationView extends MvpView {
        void returnInvitationDetail(InvitationDetailBean bean);
    }

    /**
     * Declared after InvitationView, which it names as its type argument; the order of members
     * inside an interface has no effect in Java.
     */
    interface InvitationPresenter extends MvpPresenter<InvitationView> {
        void loadInvitationDetail(LinkedHashMap<String, Object> map);
    }
}
