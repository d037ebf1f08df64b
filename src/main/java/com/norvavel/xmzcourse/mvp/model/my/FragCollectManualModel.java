/*
 * Reads the collected-manual list through the RxCache provider, keyed by the parameter map.
 * Changing a collection and counting a manual click go straight to the default API. The cached
 * read builds the request and hands it to the cache provider with a DynamicKey and an
 * EvictDynamicKey. It then unwraps the Reply and applies RxTransformer.create(). The two writes
 * return DoSuccesBean results directly.
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.ManualCollectContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class FragCollectManualModel extends BaseModel implements ManualCollectContract.ManualCollectModel {

    @Inject
    public FragCollectManualModel() {
    }
    //收藏手册列表，经缓存获取，isUpdate为true时清除缓存
    @Override
    public Observable<ManualBean> getCollectManual(final LinkedHashMap<String, Object> maps, final boolean isUpdate) {
        // A second call with the same maps and isUpdate false can be answered from the stored
        // list. Passing true after updateCollectManual drops that entry, so the changed collection
        // is fetched.
        return Observable.just(ApiFactory.getDefaultApi().getCollectManual(maps))
                .flatMap(new Function<Observable<ManualBean>, ObservableSource<ManualBean>>() {
                    @Override
                    public ObservableSource<ManualBean> apply(Observable<ManualBean> manualData) throws Exception {
                        return loadWithCache(manualData);
                    }

                    public ObservableSource<ManualBean> loadWithCache(Observable<ManualBean> manualData) throws Exception {
                        return ApiFactory.getEveryDayStudyCache().getCollectManual(manualData, new DynamicKey(maps), new io.rx_cache2.EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<ManualBean>, ManualBean>() {
                                    @Override
                                    public ManualBean apply(Reply<ManualBean> data) throws Exception {
                                        // Only the ManualBean payload leaves the cache layer, and
                                        // the Reply's source information is dropped.
                                        return data.getData();
                                    }
                                });
                    }
                }).compose(RxTransformer.create());

    }

    //修改收藏手册
    @Override
    public Observable<DoSuccesBean> updateCollectManual(LinkedHashMap<String, Object> maps) {
        // This write does not evict the cached collection list. Seeing the change needs
        // getCollectManual with isUpdate true.
        return ApiFactory.getDefaultApi().updateCollectManual(maps).compose(RxTransformer.create());
    }

    //手册点击量添加
    @Override
    public Observable<DoSuccesBean> updateClickManual(LinkedHashMap<String, Object> maps) {
        // Sent uncached, so each call is a separate request to the default API.
        return ApiFactory.getDefaultApi().updateClickManual(maps).compose(RxTransformer.create());
    }

}
