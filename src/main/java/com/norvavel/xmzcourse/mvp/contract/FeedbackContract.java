/*
 * Declares a model, presenter and view for submitting feedback built from a parameter map. Unlike
 * most of these contracts, the model takes no showLoading flag.
 */
package com.norvavel.xmzcourse.mvp.contract;

import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

public interface FeedbackContract {
    interface FeedbackModel extends Detachable {
        /**
         * Yields a ResponseBody, not a bean.
         */
        Observable<ResponseBody> feedback(LinkedHashMap<String, Object> map);
    }

    interface FeedbackPresenter extends MvpPresenter<FeedbackView> {
        /**
         * Named submitFeedback, while the model method is named feedback; both take the same map
         * type.
         */
        void submitFeedback(LinkedHashMap<String, Object> map);
    }

    interface FeedbackView extends MvpView {
        /**
         * The view receives the ResponseBody itself, unparsed.
         */
        void returnFeedback(ResponseBody body);
    }
}
