/*
 * Fetches the analyzed practice list from the data API for the practice-analysis contract and
 * returns it as an Observable composed with RxTransformer.create(), with no caching layer in
 * between.
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.AnalyzePracticeContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class AcPracticeHistoryModel extends BaseModel implements AnalyzePracticeContract.AnalyzePracticeModel {

    @Inject
    public AcPracticeHistoryModel() {
    }

    @Override
    public Observable<AnswerAnalyzeListBean> getAnalyzePracticeList(LinkedHashMap<String, Object> maps, boolean isUpdate) {
        // Each call goes straight to the data API with the given parameter map, and no cache
        // provider takes part.
        return ApiFactory.getDataApi().getAnalyzePracticeList(maps).compose(RxTransformer.create());
    }

}
