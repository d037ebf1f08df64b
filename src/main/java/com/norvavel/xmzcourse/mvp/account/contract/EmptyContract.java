/*
 * Declares model, view and presenter interfaces with no methods, only linking the base Detachable,
 * MvpView and MvpPresenter types.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

public interface EmptyContract {
    interface Model extends Detachable{

    }

    interface View2 extends MvpView{

    }

    interface Presenter extends MvpPresenter<EmptyContract.View2>{

    }
}
