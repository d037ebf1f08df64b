/*
 * Presenter for the user profile screen. loadPersonUserInfo fetches the profile and
 * requestUpdatePersonUserInfo sends changes, each through the model and the view's bindToLife
 * transformer. Results go to returnPersonUserInfo and returnUpdatePerson; an update does not
 * reload the profile here.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.PersonUserInfoBean;
import com.norvavel.xmzcourse.mvp.contract.PersonInfoContract;
import com.norvavel.xmzcourse.mvp.model.my.ActUserInfoModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import java.util.LinkedHashMap;

public class ActUserInfoPresenter extends BasePresenter<Detachable, PersonInfoContract.PersonInfoView> implements PersonInfoContract.PersonInfoPresenter {

    /**
     * Both PersonInfoModel casts depend on newModel returning that type.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected PersonInfoContract.PersonInfoModel newModel() {
        return new ActUserInfoModel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    /**
     * Both requests in this class pass false as the second BaseObserver argument. The true flag
     * goes to getPersonUserInfo unchanged.
     */
    @Override
    public void loadPersonUserInfo(LinkedHashMap<String, Object> params) {
        ((PersonInfoContract.PersonInfoModel) this.getModel())
                .getPersonUserInfo(params,true)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<PersonUserInfoBean>(this.getView(),false) {
                    @Override
                    protected void onSuccess(PersonUserInfoBean bean) {
                        ActUserInfoPresenter.this.getView().returnPersonUserInfo(bean);
                    }
                });
    }

    /**
     * The DoSuccesBean is passed on as is; the presenter does not inspect it or start a new load.
     */
    @Override
    public void requestUpdatePersonUserInfo(LinkedHashMap<String, Object> params) {
       ((PersonInfoContract.PersonInfoModel) this.getModel())
                .updatePersonUserInfo(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(this.getView(),false) {
                    @Override
                    protected void onSuccess(DoSuccesBean bean) {
                        ActUserInfoPresenter.this.getView().returnUpdatePerson(bean);
                    }
                });
    }

}
