/*
 * Sends user feedback. submitFeedback hands the caller's map to the model's feedback request and
 * binds it to the view through bindToLife. The raw response body is passed to returnFeedback
 * without being parsed.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.xmzcourse.mvp.contract.FeedbackContract;
import com.norvavel.xmzcourse.mvp.model.my.FragFeedbackModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public class FragFeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackModel, FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {


    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected FeedbackContract.FeedbackModel createModel() {
        return new FragFeedbackModel();
    }

    @Override
    public void submitFeedback(LinkedHashMap<String, Object> params) {

        // The ResponseBody is forwarded unread, so reading its content is left to the view's
        // returnFeedback.
        getModel().feedback(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ResponseBody>(getView()) {

                    @Override
                    protected void onSuccess(ResponseBody value) {
                        FragFeedbackPresenter.this.getView().returnFeedback(value);
                    }
                });

    }
}
