/*
 * Sends the parameter map to the app API's feedback endpoint and returns the raw ResponseBody
 * Observable after RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.FeedbackContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class FragFeedbackModel extends BaseModel implements FeedbackContract.FeedbackModel {

    @Inject
    public FragFeedbackModel() {

    }

    @Override
    public Observable<ResponseBody> feedback(LinkedHashMap<String, Object> maps) {
        // The body is not parsed here, so the caller reads the server's reply itself.
        return ApiFactory.getAppApi().feedback(maps).compose(RxTransformer.create());
    }


}
