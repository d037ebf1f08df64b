/*
 * Groups method-less MVP interfaces. The presenter is typed to this contract's View2, so only
 * views implementing it can attach.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

/**
 * 邀请好友契约类
 */

public interface InvitationContract {
    interface Model extends Detachable{

    }

    interface View2 extends MvpView {

    }

    interface Presenter extends MvpPresenter<InvitationContract.View2> {

    }
}
