/*
 * Presenter for the quick-login screen. Each request method asks the model built by newModel for
 * an Rx stream and passes it through the transformer returned by the view's bindToLife. A
 * successful result then goes back to the view through a matching return callback. The one-key and
 * message logins deliver parsed beans, while the WeChat bind check first reads the raw response
 * body into a string. Apart from the model and view held by BasePresenter, nothing is kept between
 * calls.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.xmzcourse.mvp.account.contract.OneKeyLoginContract;
import com.norvavel.xmzcourse.mvp.model.main.ActQuickLoginModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class ActQuickLoginPresenter extends BasePresenter<Detachable, OneKeyLoginContract.View2> implements OneKeyLoginContract.Presenter {

    /**
     * createModel returns whatever newModel builds, so every cast of getModel to
     * OneKeyLoginContract.Model below depends on newModel returning that contract type; a subclass
     * that overrides newModel must keep it.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected OneKeyLoginContract.Model newModel() {

        return new ActQuickLoginModel();
    }

    /**
     * Runs only when this presenter is observing a Lifecycle; the body is empty, so nothing is
     * prepared at creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }

    @Override
    public void requestOneKeyLogin(LinkedHashMap<String, Object> params) {
        ((OneKeyLoginContract.Model) this.getModel())
                .getOneKeyLogin(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<OneKeyLoginBean>(this.getView()) {
                    @Override
                    protected void onSuccess(OneKeyLoginBean bean) {
                        ActQuickLoginPresenter.this.getView().returnOneKeyLoginResult(bean);
                    }
                });
    }

    @Override
    public void requestUserMsgLogin(LinkedHashMap<String, Object> params) {
        ((OneKeyLoginContract.Model) this.getModel())
                .getUserMsgLogin(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<LoginCallBackBean>(this.getView()){
                    @Override
                    protected void onSuccess(LoginCallBackBean bean){
                        ActQuickLoginPresenter.this.getView().returnUserMsgLoginResult(bean);
                    }
                });
    }

    @Override
    public void requestCheckWechatOauthBind(LinkedHashMap<String, Object> params) {
        // The parameters are logged before the request is built, so they appear even if the call
        // later fails.
        LogUtils.log("---share-checkWechartOauthBind:",params.toString()+"");
        ((OneKeyLoginContract.Model) this.getModel())
                .checkWechatOauthBind(params)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(this.getView()) {
                    @Override
                    protected void onSuccess(ResponseBody bean) {
                        LogUtils.log("---share-checkWechartOauthBind:","======");
                        // ResponseBody.string reads the whole body in one go and may throw
                        // IOException; in that case only the stack trace is printed and
                        // returnCheckWechatOauthBind is not called.
                        try {
                            ActQuickLoginPresenter.this.getView().returnCheckWechatOauthBind(bean.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
