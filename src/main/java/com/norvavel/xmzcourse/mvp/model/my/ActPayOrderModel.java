/*
 * Serves the payment flow with a course list read through the RxCache provider, keyed by the
 * parameter map. It also has two uncached app-API calls, one creating a prepaid order and one
 * checking order status. The cached call uses the just, flatMap, cache and unwrap path shared with
 * the other cached models. The two order calls return their responses directly after
 * RxTransformer.create().
 */
package com.norvavel.xmzcourse.mvp.model.my;

import com.norvavel.base_location_bean.my.OrderCheckBean;
import com.norvavel.base_location_bean.my.OrderInfoBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.mvp.contract.PaymentContract;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.Reply;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class ActPayOrderModel extends BaseModel implements PaymentContract.PaymentModel {

    @Inject
    public ActPayOrderModel() {
    }


    //课程列表，经缓存获取，isUpdate为true时清除缓存
    @Override
    public Observable<MyCourseListBean> getCourseList(final LinkedHashMap<String, Object> maps, final boolean isUpdate) {
        // The course list goes through the everyday-study cache provider. With isUpdate true, its
        // entry for these maps is evicted before loading. With false, a stored list can be
        // returned without a request.
        return Observable.just(ApiFactory.getDefaultApi().getCourseList(maps))
                .flatMap(new Function<Observable<MyCourseListBean>, ObservableSource<MyCourseListBean>>() {
                    @Override
                    public ObservableSource<MyCourseListBean> apply(Observable<MyCourseListBean> courseListRequest) throws Exception {
                        return loadWithCache(courseListRequest);
                    }

                    public ObservableSource<MyCourseListBean> loadWithCache(Observable<MyCourseListBean> courseListRequest) throws Exception {
                        return ApiFactory.getEveryDayStudyCache().getCourseList(courseListRequest, new DynamicKey(maps), new io.rx_cache2.EvictDynamicKey(isUpdate))
                                .map(new Function<Reply<MyCourseListBean>, MyCourseListBean>() {
                                    @Override
                                    public MyCourseListBean apply(Reply<MyCourseListBean> data) throws Exception {
                                        // Unwraps the Reply so the caller gets the
                                        // MyCourseListBean itself rather than the cache's source
                                        // information.
                                        return data.getData();
                                    }
                                });
                    }
                }).compose(RxTransformer.create());
    }

    //创建预支付订单
    @Override
    public Observable<OrderInfoBean> CreaterPrepaidOrder(LinkedHashMap<String, Object> maps) {
        // Not routed through the cache provider, so the OrderInfoBean comes from the app API
        // response for this call.
        return ApiFactory.getAppApi().createPrepaidOrder(maps).compose(RxTransformer.create());
    }

    //检查订单状态
    @Override
    public Observable<OrderCheckBean> CheckOrderStatus(LinkedHashMap<String, Object> maps) {
        // Also uncached, so each status check gets the server's answer rather than a stored one.
        return ApiFactory.getAppApi().checkOrderStatus(maps).compose(RxTransformer.create());
    }
}
